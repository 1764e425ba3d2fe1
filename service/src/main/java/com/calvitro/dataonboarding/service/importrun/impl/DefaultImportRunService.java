/*
 * Creates and looks up import runs and derives their status from two sources. The stored
 * ImportRunData holds the code, route, expected line count, error code, finished flag and
 * processing status. Per-line success and error counts live in the live-data store under the run's
 * id, incremented by DefaultImportLineService. getStatus merges both, plus the type and mode
 * parsed from the route, into an ImportRunStatusPojo. calculateStatus uses the counts to update
 * the finished flag and processing status. The update methods follow one pattern: look the run up
 * by code, change the managed entity, flush.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.domain.ProcessingStatus;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.dataonboarding.service.util.ServiceUtilities;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.LiveData;
import com.calvitro.kernel.api.LiveDataDTO;
import com.calvitro.kernel.api.Page;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.exceptions.ManagedObjectNotFoundException;
import com.calvitro.kernel.regioncache.PageRequest;

import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Default implementation of {@link ImportRunService}.
 */
@Component(value = "importRunService")
public class DefaultImportRunService implements ImportRunService{

	private static final Logger LOG = LoggerFactory.getLogger(DefaultImportRunService.class);

	@Resource
	private PersistenceManager persistenceManager;

	@Resource
	private ImportRunQueryFactory importRunQueryFactory;

	@Autowired
	private LiveData mongoDBLiveData;

	@Autowired
	private Properties applicationProperties;

	/**
	 * Sets the expected line total, which calculateFinishedStatus compares with the summed live
	 * counts.
	 */
	@Transactional
	@Override
	public void updateAmountOfLines(final String importRunCode, final int amountOfLines) throws NoSuchImportRunException{
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		// The run returned by the lookup is a managed entity, so calling the setter is enough; the
		// flush below pushes the change to the store right away.
		getImportRunByCode(importRunCode).setAmountLines(amountOfLines);
		persistenceManager.flush();

	}

	/**
	 * The error code must be non-empty, while the stack trace may be null. Once an error code is
	 * set, the next calculateStatus marks the run finished and INVALID.
	 */
	@Override
	@Transactional
	public void updateErrorCause(final String importRunCode, final String errorCode, final String stackTrace)
			throws NoSuchImportRunException{
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		ServiceUtilities.checkNotNullOrEmpty(errorCode, ImportRunData.ERRORCODE.name());
		final ImportRunData importRunData = getImportRunByCode(importRunCode);
		importRunData.setErrorCode(errorCode);
		importRunData.setErrorStackTrace(stackTrace);
		persistenceManager.flush();
	}


	/**
	 * noRollbackFor keeps a NoSuchImportRunException thrown here from marking the caller's
	 * transaction rollback-only, so create and update callers can catch it and carry on.
	 */
	@Transactional(readOnly = true, noRollbackFor = NoSuchImportRunException.class)
	@Override
	public ImportRunData getImportRunByCode(final String importRunCode) throws NoSuchImportRunException{
		ServiceUtilities.checkNotNullOrEmpty(importRunCode, ImportRunData.CODE.name());
		try
		{
			final CriteriaQuery<ImportRunData> q = importRunQueryFactory.getImportRunByCodeQuery(importRunCode);
			// uniqueResult reports a missing run as ManagedObjectNotFoundException, which is
			// converted into the checked NoSuchImportRunException.
			return q.uniqueResult();
		}
		catch (final ManagedObjectNotFoundException e)
		{
			throw new NoSuchImportRunException("No import run found for code '" + importRunCode + "'.", e);
		}
	}


	/**
	 * The query uses greater-or-equal, so a run that started exactly at the given date is
	 * included.
	 */
	@Transactional(readOnly = true)
	@Override
	public Collection<ImportRunData> getImportRunByDateAfter(final Date importRunStartDate){
		ServiceUtilities.checkNotNull(importRunStartDate, ImportRunData.STARTDATE.name());
		final CriteriaQuery<ImportRunData> q = importRunQueryFactory.getImportRunByDateAfterQuery(importRunStartDate);
		return q.resultList();
	}


