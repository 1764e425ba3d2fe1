// Stand-in for the maker's REST client base (not available here): a REST call that failed.
package com.calvitro.commons.client;

public class RestCallException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public RestCallException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
