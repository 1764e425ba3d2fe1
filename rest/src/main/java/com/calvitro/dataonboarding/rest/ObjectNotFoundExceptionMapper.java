/*
 * Maps an ObjectNotFoundException to an HTTP 404 response whose XML body identifies what was
 * missing: its type, the import run code and the line number.
 */
package com.calvitro.dataonboarding.rest;

import com.calvitro.dataonboarding.api.ObjectNotFoundException;
import com.calvitro.dataonboarding.api.ObjectNotFoundExceptionEntity;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.springframework.stereotype.Component;

@Component
@Provider
public class ObjectNotFoundExceptionMapper implements ExceptionMapper<ObjectNotFoundException> {

    @Override
    public Response toResponse(ObjectNotFoundException exception) {
        ObjectNotFoundExceptionEntity entity = new ObjectNotFoundExceptionEntity();
        // Only these three values are copied; the exception's message is not put in the body.
        entity.setType(exception.getType());
        entity.setImportRunCode(exception.getImportRunCode());
        entity.setLineNumber(exception.getLine());
        // As with the validation mapper, the error body is always XML, whatever the client
        // accepts.
        return Response.status(Response.Status.NOT_FOUND).entity(entity).type(MediaType.APPLICATION_XML_TYPE).build();
    }
}
