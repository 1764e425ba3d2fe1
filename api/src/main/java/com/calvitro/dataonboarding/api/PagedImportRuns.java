/*
 * Carries one page of import runs plus the totals and paging values for it, and is what
 * ImportRunFacade returns from its paged getImportRuns. JAXB maps it through its public getter and
 * setter pairs under the root element importRunPage, and it can also be serialized by Java. The
 * class only stores what callers set, so keeping the counts, page values and run collection
 * consistent is the caller's job.
 */
package com.calvitro.dataonboarding.api;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a page of {@link ImportRun}s
 */
@XmlRootElement(name = "importRunPage")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class PagedImportRuns implements Serializable {

    /** Generated. */
    private static final long serialVersionUID = -4114479673150521409L;


    /**
     * Kept as longs, unlike the int page fields, and toString labels them number and totalNumber.
     * No code here relates either one to the runs collection.
     */
    private long totalNumberOfImportRuns;
    private long numberOfImportRuns;
    private int pageNumber;
    private int pageSize;
    /**
     * No initializer sets this, so it is null until setImportRuns runs, which toString checks
     * before iterating.
     */
    private Collection<ImportRun> importRuns;

    /**
     * @return the totalNumberOfImportRuns
     */
    public long getTotalNumberOfImportRuns() {
        return totalNumberOfImportRuns;
    }

    /**
     * @param totalNumberOfImportRuns
     *            the totalNumberOfImportRuns to set
     */
    public void setTotalNumberOfImportRuns(final long totalNumberOfImportRuns) {
        this.totalNumberOfImportRuns = totalNumberOfImportRuns;
    }

    /**
     * @return the numberOfImportRuns
     */
    public long getNumberOfImportRuns() {
        return numberOfImportRuns;
    }

    /**
     * @param numberOfImportRuns
     *            the numberOfImportRuns to set
     */
    public void setNumberOfImportRuns(final long numberOfImportRuns) {
        this.numberOfImportRuns = numberOfImportRuns;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the pageNumber
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * @param pageNumber
     *            the pageNumber to set
     */
    public void setPageNumber(final int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * @return the importRuns
     */
    @XmlElement(name = "importRun")
    @XmlElementWrapper(name = "importRuns")
    public Collection<ImportRun> getImportRuns() {
        // The annotations nest every run as an importRun element within one importRuns wrapper.
        // The field is returned directly rather than copied.
        return importRuns;
    }

    /**
     * @param importRuns
     *            the importRuns to set
     */
    public void setImportRuns(final Collection<ImportRun> importRuns) {
        this.importRuns = importRuns;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // 65 is only the starting capacity of the builder, which grows as needed, so long pages
        // still print in full.
        final StringBuilder builder = new StringBuilder(65);
        builder.append(getClass().getSimpleName());
        builder.append("[number=").append(getNumberOfImportRuns());
        builder.append(", pageNumber=").append(getPageNumber());
        builder.append(", pageSize=").append(getPageSize());
        builder.append(", totalNumber=").append(getTotalNumberOfImportRuns());
        builder.append(", importRuns=");
        if (getImportRuns() == null) {
            builder.append("null");
        } else {
            for (final ImportRun importRun : getImportRuns()) {
                // Each run's own toString is appended and then a semicolon, so an empty collection
                // adds nothing before the closing bracket.
                builder.append(importRun.toString()).append(';');
            }
        }
        builder.append(']');
        return builder.toString();
    }
}
