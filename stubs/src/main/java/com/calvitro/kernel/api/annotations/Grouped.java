// Stand-in for the persistence platform (not available here): a field that holds a grouping attribute's value.
package com.calvitro.kernel.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Grouped
{
	String attribute();

	int priority();
}
