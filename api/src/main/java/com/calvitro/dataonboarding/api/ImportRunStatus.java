/*
 * Serializable JAXB bean under the root element importRunStatus that reports how far an import run
 * has got and how it ended. It holds line counts, a percentage, timing, type and mode, two status
 * names, a running flag and an error code. DefaultImportRunFacade copies every value from the
 * service's status object and turns its two enum statuses into their constant names; this class
 * only holds the values.
 */
package com.calvitro.dataonboarding.api;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The progress and outcome of an {@link ImportRun}.
 */
@XmlRootElement(name = "importRunStatus")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class ImportRunStatus implements Serializable {

    private static final long serialVersionUID = 4617400331785452520L;

    private String importRunCode;
    private int amountOfLinesToProcess;
    /**
     * Lines handled so far; ClientExample prints this count against amountOfLinesToProcess as
     * progress.
     */
    private int amountOfLinesProcessed;
    /**
     * Count of lines that failed; RestClientTest expects 2 for its run of three lines, two of
     * which have an error code.
     */
    private int amountOfLinesErroneous;
    private int amountOfLinesSuccessful;
    /**
     * Copied from the service's status as it is; the facade does not compute it.
     */
    private double percentage;
    private long duration;
    private Date startTime;
    private Date endTime;
    private String type;
    private String mode;
    /**
     * Name of the overall status constant, such as INVALID for the header-only file in
     * FileWithoutLinesDataonboardingTest.
     */
    private String status;
    /**
     * Processing status name, kept apart from status because the service reports the two
     * separately.
     */
    private String processingStatus;
    /**
     * Copied from the service's status to show whether the run is still going.
     */
    private boolean running;
    /**
     * Error code of the run as a whole, not of any one line.
     */
    private String errorCode;

    public String getImportRunCode() {
        return importRunCode;
    }

    public void setImportRunCode(final String importRunCode) {
        this.importRunCode = importRunCode;
    }

    public int getAmountOfLinesToProcess() {
        return amountOfLinesToProcess;
    }

    public void setAmountOfLinesToProcess(final int amountOfLinesToProcess) {
        this.amountOfLinesToProcess = amountOfLinesToProcess;
    }

    public int getAmountOfLinesProcessed() {
        return amountOfLinesProcessed;
    }

    public void setAmountOfLinesProcessed(final int amountOfLinesProcessed) {
        this.amountOfLinesProcessed = amountOfLinesProcessed;
    }

    public int getAmountOfLinesErroneous() {
        return amountOfLinesErroneous;
    }

    public void setAmountOfLinesErroneous(final int amountOfLinesErroneous) {
        this.amountOfLinesErroneous = amountOfLinesErroneous;
    }

    public int getAmountOfLinesSuccessful() {
        return amountOfLinesSuccessful;
    }

    public void setAmountOfLinesSuccessful(final int amountOfLinesSuccessful) {
        this.amountOfLinesSuccessful = amountOfLinesSuccessful;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(final double percentage) {
        this.percentage = percentage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(final long duration) {
        this.duration = duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(final Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(final String mode) {
        this.mode = mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(final String processingStatus) {
        this.processingStatus = processingStatus;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(final boolean running) {
        this.running = running;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }
}
