/*
 * Counts ImportRunData runs split by the finished flag, one row per flag value; AggregateHelper
 * reads the false row as the number of running imports.
 */
package com.calvitro.dataonboarding.service.health.agg;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.AggregateOperator;
import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;
import com.calvitro.kernel.api.annotations.Grouped;

/**
 * This seconds-first cron fires at minute 3 of every hour, unlike the daily schedules of the
 * sibling aggregates.
 */
@AggregationPojo(typeCode = ImportRunData._TYPECODE, live = false, sendEvent = false, cronExpression = "0 3 * * * ?")
public class AggregateImportRunByFinishedStatus
{
	@Grouped(attribute = "finished", priority = 1)
	private boolean finished;

	@Aggregate(attribute = "code", operator = AggregateOperator.COUNT)
	private long count;

	public boolean isFinished()
	{
		return finished;
	}

	public long getCount()
	{
		return count;
	}

	public void setFinished(boolean finished)
	{
		this.finished = finished;
	}

	public void setCount(long count)
	{
		this.count = count;
	}


}
