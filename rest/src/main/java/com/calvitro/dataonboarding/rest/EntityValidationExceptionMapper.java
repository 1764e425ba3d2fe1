/*
 * Turns an EntityValidationException raised while handling a request into an HTTP 400 response.
 * The body names the rejected attribute, its value and the message. The class is a Spring bean and
 * is registered with JAX-RS as a provider.
 */
package com.calvitro.dataonboarding.rest;

import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.EntityValidationExceptionEntity;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.springframework.stereotype.Component;

@Component
@Provider
public class EntityValidationExceptionMapper implements ExceptionMapper<EntityValidationException> {

    @Override
    public Response toResponse(EntityValidationException exception) {
        EntityValidationExceptionEntity entity = new EntityValidationExceptionEntity();
        entity.setAttribute(exception.getAttribute());
        entity.setValue(exception.getValue());
        entity.setMessage(exception.getMessage());
        // The media type is fixed to XML, so the error body is XML even when the client asked for
        // JSON.
        return Response.status(Response.Status.BAD_REQUEST).entity(entity).type(MediaType.APPLICATION_XML_TYPE).build();
    }
}
