/*
 * Builds criteria queries over ImportLineData for the line service. Each method returns a fresh
 * query that has not been run yet, so the caller decides whether to run it as a unique,
 * optional-unique or paged lookup.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.Restrictions;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("importLineQueryFactory")
@Transactional(readOnly = true)
public class ImportLineQueryFactory
{
	@Resource
	private PersistenceManager persistenceManager;

	private CriteriaQuery<ImportLineData> getAllImportLinesQueryInternal()
	{
		return persistenceManager.createCriteriaQuery(ImportLineData.class);
	}

	/**
	 * The result is sorted by line number, so both the full list and the paged list come back in
	 * line order.
	 */
	public CriteriaQuery<ImportLineData> getAllImportLinesByImportRunQuery(final ImportRunData importRun)
	{
		final CriteriaQuery<ImportLineData> result = getAllImportLinesQueryInternal().where(
				Restrictions.eq(ImportLineData.IMPORTRUN, importRun));
		return result.order(ImportLineData.LINENUMBER);//NOSONAR
	}

	/**
	 * Combines run and line number. create uses it to detect a repeated line number, and the
	 * single-line lookup uses it as a unique match.
	 */
	public CriteriaQuery<ImportLineData> getAllImportLinesByImportRunAndLineNumberQuery(final ImportRunData importRun,
																						final int lineNumber)
	{
		return getAllImportLinesQueryInternal().where(Restrictions.eq(ImportLineData.IMPORTRUN, importRun)).and(
				Restrictions.eq(ImportLineData.LINENUMBER, lineNumber));
	}
}
