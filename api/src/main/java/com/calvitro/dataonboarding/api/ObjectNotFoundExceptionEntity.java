package com.calvitro.dataonboarding.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entity object for an {@link ObjectNotFoundException}.
 */
@XmlRootElement(name = "notFound")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ObjectNotFoundExceptionEntity {

    /**
     * Required XML attribute; the other two properties are written as elements and may be absent.
     */
    private ObjectType type;
    /**
     * Left null for not-found cases that have no run code.
     */
    private String importRunCode;
    /**
     * Named lineNumber here but filled from ObjectNotFoundException.getLine; null for run lookups.
     */
    private Integer lineNumber;

    /**
     * @return the type
     */
    @XmlAttribute(required = true)
    public ObjectType getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(final ObjectType type) {
        this.type = type;
    }

    /**
     * @return the importRunCode
     */
    public String getImportRunCode() {
        return importRunCode;
    }

    /**
     * @param importRunCode
     *            the importRunCode to set
     */
    public void setImportRunCode(final String importRunCode) {
        this.importRunCode = importRunCode;
    }

    /**
     * @return the lineNumber
     */
    public Integer getLineNumber() {
        return lineNumber;
    }

    /**
     * @param lineNumber
     *            the lineNumber to set
     */
    public void setLineNumber(final Integer lineNumber) {
        this.lineNumber = lineNumber;
    }

}
