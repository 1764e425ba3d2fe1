package com.calvitro.dataonboarding.service.importrun;

import com.calvitro.dataonboarding.service.domain.ProcessingStatus;

import java.util.Date;

/**
 * Status snapshot of one import run; code and start time are fixed at construction, while the
 * counts, mode, type and status are set afterwards.
 */
public final class ImportRunStatusPojo {

    private static final double HUNDERT_PERCENT = 100d;
    /**
     * The distance between a finished status and its running counterpart in Status, e.g.
     * SUCCESSFUL (4) minus 3 gives RUNNING (1).
     */
    private static final int RUNNING_FINISHED_ORDINAL_DIFF = 3;
    private final String importRunCode;
    private final Date startTime;
    private final Date endTime;
    private int amountErroneous;
    private int amountSuccessful;
    private int amountToProcess;
    private String mode;
    private String type;
    private ProcessingStatus processingStatus;
    private boolean running;
    private String errorCode;

    /**
     * Creates a status for the given import run; start time and code are required, the end time must not lie before
     * the start time.
     */
    public ImportRunStatusPojo(final String importRunCode, final Date startTime, final Date endTime) {
        if (startTime == null) {
            throw new IllegalArgumentException("Start time must not be null.");
        }
        // An end time equal to the start time is allowed and gives a duration of zero.
        if (endTime != null && endTime.getTime() < startTime.getTime()) {
            throw new IllegalArgumentException("End time must be after start time.");
        }
        if (importRunCode == null) {
            throw new IllegalArgumentException("Import run code must not be null.");
        }
        this.importRunCode = importRunCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getImportRunCode() {
        return importRunCode;
    }

    /**
     * Returns the amount of lines which need to be processed.
     * 
     * @return amountToProcess
     */
    public int getAmountOfLinesToProcess() {
        return amountToProcess;
    }

    /**
     * Returns the amount of lines which were actually processed. Includes successful and erroneous lines.
     * 
     * @return amountProcessed
     */
    public int getAmountOfLinesProcessed() {
        // Lines still waiting are not counted, so this is at most amountToProcess once the run has
        // finished.
        return amountSuccessful + amountErroneous;
    }

    /**
     * Returns the amount of lines which were processed erroneously.
     * 
     * @return amountErroneous
     */
    public int getAmountOfLinesErroneous() {
        return amountErroneous;
    }

    /**
     * Returns the amount of lines which were processed successfully.
     * 
     * @return amountSuccessful
     */
    public int getAmountOfLinesSuccessful() {
        return amountSuccessful;
    }

    /**
     * Returns the percentage of processed lines.
     * 
     * @return percentage
     */
    public double getPercentage() {
        // Guards against division by zero before the line count is known.
        if (getAmountOfLinesToProcess() == 0) {
            return 0d;
        }
        // For example, 30 successful plus 10 erroneous lines out of 200 gives 20.0.
        return (double) getAmountOfLinesProcessed() / getAmountOfLinesToProcess() * HUNDERT_PERCENT;
    }

    /**
     * Returns the duration of the current importRunData or the final duration of an already executed importRun. While
     * no end time is set, the duration is calculated till the current time.
     * 
     * @return duration in milliseconds
     */
    public long getDuration() {
        if (endTime == null) {
            // Grows with the clock on every call until an end time is set.
            return (System.currentTimeMillis() - startTime.getTime());
        } else {
            return endTime.getTime() - startTime.getTime();
        }
    }

    /**
     * Returns the start time of the importRun.
     * 
     * @return startTime
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Returns the end time of the importRun, or null if none is set.
     * 
     * @return endTime
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns the current import type as String.
     * 
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the current import mode as String.
     * 
     * @return mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * Returns the current status of the ImportRun.
     * 
     * @return status
     */
    public Status getStatus() {
        // The processing status code must match one of the Status names, otherwise valueOf throws
        // IllegalArgumentException; a processing status that was never set fails with a
        // NullPointerException.
        Status returnStatus = Status.valueOf(processingStatus.getCode());
        // While running, shift a finished state to its running counterpart.
        if (isRunning() && !Status.INVALID.equals(returnStatus)) {
            // For example, WARNING (5) becomes RUNNING_WARNING (2) and ERRONEOUS (6) becomes
            // RUNNING_ERRONEOUS (3).
            returnStatus = Status.values()[returnStatus.ordinal() - RUNNING_FINISHED_ORDINAL_DIFF];
        }
        return returnStatus;
    }

    /**
     * Determines if the import session related to this status is currently running.
     * 
     * @return true if import session is still running, otherwise false.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * All possible status types. Do not change the order of this enum, getStatus relies on the ordinals.
     */
    public static enum Status {
        /**
         * The three finished values must stay exactly three places after their running
         * counterparts.
         */
        INVALID, RUNNING, RUNNING_WARNING, RUNNING_ERRONEOUS, SUCCESSFUL, WARNING, ERRONEOUS
    }

    /**
     * Sets the amount of lines which were processed erroneously.
     */
    public void setAmountErroneous(final int amountErroneous) {
        this.amountErroneous = amountErroneous;
    }

    /**
     * Sets the amount of lines which were processed successfully.
     */
    public void setAmountSuccessful(final int amountSuccessful) {
        this.amountSuccessful = amountSuccessful;
    }

    /**
     * Sets the amount of lines which are needed to be processed.
     */
    public void setAmountToProcess(final int amountToProcess) {
        this.amountToProcess = amountToProcess;
    }

    /**
     * Sets the mode of this import.
     */
    public void setMode(final String importMode) {
        mode = importMode;
    }

    /**
     * Sets the type of this import.
     */
    public void setType(final String importType) {
        type = importType;
    }

    /**
     * Returns the error code of this import.
     * 
     * @return errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the error code of this import.
     */
    public void setErrorCode(final String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets the currently calculated processing status to this POJO.
     */
    public void setProcessingStatus(final ProcessingStatus processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * Returns the currently calculated processing status of this POJO.
     * 
     * @return processingStatus
     */
    public ProcessingStatus getProcessingStatus() {
        return processingStatus;
    }

    /**
     * Determines if the import is running.
     */
    public void setRunning(final boolean running) {
        this.running = running;
    }
}
