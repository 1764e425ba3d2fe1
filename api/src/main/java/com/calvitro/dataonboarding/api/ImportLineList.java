package com.calvitro.dataonboarding.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Container object for a list of {@link ImportLine ImportLines}.
 */
@XmlRootElement(name = "importLines")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ImportLineList {

    /**
     * Starts non-null so the no-argument constructor, used by JAXB, yields an empty list rather
     * than null.
     */
    private List<ImportLine> importLines = new ArrayList<ImportLine>();

    /**
     * Instantiates a new import line container.
     */
    public ImportLineList() {
        super();
    }

    /**
     * Instantiates a new import line container.
     * 
     * @param importLines
     *            the importLines
     */
    public ImportLineList(final List<ImportLine> importLines) {
        super();
        // Keeps the caller's list itself, so later changes to that list show through this
        // container.
        this.importLines = importLines;
    }

    /**
     * Instantiates a new import line container.
     * 
     * @param importLines
     *            the importLines
     */
    public ImportLineList(final Collection<ImportLine> importLines) {
        super();
        // Copies into a new ArrayList, so the collection passed in is not shared; a null argument
        // throws here.
        this.importLines = new ArrayList<ImportLine>(importLines);
    }

    /**
     * @return the importLines
     */
    @XmlElement(name = "importLine")
    public List<ImportLine> getImportLines() {
        // Returns the live list, so callers and JAXB unmarshalling add to it directly.
        return importLines;
    }

    /**
     * @param importLines
     *            the importLines to set
     */
    public void setImportLines(final List<ImportLine> importLines) {
        // Accepts null, which replaces the empty default and makes the getter return null.
        this.importLines = importLines;
    }

}