	/**
	 * Refuses a code that is already in use, then builds the run from the input. The start date is
	 * always the current time, not a value taken from the input.
	 */
	@Transactional
	@Override
	public ImportRunData create(final ImportRunCreationData importRun) throws ImportRunAlreadyExistsException{
		ServiceUtilities.checkNotNull(importRun, "importRun");
		final CriteriaQuery<ImportRunData> qry = importRunQueryFactory.getImportRunByCodeQuery(importRun.getCode());
		if (qry.optionalUniqueResult() != null)//NOSONAR
		{
			throw new ImportRunAlreadyExistsException("ImportRun with code " + importRun.getCode() + " already exists");
		}

		final ImportRunData data = persistenceManager.create(ImportRunData.class);
		data.setCode(importRun.getCode());
		data.setStartDate(new Date());
		data.setRoute(importRun.getRoute());
		data.setFileName(importRun.getFileName());
		data.setAmountLines(importRun.getAmountOfLines());
		data.setErrorCode(importRun.getErrorCode());
		// A run created with an error code starts out finished and INVALID. Otherwise it starts
		// unfinished and SUCCESSFUL, which calculateProcessingStatus may later lower to WARNING or
		// ERRONEOUS.
		data.setFinished(importRun.getErrorCode() != null);
		data.setProcessingStatus(importRun.getErrorCode() == null ? ProcessingStatus.SUCCESSFUL : ProcessingStatus.INVALID);
		data.setErrorStackTrace(importRun.getErrorStackTrace());
		persistenceManager.flush();
		return data;
	}


	/**
	 * Only null is checked here; an empty code is still rejected, by getImportRunByCode.
	 */
	@Transactional(readOnly = true)
	@Override
	public ImportRunStatusPojo getStatus(final String importRunCode) throws NoSuchImportRunException{
		ServiceUtilities.checkNotNull(importRunCode, ImportRunData.CODE.name());
		final ImportRunData data = getImportRunByCode(importRunCode);
		return getStatus(data);
	}


	/**
	 * For example, with an expected total of 10, 7 successes and 3 errors, the result reports 10
	 * to process, 7 successful and 3 erroneous. running is the inverse of the stored finished
	 * flag.
	 */
	@Transactional(readOnly = true)
	@Override
	public ImportRunStatusPojo getStatus(final ImportRunData data){
		final Collection<LiveDataDTO> liveDataDtos = mongoDBLiveData.getLiveData(AttributeConstants.LIVE_DATA_NAME, data
			.getId().toString());
		final int numLinesSuccess = getIntegerLiveDataAttribute(liveDataDtos, AttributeConstants.ATTRIBUTE_NUM_LINES_SUCCESS);
		final int numLinesError = getIntegerLiveDataAttribute(liveDataDtos, AttributeConstants.ATTRIBUTE_NUM_LINES_ERROR);
		// Throws IllegalArgumentException for an empty route. A route that does not match the
		// pattern yields the whole route, lowercased, as both type and mode.
		final RouteParser.ParsedRoute route = RouteParser.parse(data.getRoute());
		final ImportRunStatusPojo result = new ImportRunStatusPojo(data.getCode(), data.getStartDate(), data.getModifiedTime());
		result.setAmountErroneous(numLinesError);
		result.setAmountToProcess(data.getAmountLines());
		result.setAmountSuccessful(numLinesSuccess);
		result.setType(route.getType());
		result.setMode(route.getMode());
		result.setErrorCode(data.getErrorCode());
		result.setProcessingStatus(data.getProcessingStatus());
		result.setRunning(!data.isFinished());
		return result;
	}

	/**
	 * Reads only the first DTO of the collection. An empty collection or a missing attribute gives
	 * 0, so a run with no lines reported yet shows zero counts. The value must be stored as an
	 * Integer for the cast to succeed.
	 */
	private int getIntegerLiveDataAttribute(final Collection<LiveDataDTO> dtos, final String attribute)
	{
		if (dtos.isEmpty())
		{
			return 0;
		}
		final LiveDataDTO liveDataDto = dtos.iterator().next();
		final Integer result = (Integer) liveDataDto.getAttributes().get(attribute);
		if (result == null)
		{
			return 0;
		}
		return result;
	}

