package com.calvitro.dataonboarding.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Container object for a list of {@link ImportRun ImportRuns}.
 */
@XmlRootElement(name = "importRuns")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ImportRunList {

    /**
     * Non-null default so an ImportRunList built by JAXB or the no-argument constructor is empty,
     * not null.
     */
    private List<ImportRun> importRuns = new ArrayList<ImportRun>();

    /**
     * Instantiates a new import run container.
     */
    public ImportRunList() {
        super();
    }

    /**
     * Instantiates a new import run container.
     * 
     * @param importRuns
     *            the importRuns
     */
    public ImportRunList(final List<ImportRun> importRuns) {
        super();
        // Shares the caller's list rather than copying it; the Collection overload below copies.
        this.importRuns = importRuns;
    }

    /**
     * Instantiates a new import run container.
     * 
     * @param importRuns
     *            the importRuns
     */
    public ImportRunList(final Collection<ImportRun> importRuns) {
        super();
        // Defensive copy into an ArrayList; passing null throws a NullPointerException.
        this.importRuns = new ArrayList<ImportRun>(importRuns);
    }

    /**
     * @return the importRuns
     */
    @XmlElement(name = "importRun")
    public List<ImportRun> getImportRuns() {
        // Live list, not a copy; edits by the caller change this container.
        return importRuns;
    }

    /**
     * @param importRuns
     *            the importRuns to set
     */
    public void setImportRuns(final List<ImportRun> importRuns) {
        // A null here makes getImportRuns return null.
        this.importRuns = importRuns;
    }
}
