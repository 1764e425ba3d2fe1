/*
 * Turns an HTTP 404 reply with an XML body into a RestResponseException carrying
 * ImportRunNotFoundException or ImportLineNotFoundException, chosen by the object type named in
 * the body.
 */
package com.calvitro.dataonboarding.rest.client;

import com.calvitro.commons.client.RestResponse;
import com.calvitro.commons.client.RestResponseException;
import com.calvitro.commons.client.RestResponseHandler;
import com.calvitro.dataonboarding.api.ImportLineNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.ObjectNotFoundExceptionEntity;
import com.calvitro.dataonboarding.api.ObjectType;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Restclient handler of {@link RestResponse} with resulting {@link ImportRunNotFoundException} or
 * {@link ImportLineNotFoundException}
 */
public class ObjectNotFoundRestResponseHandler implements RestResponseHandler
{
	@Override
	public <T> RestResponse<T> handle(final RestResponse<T> response) throws RestResponseException
	{
		// The status is compared by numeric code, and a 404 with a non-XML content type is
		// returned without its body being read.
		if (response.getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()
				&& MediaType.APPLICATION_XML_TYPE.equals(response.getResponse().getType()))
		{
			final ObjectNotFoundExceptionEntity orig = response.getResponse().getEntity(ObjectNotFoundExceptionEntity.class);
			// The run code is used for both kinds, and the line number is added only for
			// IMPORTLINE.
			if (ObjectType.IMPORTRUN.equals(orig.getType()))
			{
				throw new RestResponseException(response, new ImportRunNotFoundException(orig.getImportRunCode()));
			}
			else if (ObjectType.IMPORTLINE.equals(orig.getType()))
			{
				throw new RestResponseException(response,
						new ImportLineNotFoundException(orig.getImportRunCode(), orig.getLineNumber()));
			}
		}
		// Also reached for an XML 404 whose object type is neither IMPORTRUN nor IMPORTLINE, so no
		// exception is raised for it.
		return response;
	}
}
