package com.calvitro.dataonboarding.service.domain;

import com.calvitro.kernel.api.AttributeType;
import com.calvitro.kernel.api.ManagedObject;
import com.calvitro.kernel.api.UniqueIndexSingle;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The ImportRunData, containing all information for a run and all lines that made an error.
 */
public interface ImportRunData extends ManagedObject
{
	/**
	 * The String Representation for Import Run State.
	 */
	public static final String _TYPECODE = "ImportRunData";

	/**
	 * The string names below must match the attribute strings used by the aggregation classes, for
	 * example "amountLines", "finished", "processingStatus" and "errorCode".
	 */
	public static final AttributeType<ImportRunData, Integer> AMOUNTLINES = new AttributeType<ImportRunData, Integer>(
			"amountLines");
	public static final AttributeType<ImportRunData, ProcessingStatus> PROCESSINGSTATUS = new AttributeType<ImportRunData, ProcessingStatus>(
			"processingStatus");
	public static final AttributeType<ImportRunData, Date> STARTDATE = new AttributeType<ImportRunData, Date>("startDate");
	/**
	 * Runs still in progress have this false; the running imports figure counts exactly the runs
	 * grouped under false.
	 */
	public static final AttributeType<ImportRunData, Boolean> FINISHED = new AttributeType<ImportRunData, Boolean>("finished");
	public static final AttributeType<ImportRunData, String> ERRORSTACKTRACE = new AttributeType<ImportRunData, String>(
			"errorStackTrace");
	public static final AttributeType<ImportRunData, List<ImportLineData>> LINES = new AttributeType<ImportRunData, List<ImportLineData>>(
			"lines");
	public static final AttributeType<ImportRunData, String> FILENAME = new AttributeType<ImportRunData, String>("fileName");
	public static final AttributeType<ImportRunData, String> CODE = new AttributeType<ImportRunData, String>("code");
	public static final AttributeType<ImportRunData, String> ROUTE = new AttributeType<ImportRunData, String>("route");
	/**
	 * Unlike the line error code this one may be null; runs without one form their own group in
	 * the error code aggregate.
	 */
	public static final AttributeType<ImportRunData, String> ERRORCODE = new AttributeType<ImportRunData, String>("errorCode");

	/**
	 * Run codes are unique; the aggregates count runs by this attribute, so each run adds exactly
	 * one to a COUNT.
	 */
	public static final UniqueIndexSingle<ImportRunData, String> CODEINDEX = new UniqueIndexSingle<ImportRunData, String>(
			"codeIndex", ImportRunData.class);

	/**
	 * 
	 * @return the Code
	 */
	@NotNull
	@Size(max = 255)
	public String getCode();

	/**
	 * 
	 * @return the route
	 */
	@NotNull
	@Size(max = 255)
	public String getRoute();

	/**
	 * 
	 * @return The Start Date
	 */
	@NotNull
	public Date getStartDate();

	/**
	 * 
	 * @return The Filename
	 */
	@NotNull
	@Size(max = 255)
	public String getFileName();

	/**
	 * 
	 * @return The Amount of Lines
	 */
	public int getAmountLines();

	/**
	 * 
	 * @return The ErrorLines
	 */
	public List<ImportLineData> getLines();

	/**
	 * 
	 * @return If finished
	 */
	public boolean isFinished();

	/**
	 * 
	 * @return The ProcessingStatus
	 */
	@NotNull
	public ProcessingStatus getProcessingStatus();

	/**
	 * @return The ErrorCode
	 */
	@Size(max = 255)
	public String getErrorCode();

	/**
	 * 
	 * @return The errorStackTrace
	 */
	public String getErrorStackTrace();

	/**
	 * 
	 * @param code
	 *           Set the Code
	 */
	public void setCode(String code);

	/**
	 * 
	 * @param route
	 *           Set the route
	 */
	public void setRoute(String route);

	/**
	 * 
	 * @param startDate
	 *           Set the StartDate
	 */
	public void setStartDate(Date startDate);

	/**
	 * 
	 * @param fileName
	 *           Set the FileName
	 */
	public void setFileName(String fileName);

	/**
	 * 
	 * @param amountLines
	 *           Set the AmountLines
	 */
	public void setAmountLines(int amountLines);

	/**
	 * @param list
	 *           The ErrorLines to be set
	 */
	public void setLines(java.util.List<ImportLineData> list);

	/**
	 * 
	 * @param finished
	 *           Set to finished
	 */
	public void setFinished(boolean finished);

	/**
	 * 
	 * @param processingStatus
	 *           Set the ProcessingStatus
	 */
	public void setProcessingStatus(ProcessingStatus processingStatus);

	/**
	 * @param errorCode
	 *           The ErrorCode to be set
	 */
	public void setErrorCode(String errorCode);

	/**
	 * @param errorStackTrace
	 *           The ErrorStackTrace to be set
	 */
	public void setErrorStackTrace(String errorStackTrace);

}
