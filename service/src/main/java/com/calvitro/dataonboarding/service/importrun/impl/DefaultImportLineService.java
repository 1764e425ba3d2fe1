/*
 * Records the outcome of each line of an import run and reads back the stored lines. Every public
 * method first resolves the run by its code through ImportRunService, so an unknown code raises
 * NoSuchImportRunException before any line query runs. create keeps only failed lines as
 * ImportLineData entities; successful lines just increment a counter in the live-data store, keyed
 * by the run's id. DefaultImportRunService reads these same counters, under the same name and
 * attribute keys, when it works out a run's status.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.InvalidDataException;
import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportLineAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportLineException;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.dataonboarding.service.util.ServiceUtilities;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.LiveData;
import com.calvitro.kernel.api.Page;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.exceptions.ManagedObjectNotFoundException;
import com.calvitro.kernel.regioncache.PageRequest;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Default implementation of {@link ImportLineService}.
 */
@Component(value = "importLineService")
public class DefaultImportLineService implements ImportLineService{

	@Autowired
	private PersistenceManager persistenceManager;

	@Autowired
	private ImportRunService importRunService;

	@Autowired
	private LiveData mongoDBLiveData;

	@Autowired
	private ImportLineQueryFactory importLineQueryFactory;

	/**
	 * Rejects a null input, resolves the run, rejects a repeated line number, and then records the
	 * line. Returns the persisted entity for an error line and null for a successful one.
	 */
	@Transactional
	@Override
	public ImportLineData create(final ImportLineCreationData input) throws NoSuchImportRunException,
			ImportLineAlreadyExistsException{
		if (input == null)
		{
			throw new InvalidDataException("must not be null");
		}

		// Unknown codes end here with NoSuchImportRunException, so no counter moves for a run that
		// does not exist.
		final ImportRunData importRunData = importRunService.getImportRunByCode(input.getImportRunCode());

		final CriteriaQuery<ImportLineData> qry = importLineQueryFactory.getAllImportLinesByImportRunAndLineNumberQuery(
			importRunData, input.getLineNumber());
		// A non-null result means this run already has a stored line with this number. Only
		// erroneous lines are stored, so only an earlier error line with the same number triggers
		// the exception.
		if (qry.optionalUniqueResult() != null)//NOSONAR
		{
			throw new ImportLineAlreadyExistsException("Import line with line number " + input.getLineNumber()
					+ " already exists for import run " + importRunData.getCode());
		}

		// Stays null on the success path, because successful lines get no entity.
		ImportLineData data = null;
		// A null error code is what marks a line as successful.
		if (input.getErrorCode() == null)
		{
			// The live-data record is keyed by the run id as a string. For example, run id 42
			// gives record "42" under importRunStatus, and its numLinesSuccess goes up by 1.
			mongoDBLiveData.increment(AttributeConstants.LIVE_DATA_NAME, AttributeConstants.ATTRIBUTE_NUM_LINES_SUCCESS, 1,
				importRunData.getId().toString());
		}
		else
		{
			// Only the error path creates a managed entity. The fields set below, the run link and
			// the line number in particular, make it findable by the line queries.
			data = persistenceManager.create(ImportLineData.class);
			data.setErrorCode(input.getErrorCode());
			data.setFaultyContent(input.getFaultyContent());
			data.setErrorStackTrace(input.getErrorStackTrace());
			data.setImportRun(importRunData);
			data.setLineNumber(input.getLineNumber());
			// Incremented only after the entity is populated, on the same run-id record that the
			// success counter uses.
			mongoDBLiveData.increment(AttributeConstants.LIVE_DATA_NAME, AttributeConstants.ATTRIBUTE_NUM_LINES_ERROR, 1,
				importRunData.getId().toString());
		}
		return data;
	}


	/**
	 * Looks up one stored line by run code and line number. Line numbers start at 1: zero or a
	 * negative number is rejected before the run is even looked up.
	 */
	@Transactional(readOnly = true)
	@Override
	public ImportLineData getLineByImportRunAndCodeQuery(final String importRunCode, final int lineNumber)
			throws NoSuchImportRunException, NoSuchImportLineException{
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		if (lineNumber <= 0)
		{
			throw new InvalidDataException(ImportLineData.LINENUMBER.name(), String.valueOf(lineNumber),
					"must be greater than zero");
		}

		final ImportRunData importRunData = importRunService.getImportRunByCode(importRunCode);
		try
		{
			final CriteriaQuery<ImportLineData> q = importLineQueryFactory.getAllImportLinesByImportRunAndLineNumberQuery(
				importRunData, lineNumber);
			// uniqueResult signals no match with ManagedObjectNotFoundException, which is turned
			// into the checked NoSuchImportLineException below. A successful line's number also
			// ends there, since such lines are never stored.
			return q.uniqueResult();
		}
		catch (final ManagedObjectNotFoundException e)
		{
			throw new NoSuchImportLineException("No import line " + lineNumber + " found for run '" + importRunCode + "'.", e);
		}
	}


	/**
	 * Returns every stored line of the run, sorted by line number; since only failures are
	 * persisted, these are the error lines.
	 */
	@Transactional(readOnly = true)
	@Override
	public Collection<ImportLineData> getErrorLinesByImportRun(final String importRunCode) throws NoSuchImportRunException{
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		final ImportRunData data = importRunService.getImportRunByCode(importRunCode);
		final CriteriaQuery<ImportLineData> q = importLineQueryFactory.getAllImportLinesByImportRunQuery(data);
		return q.resultList();
	}


	@Transactional(readOnly = true)
	@Override
	public Page<ImportLineData> getErrorLinesByImportRun(final String importRunCode, final int pageNumber,
			final int pageSize) throws NoSuchImportRunException{
		// Paging arguments are checked before the code, and zero passes both checks. A page
		// request therefore fails on a negative number even when the code is also invalid.
		ServiceUtilities.checkNotNegative(pageNumber, "Page number");
		ServiceUtilities.checkNotNegative(pageSize, "Page size");
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		final ImportRunData data = importRunService.getImportRunByCode(importRunCode);
		return importLineQueryFactory.getAllImportLinesByImportRunQuery(data).resultList(
			new PageRequest(pageNumber, pageSize));
	}
}
