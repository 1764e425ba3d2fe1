/*
 * Turns an HTTP 400 reply with an XML body into a RestResponseException carrying an
 * EntityValidationException built from the attribute, value and message in that body, and returns
 * every other response as it is.
 */
package com.calvitro.dataonboarding.rest.client;

import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;
import com.calvitro.commons.client.RestResponseHandler;
import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.EntityValidationExceptionEntity;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Restclient handler of {@link RestResponse} with resulting {@link EntityValidationException} in case of Bad request
 * with xml response
 */
public class EntityValidationRestResponseHandler implements RestResponseHandler
{

	@Override
	public <T> RestResponse<T> handle(final RestResponse<T> response) throws RestResponseException
	{
		// Both conditions must hold. A 400 with any other content type passes through untouched,
		// since only an XML body is read as EntityValidationExceptionEntity.
		if (Response.Status.BAD_REQUEST.equals(response.getStatus())
				&& MediaType.APPLICATION_XML_TYPE.equals(response.getResponse().getType()))
		{
			final EntityValidationExceptionEntity entityValidationException = response.getResponse()
					.getEntity(EntityValidationExceptionEntity.class);
			throw new RestResponseException(response, new EntityValidationException(entityValidationException.getAttribute(),
					entityValidationException.getValue(), entityValidationException.getMessage()));

		}
		return response;
	}
}
