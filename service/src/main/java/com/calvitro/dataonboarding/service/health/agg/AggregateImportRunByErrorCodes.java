/*
 * Groups ImportRunData runs by their errorCode attribute and counts each group, on a seconds-first
 * cron that reads 00:02:00 daily; AggregateHelper turns the rows into an error-code map.
 */
package com.calvitro.dataonboarding.service.health.agg;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.AggregateOperator;
import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;
import com.calvitro.kernel.api.annotations.Grouped;

@AggregationPojo(typeCode = ImportRunData._TYPECODE, live = false, sendEvent = false, cronExpression = "0 2 0 * * ?")
public class AggregateImportRunByErrorCodes
{

	@Grouped(attribute = "errorCode", priority = 1)
	private String errorCode;

	/**
	 * Counting the code attribute counts runs, since ImportRunData declares code not null and
	 * unique through its code index.
	 */
	@Aggregate(attribute = "code", operator = AggregateOperator.COUNT)
	private long numberOfOccurences;

	public String getErrorCode()
	{
		return errorCode;
	}

	public long getNumberOfOccurences()
	{
		return numberOfOccurences;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setNumberOfOccurences(long numberOfOccurences)
	{
		this.numberOfOccurences = numberOfOccurences;
	}

}
