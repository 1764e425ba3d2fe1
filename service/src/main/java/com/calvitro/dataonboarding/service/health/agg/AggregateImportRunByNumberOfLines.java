/*
 * Computes the average, minimum and maximum of amountLines over all ImportRunData runs with no
 * grouped attribute, so AggregateHelper fetches the result with an empty key array.
 */
package com.calvitro.dataonboarding.service.health.agg;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.AggregateOperator;
import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;

import java.math.BigDecimal;

@AggregationPojo(typeCode = ImportRunData._TYPECODE, live = false, sendEvent = false, cronExpression = "0 4 0 * * ?")
public class AggregateImportRunByNumberOfLines
{

	/**
	 * AVG is held as BigDecimal so a fractional mean is kept, e.g. runs of 3 and 4 lines give 3.5,
	 * while MIN and MAX of the int attribute fit in long.
	 */
	@Aggregate(attribute = "amountLines", operator = AggregateOperator.AVG)
	private BigDecimal avgImportLines;

	@Aggregate(attribute = "amountLines", operator = AggregateOperator.MIN)
	private long minImportLines;

	@Aggregate(attribute = "amountLines", operator = AggregateOperator.MAX)
	private long maxImportLines;

	public long getMinImportLines()
	{
		return minImportLines;
	}

	public long getMaxImportLines()
	{
		return maxImportLines;
	}

	public BigDecimal getAvgImportLines()
	{
		return avgImportLines;
	}

	public void setMaxImportLines(long maxImportLines)
	{
		this.maxImportLines = maxImportLines;
	}

	public void setAvgImportLines(BigDecimal avgImportLines)
	{
		this.avgImportLines = avgImportLines;
	}

	public void setMinImportLines(long minImportLines)
	{
		this.minImportLines = minImportLines;
	}

}
