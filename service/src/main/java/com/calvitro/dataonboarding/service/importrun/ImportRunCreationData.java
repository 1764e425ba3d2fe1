/*
 * Collects the values that ImportRunService.create takes for a new run. The bean is mutable and is
 * filled by setters before that call; HealthFiguresTest fills code, route, file name, line count
 * and error code and leaves the stack trace null.
 */
package com.calvitro.dataonboarding.service.importrun;

/**
 * The values of an import run to create; a run created with an error code is finished and INVALID from the start.
 */
public class ImportRunCreationData {

    private String code;
    private String route;
    private String fileName;
    /**
     * The health figures read this as the file size: in HealthFiguresTest the overall maximum file
     * size is 7, the largest line count given to any run.
     */
    private int amountOfLines;
    /**
     * Left null, the run counts as running rather than failed; in HealthFiguresTest the two runs
     * without an error code give two running imports.
     */
    private String errorCode;
    private String errorStackTrace;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(final String route) {
        this.route = route;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public int getAmountOfLines() {
        return amountOfLines;
    }

    public void setAmountOfLines(final int amountOfLines) {
        this.amountOfLines = amountOfLines;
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
}
