// Stand-in for the persistence platform (not available here): marks a class whose rows aggregate the objects of one type.
package com.calvitro.kernel.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AggregationPojo
{
	String typeCode();

	boolean live();

	boolean sendEvent();

	String cronExpression();
}
