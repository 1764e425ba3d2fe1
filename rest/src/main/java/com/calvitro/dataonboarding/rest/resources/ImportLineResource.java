/*
 * Exposes read-only HTTP endpoints for the lines of one import run, addressed under
 * /importRun/{importRunCode}/importLine. Each method logs the request and passes its path and
 * query values unchanged to the injected ImportLineFacade. Any list result is wrapped before it is
 * returned. Not-found exceptions declared by the facade propagate out of the methods, and JAX-RS
 * turns them into responses through any registered exception mappers. The class holds no request
 * state, and its only field is the facade.
 */
package com.calvitro.dataonboarding.rest.resources;

import com.calvitro.dataonboarding.api.ImportLine;
import com.calvitro.dataonboarding.api.ImportLineFacade;
import com.calvitro.dataonboarding.api.ImportLineList;
import com.calvitro.dataonboarding.api.ImportLineNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.PagedImportLines;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.codehaus.enunciate.jaxrs.ResponseCode;
import org.codehaus.enunciate.jaxrs.StatusCodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.annotation.Secured;
import org.springframework.stereotype.Component;

@Component
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Path("/importRun/{importRunCode}/importLine")
@Secured(value = { "ROLE_admin", "ROLE_inventorymanager", "ROLE_fulfillmentmanager" })
public class ImportLineResource {

	private static final Logger LOG = LoggerFactory.getLogger(ImportLineResource.class);

	// Spring fills this field after construction, so an instance created with new has no facade,
	// and every endpoint would fail on it.
	@Autowired
	private ImportLineFacade importLineFacade;

	/**
	 * Retrieving a certain import line of an import run.
	 * 
	 * @param importRunCode
	 * @param importLineNum
	 * @return the ImportLine of specified line number
	 * @throws ImportRunNotFoundException
	 * @throws ImportLineNotFoundException
	 */
	@StatusCodes({ @ResponseCode(code = 200, condition = "OK - The import line is retrieved"),
			@ResponseCode(code = 404, condition = "Not Found - The import run or import line specified in url not found"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("{importLineNum}")
	public ImportLine getImportLine(@PathParam("importRunCode") final String importRunCode,
			@PathParam("importLineNum") final int importLineNum) throws ImportRunNotFoundException,
					ImportLineNotFoundException {
		// A lookup that finds nothing is not handled here; the declared exceptions go straight to
		// the JAX-RS exception handling.
		LOG.debug("GET /importRun/" + importRunCode + "/importLine/" + importLineNum);
		return this.importLineFacade.getImportLine(importRunCode, importLineNum);
	}


	// Returns every erroneous line of the run in one response. The path segment "erroneous" is
	// literal, so JAX-RS chooses this method over the {importLineNum} template for
	// /importLine/erroneous.
	@StatusCodes({
			@ResponseCode(code = 200, condition = "OK - All erroneous import lines of an import run are retrieved"),
			@ResponseCode(code = 404, condition = "Not Found - The import run specified in url not found"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("erroneous")
	public ImportLineList getImportLines(@PathParam("importRunCode") final String importRunCode)
			throws ImportRunNotFoundException {
		LOG.debug("GET /importRun/" + importRunCode + "/importLine/erroneous");
		// The facade returns a collection of lines, and ImportLineList wraps it so that the
		// response is a single object.
		return new ImportLineList(this.importLineFacade.getErroneousImportLines(importRunCode));
	}

	/**
	 * Retrieving All erroneous ImportLines Of An Import Run with Page.
	 * 
	 * @param importRunCode
	 * @param pageNumber
	 * @param pageSize
	 * @return All erroneous ImportLines Of An Import Run with Page
	 * @throws ImportRunNotFoundException
	 */
	@StatusCodes({
			// The paged variant lives under its own literal path, so it does not clash with the
			// unpaged list or with the line-number template.
			@ResponseCode(code = 200, condition = "OK - All erroneous import lines of an import run in the desired page are retrieved"),
			@ResponseCode(code = 400, condition = "Bad Request - Passed data is invalid (pageNumber or pageSize)"),
			@ResponseCode(code = 404, condition = "Not Found - The import run specified in url not found"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("erroneous/paged")
	public PagedImportLines getImportLines(@PathParam("importRunCode") final String importRunCode,
			@QueryParam("pageNumber") final int pageNumber, @QueryParam("pageSize") final int pageSize)
					throws ImportRunNotFoundException {
		// A missing pageNumber or pageSize arrives as 0, because JAX-RS gives an absent primitive
		// int its default. This method does no range check, so the facade receives the raw values.
		LOG.debug("GET /importRun/" + importRunCode + "/importLine/erroneous/paged");
		return this.importLineFacade.getErroneousImportLines(importRunCode, pageNumber, pageSize);
	}
}
