/*
 * Serializable JAXB bean under the root element importLine that describes one failed line of an
 * import run. The line is identified by its run's code and its line number, and the bean carries
 * the line's content, error code and stack trace. It is bound through its public getter and setter
 * pairs and has no logic beyond toString.
 */
package com.calvitro.dataonboarding.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An erroneous line of an {@link ImportRun}.
 */
@XmlRootElement(name = "importLine")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ImportLine implements Serializable {

    private static final long serialVersionUID = 2393005617318262395L;

    private String importRunCode;
    /**
     * Line number within the run's file; together with importRunCode it is the key that
     * DefaultImportLineFacade's getImportLine looks a line up by.
     */
    private int lineNumber;
    private String faultyContent;
    private String errorCode;
    private String errorStackTrace;

    public String getImportRunCode() {
        return importRunCode;
    }

    public void setImportRunCode(final String importRunCode) {
        this.importRunCode = importRunCode;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(final int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getFaultyContent() {
        return faultyContent;
    }

    public void setFaultyContent(final String faultyContent) {
        this.faultyContent = faultyContent;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    @Override
    public String toString() {
        // Leaves out faultyContent and errorStackTrace, so the output stays one short line
        // whatever the failed line contained.
        return getClass().getSimpleName() + "[importRunCode=" + importRunCode + ", lineNumber=" + lineNumber
                + ", errorCode=" + errorCode + "]";
    }
}
