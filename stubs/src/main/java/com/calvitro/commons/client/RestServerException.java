// Stand-in for the maker's REST client base (not available here): a REST call that the server failed (5xx).
package com.calvitro.commons.client;

public class RestServerException extends RestCallException
{
	private static final long serialVersionUID = 1L;

	public RestServerException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
