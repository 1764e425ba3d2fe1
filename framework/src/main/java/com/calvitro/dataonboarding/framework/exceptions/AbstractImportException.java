package com.calvitro.dataonboarding.framework.exceptions;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Base class for import specific exceptions thrown by the data onboarding framework.
 * 
 */
public abstract class AbstractImportException extends RuntimeException
{
	/**
	 * Fixed serialization id; keep it unchanged while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 8335100318747042157L;

	/**
	 * Never reassigned; a null code here makes getErrorCode() throw a NullPointerException.
	 */
	private final ErrorCode errorCode;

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
	public AbstractImportException(final ErrorCode errorCode, final String message, final Throwable cause)
	{
		super(message, cause);

		this.errorCode = errorCode;
	}

	/**
	 * Public constructor.
	 * 
	 * @param errorCode
	 *           The error code of this exception
	 * @param message
	 *           Detailed text message.
	 */
	public AbstractImportException(final ErrorCode errorCode, final String message)
	{
		// Passing a null cause leaves getCause() returning null, so getStackTrace on this
		// exception yields an empty string.
		this(errorCode, message, null);
	}

	/**
	 * @return the errorCode
	 */
	public String getErrorCode()
	{
		// Returns the code text, not the ErrorCode object, so callers can store it directly.
		return this.errorCode.getCode();
	}

	/**
	 * Returns the error code of exception. If the exception is an {@link AbstractImportException} the error code is
	 * extracted, otherwise the class name is returned as error code.
	 * 
	 * @param exception
	 *           Exception to be interpreted.
	 * @return Error code.
	 */
	public static String getErrorCode(final Exception exception)
	{
		if (exception == null)
		{
			return null;
		}
		else if (exception instanceof AbstractImportException)
		{
			return ((AbstractImportException) exception).getErrorCode();
		}
		else
		{
			// Non-framework exceptions fall back to their simple class name, so the result is
			// never null for a non-null argument.
			return exception.getClass().getSimpleName();
		}
	}

	/**
	 * Returns the stack trace associated with a given exception.
	 * 
	 * @param exception
	 *           Exception whose stack trace is returned.
	 * @return Stack trace of given exception.
	 */
	public static String getStackTrace(final Throwable exception)
	{
		if (exception == null)
		{
			return "";
		}
		else if (exception instanceof AbstractImportException)
		{
			// Import exceptions contribute only their cause's trace; one without a cause yields ""
			// rather than its own trace.
			return getStackTrace(((AbstractImportException) exception).getCause());
		}
		else
		{
			return ExceptionUtils.getStackTrace(exception);
		}
	}

	/**
	 * Descriptor for error codes referenced by framework exceptions.
	 * 
	 */
	public static interface ErrorCode
	{
		/**
		 * Returns the exact error code of this error.
		 * 
		 * @return Error code.
		 */
		String getCode();
	}
}
