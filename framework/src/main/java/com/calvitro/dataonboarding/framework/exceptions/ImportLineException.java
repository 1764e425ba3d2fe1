package com.calvitro.dataonboarding.framework.exceptions;

/**
 * Exception thrown by the import framework if an individual line of the input file could not be imported. This
 * exception is thrown by domain specific extensions. The import run has already been created, and so have been potential
 * import line entities.
 * 
 */
public class ImportLineException extends AbstractImportException
{
	/**
	 * Serialization id, equal in value to ImportFileException's; each class is versioned
	 * separately, so this does not clash.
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
	public ImportLineException(final ErrorCode errorCode, final String message, final Throwable cause)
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
	public ImportLineException(final ErrorCode errorCode, final String message)
	{
		// Without a cause, getStackTrace returns an empty string for this exception, so message
		// and code are all that remain.
		this(errorCode, message, null);
	}
}
