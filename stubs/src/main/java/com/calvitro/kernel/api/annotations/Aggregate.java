// Stand-in for the persistence platform (not available here): a field that holds an aggregate of one attribute.
package com.calvitro.kernel.api.annotations;

import com.calvitro.kernel.api.AggregateOperator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Aggregate
{
	String attribute();

	AggregateOperator operator();
}
