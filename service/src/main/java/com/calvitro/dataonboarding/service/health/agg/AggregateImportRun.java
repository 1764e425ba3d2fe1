package com.calvitro.dataonboarding.service.health.agg;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.AggregateOperator;
import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;

/**
 * Recomputed daily at 00:01 with no grouping, so the result is one row counting all runs.
 */
@AggregationPojo(typeCode = ImportRunData._TYPECODE, live = false, sendEvent = false, cronExpression = "0 1 0 * * ?")
public class AggregateImportRun
{

	/**
	 * Counts the code attribute. Runs created since the last daily recomputation are not in this
	 * count yet.
	 */
	@Aggregate(attribute = "code", operator = AggregateOperator.COUNT)
	private long count;

	public long getCount()
	{
		return count;
	}

	public void setCount(long count)
	{
		this.count = count;
	}

}
