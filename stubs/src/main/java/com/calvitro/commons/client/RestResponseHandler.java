// Stand-in for the maker's REST client base (not available here), on the Jersey 1 client: checks a response before it is returned.
package com.calvitro.commons.client;

public interface RestResponseHandler
{
	/**
	 * @return the response, when it is fine to return
	 * @throws RestResponseException
	 *            with the cause that the response stands for
	 */
	<T> RestResponse<T> handle(RestResponse<T> response) throws RestResponseException;
}
