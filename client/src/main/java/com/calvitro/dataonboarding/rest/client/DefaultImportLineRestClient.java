/*
 * Fetches the lines of one import run from a REST service through the GenericRestClient set by
 * setClient, which must be called first because client starts out null. Each method builds a
 * resource path from the run code, issues a GET and maps the body to an api type. On a
 * RestResponseException, the catch passes unwrap the checked exception types that call may
 * surface. These match the types the response handlers in this package wrap.
 */
package com.calvitro.dataonboarding.rest.client;

import com.calvitro.commons.client.GenericRestClient;
import com.calvitro.commons.client.RestResponseException;
import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.ImportLine;
import com.calvitro.dataonboarding.api.ImportLineFacade;
import com.calvitro.dataonboarding.api.ImportLineList;
import com.calvitro.dataonboarding.api.ImportLineNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.PagedImportLines;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rest client implementation of {@link ImportLineFacade}. Needs to be configured with {@link GenericRestClient}.
 */
public class DefaultImportLineRestClient implements ImportLineFacade
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultImportLineRestClient.class);

	private GenericRestClient client;

	@Override
	public ImportLine getImportLine(final String importRunCode, final int lineId)
			throws ImportLineNotFoundException, ImportRunNotFoundException
	{
		try
		{
			LOG.debug("Resolving import line '{}' of run '{}'.", lineId, importRunCode);
			return client.call("/importRun/%s/importLine/%s", importRunCode, lineId).get(ImportLine.class).result();
		}
		catch (final RestResponseException restResponseException)
		{
			// ImportLineNotFoundException is listed only here because this is the only call in the
			// class that addresses a single line.
			return restResponseException.unwrap(ImportRunNotFoundException.class, ImportLineNotFoundException.class,
					EntityValidationException.class);
		}
	}

	@Override
	public Collection<ImportLine> getErroneousImportLines(final String importRunCode) throws ImportRunNotFoundException
	{
		LOG.debug("Checking erroneous lines of importrun '{}'.", importRunCode);
		try
		{
			// The list wrapper is unpacked so callers get the bare collection of erroneous lines.
			return client.call("/importRun/%s/importLine/erroneous", importRunCode).get(ImportLineList.class).result()
					.getImportLines();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap(ImportRunNotFoundException.class, EntityValidationException.class);
		}
	}

	@Override
	public PagedImportLines getErroneousImportLines(final String importRunCode, final int pageNumber, final int pageSize)
			throws ImportRunNotFoundException
	{
		LOG.debug("Checking erroneous lines of importrun '{}' in page '{}' with page size '{}'.", importRunCode, pageNumber,
				pageSize);
		try
		{
			// Page number and size go out as string query parameters exactly as given, with no
			// range check in this method.
			return client.call("/importRun/%s/importLine/erroneous/paged", importRunCode)
					.queryParam("pageNumber", Integer.toString(pageNumber)).queryParam("pageSize", Integer.toString(pageSize))
					.get(PagedImportLines.class).result();
		}
		catch (final RestResponseException restResponseException)
		{
			return restResponseException.unwrap(ImportRunNotFoundException.class, EntityValidationException.class);
		}
	}

	public void setClient(final GenericRestClient client)
	{
		this.client = client;
	}

}
