// Stand-in for the persistence platform (not available here): operators of an aggregate.
package com.calvitro.kernel.api;

public enum AggregateOperator
{
	COUNT, AVG, MIN, MAX
}
