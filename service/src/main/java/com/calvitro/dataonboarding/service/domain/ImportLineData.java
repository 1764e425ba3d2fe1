package com.calvitro.dataonboarding.service.domain;

import com.calvitro.kernel.api.AttributeType;
import com.calvitro.kernel.api.ManagedObject;
import com.calvitro.kernel.api.UniqueIndexDiadic;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The ImportLineData, containing the information about a specific ERRONEOUS line in an ImportRun
 */
public interface ImportLineData extends ManagedObject
{
	/**
	 * The String Representation for Import Line State
	 */
	public static final String _TYPECODE = "ImportLineData";

	/**
	 * Attribute names here are the strings the kernel persists under; renaming one breaks stored
	 * data and queries that use it.
	 */
	public static final AttributeType<ImportLineData, ImportRunData> IMPORTRUN = new AttributeType<ImportLineData, ImportRunData>(
			"importRun");

	public static final AttributeType<ImportLineData, String> ERRORCODE = new AttributeType<ImportLineData, String>("errorCode");

	public static final AttributeType<ImportLineData, String> FAULTYCONTENT = new AttributeType<ImportLineData, String>(
			"faultyContent");
	/**
	 * Stored as Integer here while the getter returns int, so a missing value cannot be returned
	 * through getLineNumber.
	 */
	public static final AttributeType<ImportLineData, Integer> LINENUMBER = new AttributeType<ImportLineData, Integer>(
			"lineNumber");

	public static final AttributeType<ImportLineData, String> ERRORSTACKTRACE = new AttributeType<ImportLineData, String>(
			"errorStackTrace");

	/**
	 * At most one line may exist per run and line number, so a second error on the same line must
	 * update the existing record rather than add one.
	 */
	public static final UniqueIndexDiadic<ImportLineData, ImportRunData, Integer> IMPORTRUNLINENUMBERINDEX = new UniqueIndexDiadic<ImportLineData, ImportRunData, Integer>(
			"importRunLineNumberIndex", ImportLineData.class);



	/**
	 * @return The ImportRun
	 */
	@NotNull
	public ImportRunData getImportRun();

	/**
	 * @return The LineNumber
	 */
	@NotNull
	public int getLineNumber();

	/**
	 * @return The FaultyContent
	 */
	public String getFaultyContent();

	/**
	 * @return The ErrorCode
	 */
	@NotNull
	@Size(max = 255)
	public String getErrorCode();

	/**
	 * @return The ErrorStackTrace
	 */
	public String getErrorStackTrace();

	/**
	 * @param importRun
	 *           The ImportRun to be set
	 */
	public void setImportRun(ImportRunData importRun);

	/**
	 * @param lineNumber
	 *           The LineNumber to be set
	 */
	public void setLineNumber(int lineNumber);

	/**
	 * @param faultyContent
	 *           The FaultyContent to be set
	 */
	public void setFaultyContent(String faultyContent);

	/**
	 * @param errorCode
	 *           The ErrorCode to be set
	 */
	public void setErrorCode(String errorCode);

	/**
	 * @param errorStackTrace
	 *           The errorStackTrace to be set
	 */
	public void setErrorStackTrace(String errorStackTrace);

}
