// Stand-in for the maker's REST client base (not available here), on the Jersey 1 client: a response that is not returned, with the exception it stands for.
package com.calvitro.commons.client;

/**
 * {@link #unwrap} throws the cause when it is of one of the given types, else a {@link RestServerException} for a
 * 5xx status or a {@link RestCallException} for any other.
 */
public class RestResponseException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public RestResponseException(final RestResponse<?> response, final Throwable cause)
	{
		super("REST call answered " + response.getStatusCode() + ".", cause);
		this.statusCode = response.getStatusCode();
	}

	public <T> T unwrap()
	{
		return unwrapAny();
	}

	public <T, E1 extends Exception> T unwrap(final Class<E1> type1) throws E1
	{
		return unwrapAny(type1);
	}

	public <T, E1 extends Exception, E2 extends Exception> T unwrap(final Class<E1> type1, final Class<E2> type2)
			throws E1, E2
	{
		return unwrapAny(type1, type2);
	}

	public <T, E1 extends Exception, E2 extends Exception, E3 extends Exception> T unwrap(final Class<E1> type1,
			final Class<E2> type2, final Class<E3> type3) throws E1, E2, E3
	{
		return unwrapAny(type1, type2, type3);
	}

	/**
	 * The typed overloads declare what this may throw.
	 */
	@SuppressWarnings("unchecked")
	private <T, E extends Exception> T unwrapAny(final Class<?>... types) throws E
	{
		for (final Class<?> type : types)
		{
			if (type.isInstance(getCause()))
			{
				throw (E) getCause();
			}
		}
		if (statusCode >= 500)
		{
			throw new RestServerException(getMessage(), getCause());
		}
		throw new RestCallException(getMessage(), getCause());
	}
}
