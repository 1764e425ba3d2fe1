/*
 * Answers import-run statistics by fetching rows of the aggregate classes through the injected
 * AggregationService instead of reading runs directly. Single-row lookups call getAggregate with a
 * key array that matches the grouped attributes, and is empty when there is no grouping. Multi-row
 * lookups call getAggregates and fold the rows in memory.
 */
package com.calvitro.dataonboarding.service.health.impl;

import com.calvitro.dataonboarding.service.domain.ProcessingStatus;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRun;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByErrorCodes;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByFinishedStatus;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByNumberOfLines;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByProcessing;
import com.calvitro.kernel.api.AggregationService;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads import run statistics from the precomputed aggregates.
 */
@Component
public class AggregateHelper
{
	@Autowired
	private AggregationService aggregationService;

	public long getOverallNumberOfImports()
	{
		return aggregationService.getAggregate(AggregateImportRun.class, new Object[0]).getCount();
	}

	public long getNumberOfRunningImports()
	{
		// The key array holds the value of the finished grouping, so false selects the row
		// counting runs not yet marked finished.
		return aggregationService.getAggregate(AggregateImportRunByFinishedStatus.class,
				new Object[] { false }).getCount();
	}

	public long getNumberOfFailedImports()
	{
		final Collection<AggregateImportRunByProcessing> list = aggregationService
				.getAggregates(AggregateImportRunByProcessing.class, new Object[0]);

		long result = 0L;
		for (final AggregateImportRunByProcessing aggregateImportRunByProcessingStatus : list)
		{
			// Every status other than SUCCESSFUL counts as failed, including WARNING and a null
			// status; e.g. SUCCESSFUL 10, ERRONEOUS 2, WARNING 3 gives 5.
			if (!ProcessingStatus.SUCCESSFUL.equals(aggregateImportRunByProcessingStatus.getProcessingStatus()))
			{
				result = result + aggregateImportRunByProcessingStatus.getCount();
			}
		}

		return result;
	}

	public Map<String, Long> getTopTenImportErrors()
	{
		final Collection<AggregateImportRunByErrorCodes> topTenList = aggregationService
				.getAggregates(AggregateImportRunByErrorCodes.class, new Object[0]);

		final Map<String, Long> result = new HashMap<String, Long>();
		for (final AggregateImportRunByErrorCodes aggregateImportRunByErrorCodes : topTenList)
		{
			// Each row adds one entry keyed by its error code; a repeated code would keep the
			// count of the later row.
			result.put(aggregateImportRunByErrorCodes.getErrorCode(),
					Long.valueOf(aggregateImportRunByErrorCodes.getNumberOfOccurences()));
		}

		// drop the group of runs stored without an error code
		result.remove(null);

		return result;
	}

	/**
	 * A missing aggregate row fails with a NullPointerException before any value is returned.
	 */
	public Long getMaxNumberOfLinesForAllImports()
	{
		return aggregationService.getAggregate(AggregateImportRunByNumberOfLines.class,
				new Object[0]).getMaxImportLines();
	}

	public BigDecimal getAverageNumberOfLinesForAllImports()
	{
		// Returns the AVG value unchanged, so its scale is whatever the aggregation produced.
		return aggregationService.getAggregate(AggregateImportRunByNumberOfLines.class,
				new Object[0]).getAvgImportLines();
	}
}
