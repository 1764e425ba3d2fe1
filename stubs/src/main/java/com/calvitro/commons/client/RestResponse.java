// Stand-in for the maker's REST client base (not available here), on the Jersey 1 client: a response and its entity.
package com.calvitro.commons.client;

import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.Response;

/**
 * @param <T>
 *           type of the entity that a successful response carries
 */
public class RestResponse<T>
{
	private final ClientResponse response;
	private final Class<T> type;
	private T result;

	public RestResponse(final ClientResponse response, final Class<T> type)
	{
		this.response = response;
		this.type = type;
	}

	/**
	 * @return the entity, read once
	 */
	public synchronized T result()
	{
		if (result == null)
		{
			result = response.getEntity(type);
		}
		return result;
	}

	public Response.Status getStatus()
	{
		return Response.Status.fromStatusCode(response.getStatus());
	}

	public int getStatusCode()
	{
		return response.getStatus();
	}

	public ClientResponse getResponse()
	{
		return response;
	}
}
