/*
 * Gives tests read-only access to import runs and their lines. Every method runs in a new
 * read-only transaction that suspends any transaction of the caller, so each poll of the wait
 * loops is a separate read. queryNew finds a run by creation time and file name, and the other
 * methods load a run by id and derive its status or lines.
 */
package com.calvitro.dataonboarding.framework.test;

import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;
import com.calvitro.kernel.api.HybrisId;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.Restrictions;
import com.calvitro.kernel.api.exceptions.ManagedObjectNotFoundException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/** DAO to used inside tests to access import run */
@Component
public class TestImportRunDAO
{
	@Autowired
	private PersistenceManager persistenceManager;

	@Autowired
	private ImportRunService importRunService;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public ImportRunData refresh(final HybrisId importRunId)
	{
		return (ImportRunData) persistenceManager.get(importRunId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public ImportRunData queryNew(final Date beforeDate, final String fileName) throws ManagedObjectNotFoundException
	{
		// Matches runs created at or after beforeDate with exactly this file name; the not-found
		// exception it declares is what the creation wait loop catches to keep polling.
		return persistenceManager.createCriteriaQuery(ImportRunData.class)
				.where(Restrictions.ge(ImportRunData.CREATIONTIME, beforeDate))
				.and(Restrictions.eq(ImportRunData.FILENAME, fileName))
				.uniqueResult();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public ImportRunStatusPojo getStatus(final HybrisId importRunId)
	{
		final ImportRunData importRun = (ImportRunData) persistenceManager.get(importRunId);
		// The status is computed by the import run service from the run just loaded in this
		// transaction.
		return importRunService.getStatus(importRun);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public ImportLineData getImportLine(final HybrisId importRunId, final int lineNumber)
	{
		final ImportRunData importRun = (ImportRunData) persistenceManager.get(importRunId);
		final List<ImportLineData> lines = importRun.getLines();
		// Null is returned both when the run has no line list and when no line has the number.
		if (lines == null)
		{
			return null;
		}

		// Linear scan that returns the first line with a matching number.
		for (final ImportLineData line : lines)
		{
			if (line.getLineNumber() == lineNumber)
			{
				return line;
			}
		}
		return null;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<ImportLineData> getErroneousImportLines(final HybrisId importRunId)
	{
		final ImportRunData importRun = (ImportRunData) persistenceManager.get(importRunId);
		// Returns every line of the run, unfiltered, which may be null when the run has no lines.
		return importRun.getLines();
	}
}