	@Transactional(readOnly = true)
	@Override
	public Collection<ImportRunData> getImportRuns(){
		return importRunQueryFactory.getAllImportRunsQuery().resultList();
	}


	/**
	 * A page number or page size of zero is accepted; only negative values fail.
	 */
	@Transactional(readOnly = true)
	@Override
	public Page<ImportRunData> getImportRuns(final int pageNumber, final int pageSize){
		ServiceUtilities.checkNotNegative(pageNumber, "Page number");
		ServiceUtilities.checkNotNegative(pageSize, "Page size");
		return importRunQueryFactory.getAllImportRunsQuery().resultList(new PageRequest(pageNumber, pageSize));
	}

	/**
	 * Both calculations use the same counts, read once. The flush then writes any change to the
	 * finished flag or the processing status.
	 */
	@Override
	public void calculateStatus(final ImportRunData importRun)
	{
		final Collection<LiveDataDTO> liveDataDtos = mongoDBLiveData.getLiveData(AttributeConstants.LIVE_DATA_NAME, importRun
				.getId().toString());
		final int numLinesError = getIntegerLiveDataAttribute(liveDataDtos, AttributeConstants.ATTRIBUTE_NUM_LINES_ERROR);
		final int numLinesSuccess = getIntegerLiveDataAttribute(liveDataDtos, AttributeConstants.ATTRIBUTE_NUM_LINES_SUCCESS);
		calculateFinishedStatus(importRun, numLinesSuccess, numLinesError);
		calculateProcessingStatus(importRun, numLinesSuccess, numLinesError);
		persistenceManager.flush();
	}

	/**
	 * Finishing only ever goes one way: a finished run is left alone. A run finishes when it has
	 * an error code, or when successes plus errors equal the expected total. For example, 7 + 3
	 * against 10 finishes it, while 7 + 2 leaves it running. An expected total of 0 with no counts
	 * also finishes it at once.
	 */
	private void calculateFinishedStatus(final ImportRunData importRun, final int succesfulLines, final int erroneousLines)
	{
		if (!importRun.isFinished()
				&& (importRun.getErrorCode() != null || (succesfulLines + erroneousLines == importRun.getAmountLines())))
		{
			importRun.setFinished(true);
			LOG.debug("ImportRun " + importRun.getCode() + " set to finished.");
		}
	}


	/**
	 * INVALID is terminal. Otherwise the checks run in order: an error code gives INVALID, errors
	 * with no successes give ERRONEOUS, and errors alongside successes give WARNING. With no
	 * errors nothing changes. For example, 0 successes and 4 errors gives ERRONEOUS, and 2
	 * successes and 4 errors gives WARNING.
	 */
	private void calculateProcessingStatus(final ImportRunData importRun, final int succesfulLines, final int erroneousLines)
	{
		final ProcessingStatus currentStatus = importRun.getProcessingStatus();
		ProcessingStatus nextStatus = null;

		if (!currentStatus.equals(ProcessingStatus.INVALID))
		{
			if (importRun.getErrorCode() != null)
			{
				nextStatus = ProcessingStatus.INVALID;
			}
			else if (erroneousLines > 0 && succesfulLines == 0)
			{
				nextStatus = ProcessingStatus.ERRONEOUS;
			}
			else if (erroneousLines > 0 && succesfulLines > 0)
			{
				nextStatus = ProcessingStatus.WARNING;
			}
		}
		// The status is written and logged only on a real change, so repeated calls with unchanged
		// counts do nothing.
		if (nextStatus != null && !nextStatus.equals(currentStatus))
		{
			importRun.setProcessingStatus(nextStatus);
			LOG.debug("ImportRun " + importRun.getCode() + " status updated to:" + nextStatus.name());
		}
	}

}
