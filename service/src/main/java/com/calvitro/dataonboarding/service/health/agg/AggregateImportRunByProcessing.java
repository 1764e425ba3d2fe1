/*
 * Counts ImportRunData runs per processingStatus value, one row per ProcessingStatus group, on a
 * seconds-first cron that reads 00:05:00 daily; AggregateHelper sums the non-SUCCESSFUL rows into
 * its failed-import total.
 */
package com.calvitro.dataonboarding.service.health.agg;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.domain.ProcessingStatus;
import com.calvitro.kernel.api.AggregateOperator;
import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;
import com.calvitro.kernel.api.annotations.Grouped;

@AggregationPojo(typeCode = ImportRunData._TYPECODE, live = false, sendEvent = false, cronExpression = "0 5 0 * * ?")
public class AggregateImportRunByProcessing
{
	@Grouped(attribute = "processingStatus", priority = 1)
	private ProcessingStatus processingStatus;

	/**
	 * Counting the not-null, uniquely indexed code attribute gives the number of runs in the
	 * status group.
	 */
	@Aggregate(attribute = "code", operator = AggregateOperator.COUNT)
	private long count;

	public ProcessingStatus getProcessingStatus()
	{
		return processingStatus;
	}

	public long getCount()
	{
		return count;
	}

	public void setProcessingStatus(ProcessingStatus processingStatus)
	{
		this.processingStatus = processingStatus;
	}

	public void setCount(long count)
	{
		this.count = count;
	}

}
