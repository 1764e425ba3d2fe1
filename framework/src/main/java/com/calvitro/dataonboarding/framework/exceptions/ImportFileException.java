package com.calvitro.dataonboarding.framework.exceptions;

/**
 * Exception thrown by the import framework if the input file is invalid. This exception is thrown very early by the
 * import framework i.e. before anything has been imported.
 * 
 */
public class ImportFileException extends AbstractImportException
{
	/**
	 * Serialization id of this class; changing it breaks deserialization of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = -4581069136307704670L;

	/**
	 * Public constructor.
	 * 
	 * @param errorCode
	 *           The error code of this exception
	 * @param message
	 *           Detailed text message.
	 * @param cause
	 *           Root cause of this exception.
	 */
	public ImportFileException(final ErrorCode errorCode, final String message, final Throwable cause)
	{
		super(errorCode, message, cause);
	}

	/**
	 * Public constructor.
	 * 
	 * @param errorCode
	 *           The error code of this exception
	 * @param message
	 *           Detailed text message.
	 */
	public ImportFileException(final ErrorCode errorCode, final String message)
	{
		// Passing a null cause means the stored stack trace for this exception is empty, since
		// getStackTrace reports only the cause.
		this(errorCode, message, null);
	}
}
