/*
 * Carries the outcome of one import line as a mutable bean with a no-argument constructor and
 * plain accessors. Nothing is checked on set, so unset strings stay null.
 */
package com.calvitro.dataonboarding.service.importrun;

/**
 * The values of a processed import line; a line without an error code counts as successful and is not stored.
 */
public class ImportLineCreationData {

    private String importRunCode;
    /**
     * A primitive int, so a line number that was never set reads as 0 and can't be told apart from
     * an explicit 0.
     */
    private int lineNumber;
    private String errorCode;
    private String faultyContent;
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

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    public String getFaultyContent() {
        return faultyContent;
    }

    public void setFaultyContent(final String faultyContent) {
        this.faultyContent = faultyContent;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }
}
