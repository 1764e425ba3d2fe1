/*
 * Holds one page of import lines with the counts and paging values that describe it, and is the
 * result type of the paged erroneous-lines lookup in ImportLineFacade. JAXB binds it through its
 * public getter and setter pairs under the root element importLinePage, and it is also
 * Java-serializable. Every value comes in through a setter, and nothing here computes or
 * cross-checks them.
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
 * Represents a page of {@link ImportLine}s
 */
@XmlRootElement(name = "importLinePage")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class PagedImportLines implements Serializable {

    /** Generated. */
    private static final long serialVersionUID = -3445542082212034912L;

    /**
     * Both counts are longs while page number and size are ints, and neither count is compared
     * with the other or with the size of the collection.
     */
    private long totalNumberOfImportLines;
    private long numberOfImportLines;
    private int pageNumber;
    private int pageSize;
    /**
     * Stays null until setImportLines is called, because no initializer gives it a value, and
     * toString prints that case as null.
     */
    private Collection<ImportLine> importLines;

    /**
     * @return the totalNumberOfImportLines
     */
    public long getTotalNumberOfImportLines() {
        return totalNumberOfImportLines;
    }

    /**
     * @param totalNumberOfImportLines
     *            the totalNumberOfImportLines to set
     */
    public void setTotalNumberOfImportLines(final long totalNumberOfImportLines) {
        this.totalNumberOfImportLines = totalNumberOfImportLines;
    }

    /**
     * @return the numberOfImportLines
     */
    public long getNumberOfImportLines() {
        return numberOfImportLines;
    }

    /**
     * @param numberOfImportLines
     *            the numberOfImportLines to set
     */
    public void setNumberOfImportLines(final long numberOfImportLines) {
        this.numberOfImportLines = numberOfImportLines;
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
     * @return the importLines
     */
    @XmlElement(name = "importLine")
    @XmlElementWrapper(name = "importLines")
    public Collection<ImportLine> getImportLines() {
        // Each line is written as an importLine element inside a single importLines wrapper
        // element. The stored collection itself is returned, so a caller's changes to it show up
        // in this page.
        return importLines;
    }

    /**
     * @param importLines
     *            the importLines to set
     */
    public void setImportLines(final Collection<ImportLine> importLines) {
        this.importLines = importLines;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(65);
        builder.append(getClass().getSimpleName());
        builder.append("[number=").append(getNumberOfImportLines());
        builder.append(", pageNumber=").append(getPageNumber());
        builder.append(", pageSize=").append(getPageSize());
        builder.append(", totalNumber=").append(getTotalNumberOfImportLines());
        builder.append(", importLines=");
        // A null collection prints the word null, while an empty one prints nothing after
        // "importLines=", which keeps the two cases apart.
        if (getImportLines() == null) {
            builder.append("null");
        } else {
            for (final ImportLine importLine : getImportLines()) {
                // Every line is followed by a semicolon, so two lines A and B give
                // "importLines=A;B;]" with the separator also before the closing bracket.
                builder.append(importLine.toString()).append(';');
            }
        }
        builder.append(']');
        return builder.toString();
    }

}
