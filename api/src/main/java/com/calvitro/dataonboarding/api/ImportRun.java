/*
 * Serializable JAXB bean under the root element importRun that describes one import run. It holds
 * the run's code, the route the run went through, the imported file's name, the start date, the
 * line count, whether the run finished, and its processing status or error. DefaultImportRunFacade
 * fills it from the service's run data, and it has no logic beyond toString.
 */
package com.calvitro.dataonboarding.api;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One import run: the import of one file.
 */
@XmlRootElement(name = "importRun")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ImportRun implements Serializable {

    private static final long serialVersionUID = -5127044960452853468L;

    private String code;
    private String route;
    private String fileName;
    private Date startDate;
    private int amountLines;
    private boolean finished;
    /**
     * Name of the service's processing status enum constant, or null when the run has none, as
     * DefaultImportRunFacade sets it.
     */
    private String processingStatus;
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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public int getAmountLines() {
        return amountLines;
    }

    public void setAmountLines(final int amountLines) {
        this.amountLines = amountLines;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(final boolean finished) {
        this.finished = finished;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(final String processingStatus) {
        this.processingStatus = processingStatus;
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
        // Gives only the code, route, file name and processing status; the start date, counts and
        // stack trace stay out, which keeps ClientExample's listing to one line per run.
        return getClass().getSimpleName() + "[code=" + code + ", route=" + route + ", fileName=" + fileName
                + ", processingStatus=" + processingStatus + "]";
    }
}
