/*
 * Reads import runs and their status from a REST service through the GenericRestClient that
 * setClient must supply before any call. Each method issues one GET and maps the body to an api
 * type. On a RestResponseException it returns what unwrap yields for the checked exception types
 * that call may surface. Single-run lookups list ImportRunNotFoundException and
 * EntityValidationException, and the unfiltered list names none.
 */
package com.calvitro.dataonboarding.rest.client;

import com.calvitro.commons.client.GenericRestClient;
import com.calvitro.commons.client.RestResponseException;
import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.ImportRun;
import com.calvitro.dataonboarding.api.ImportRunFacade;
import com.calvitro.dataonboarding.api.ImportRunList;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunStatus;
import com.calvitro.dataonboarding.api.PagedImportRuns;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rest client implementation of {@link ImportRunFacade}. Needs to be configured with {@link GenericRestClient}.
 */
public class DefaultImportRunRestClient implements ImportRunFacade
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultImportRunRestClient.class);

	private GenericRestClient client;

	@Override
	public ImportRun getImportRun(final String importRunCode) throws ImportRunNotFoundException
	{
		try
		{
			LOG.debug("Retrieving import run '{}'.", importRunCode);
			// The run code fills the %s placeholder, so "R1" requests /importRun/R1.
			return client.call("/importRun/%s", importRunCode).get(ImportRun.class).result();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap(ImportRunNotFoundException.class, EntityValidationException.class);
		}
	}

	@Override
	public ImportRunStatus getImportRunStatus(final String importRunCode) throws ImportRunNotFoundException
	{
		try
		{
			LOG.debug("Retrieving import run status for '{}'.", importRunCode);
			// The status comes from its own /status sub-resource, so the full ImportRun body is
			// not fetched for it.
			return client.call("/importRun/%s/status", importRunCode).get(ImportRunStatus.class).result();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap(ImportRunNotFoundException.class, EntityValidationException.class);
		}
	}

	@Override
	public Collection<ImportRun> getImportRuns()
	{
		try
		{
			LOG.debug("Retrieving all import runs.");
			// unwrap gets no types here because this method declares no checked exception, and the
			// list wrapper is unpacked into a bare collection.
			return client.call("/importRun").get(ImportRunList.class).result().getImportRuns();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap();
		}
	}

	@Override
	public PagedImportRuns getImportRuns(final int pageNumber, final int pageSize)
	{
		LOG.debug("Retrieving import runs in page '{}' with page size '{}'.", pageNumber, pageSize);
		try
		{
			// The server does the paging: page number and size go out unchanged as string query
			// parameters. Only EntityValidationException is listed because no run code is
			// involved.
			return client.call("/importRun/paged").queryParam("pageNumber", Integer.toString(pageNumber))
					.queryParam("pageSize", Integer.toString(pageSize)).get(PagedImportRuns.class).result();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap(EntityValidationException.class);
		}
	}

	public void setClient(final GenericRestClient client)
	{
		this.client = client;
	}
}
