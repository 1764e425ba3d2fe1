/*
 * Serves read-only HTTP endpoints for import runs under /importRun: one run, its status, all runs,
 * and a paged listing of runs. Each method logs the request and delegates to the injected
 * ImportRunFacade. Only the full listing is wrapped here; the other results are returned as the
 * facade gives them. Requests for the lines of a run go to the separate resource mapped at
 * /importRun/{importRunCode}/importLine.
 */
package com.calvitro.dataonboarding.rest.resources;

import com.calvitro.dataonboarding.api.ImportRun;
import com.calvitro.dataonboarding.api.ImportRunFacade;
import com.calvitro.dataonboarding.api.ImportRunList;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunStatus;
import com.calvitro.dataonboarding.api.PagedImportRuns;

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

/**
 * A caller needs at least one of the listed roles to reach any public method of this
 * Spring-managed resource.
 */
@Component
@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
@Path("/importRun")
@Secured(value = { "ROLE_admin", "ROLE_inventorymanager", "ROLE_fulfillmentmanager" })
public class ImportRunResource {

	private static final Logger LOG = LoggerFactory.getLogger(ImportRunResource.class);

	// Injected by Spring; each endpoint depends on it being set.
	@Autowired
	private ImportRunFacade importRunFacade;

	/**
	 * Retrieving a certain import run.
	 * 
	 * @param importRunCode
	 * @return the ImportRun
	 * @throws ImportRunNotFoundException
	 */
	@StatusCodes({ @ResponseCode(code = 200, condition = "OK - The import run is retrieved"),
			@ResponseCode(code = 404, condition = "Not Found - The import run specified in url not found"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("{importRunCode}")
	public ImportRun getImportRun(@PathParam("importRunCode") final String importRunCode)
			throws ImportRunNotFoundException {
		// An unknown code is reported by the facade through ImportRunNotFoundException, which
		// propagates unchanged.
		LOG.debug("GET /importRun / " + importRunCode);
		return this.importRunFacade.getImportRun(importRunCode);
	}

	/**
	 * Retrieving the status of a certain import run.
	 * 
	 * @param importRunCode
	 * @return the status of the importrun
	 * @throws ImportRunNotFoundException
	 */
	@StatusCodes({ @ResponseCode(code = 200, condition = "OK - The import run status is retrieved"),
			@ResponseCode(code = 404, condition = "Not Found - The import run specified in url not found"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("{importRunCode}/status")
	public ImportRunStatus getImportRunStatus(@PathParam("importRunCode") final String importRunCode)
			throws ImportRunNotFoundException {
		// The status comes from a separate facade call, so clients can poll it without fetching
		// the whole run.
		LOG.debug("GET /importRun / " + importRunCode);
		return this.importRunFacade.getImportRunStatus(importRunCode);
	}

	/**
	 * Retrieving All Import Runs.
	 * 
	 * @return All Import Runs
	 */
	@StatusCodes({ @ResponseCode(code = 200, condition = "OK - All import runs are retrieved"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	public ImportRunList getImportRuns() {
		LOG.debug("GET /importRun / ");
		// The facade's collection is wrapped in ImportRunList so that a single object is returned.
		return new ImportRunList(this.importRunFacade.getImportRuns());
	}

	/**
	 * Retrieving All Import Runs  With Page.
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @return All Import Runs with Page
	 */
	@StatusCodes({
			// A GET on /importRun/paged is routed here, because JAX-RS prefers the literal segment
			// "paged" over the {importRunCode} template.
			@ResponseCode(code = 200, condition = "OK - All erroneous import runs in the desired page are retrieved"),
			@ResponseCode(code = 400, condition = "Bad Request - Passed data is invalid (pageNumber or pageSize)"),
			@ResponseCode(code = 500, condition = "Internal Server Error - The server encountered an unexpected condition which prevented it from fulfilling the request") })
	@GET
	@Path("paged")
	public PagedImportRuns getImportRuns(@QueryParam("pageNumber") final int pageNumber,
			@QueryParam("pageSize") final int pageSize) {
		// Absent query parameters arrive as 0. pageNumber and pageSize go to the facade unchecked;
		// any validation is the facade's.
		LOG.debug("GET /importRun/paged ");
		return this.importRunFacade.getImportRuns(pageNumber, pageSize);
	}
}
