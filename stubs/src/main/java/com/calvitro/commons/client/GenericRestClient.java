// Stand-in for the maker's REST client base (not available here), on the Jersey 1 client: GET calls to one server, accepting XML.
package com.calvitro.commons.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import javax.ws.rs.core.MediaType;

/**
 * Calls paths below a base URL; every response goes through the handlers, and one that is not 2xx and that no handler
 * turned into an exception becomes a {@link RestResponseException} without cause.
 */
public class GenericRestClient
{
	private final Client client = Client.create();
	private final String baseUrl;
	private final List<RestResponseHandler> handlers;

	public GenericRestClient(final String baseUrl, final List<RestResponseHandler> handlers)
	{
		this.baseUrl = baseUrl;
		this.handlers = handlers;
	}

	/**
	 * @return a call of the path that the format and its arguments give
	 */
	public Call call(final String pathFormat, final Object... args)
	{
		return new Call(client.resource(baseUrl + String.format(pathFormat, args)));
	}

	/**
	 * One call, with its query parameters.
	 */
	public final class Call
	{
		private WebResource resource;

		private Call(final WebResource resource)
		{
			this.resource = resource;
		}

		public Call queryParam(final String name, final String value)
		{
			resource = resource.queryParam(name, value);
			return this;
		}

		public <T> RestResponse<T> get(final Class<T> type) throws RestResponseException
		{
			RestResponse<T> response = new RestResponse<T>(resource.accept(MediaType.APPLICATION_XML_TYPE).get(
					ClientResponse.class), type);
			for (final RestResponseHandler handler : handlers)
			{
				response = handler.handle(response);
			}
			if (response.getStatusCode() / 100 != 2)
			{
				throw new RestResponseException(response, null);
			}
			return response;
		}
	}
}
