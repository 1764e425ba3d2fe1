/*
 * Builds criteria queries over ImportRunData for the run service. Each method starts from a new
 * query over all runs and adds at most one restriction or one ordering. The queries are returned
 * without being run, so each caller picks a unique, optional-unique, list or paged result.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.CriteriaQuery;
import com.calvitro.kernel.api.PersistenceManager;
import com.calvitro.kernel.api.Restrictions;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("importRunQueryFactory")
@Transactional(readOnly = true)
public class ImportRunQueryFactory{

	@Resource
	private PersistenceManager persistenceManager;


	private CriteriaQuery<ImportRunData> getAllImportRunsQueryInternal(){
		return persistenceManager.createCriteriaQuery(ImportRunData.class);
	}


	/**
	 * ge makes the lower bound inclusive.
	 */
	public CriteriaQuery<ImportRunData> getImportRunByDateAfterQuery(final Date importRunStartDate){
		return getAllImportRunsQueryInternal().where(Restrictions.ge(ImportRunData.STARTDATE, importRunStartDate));
	}


	/**
	 * Serves both the lookup by code and the duplicate-code check in create.
	 */
	public CriteriaQuery<ImportRunData> getImportRunByCodeQuery(final String importRunCode){
		return getAllImportRunsQueryInternal().where(Restrictions.eq(ImportRunData.CODE, importRunCode));
	}

	/**
	 * Orders by start date with the false flag and no restriction. Both the full list and the
	 * paged list of runs use it.
	 */
	public CriteriaQuery<ImportRunData> getAllImportRunsQuery(){
		return getAllImportRunsQueryInternal().order(ImportRunData.STARTDATE, false);//NOSONAR
	}

	/**
	 * Selects runs whose finished flag is still false, meaning calculateStatus has not yet closed
	 * them.
	 */
	public CriteriaQuery<ImportRunData> getAllNonFinishedImportRunsQuery(){
		return getAllImportRunsQueryInternal().where(Restrictions.eq(ImportRunData.FINISHED, Boolean.FALSE));
	}
}
