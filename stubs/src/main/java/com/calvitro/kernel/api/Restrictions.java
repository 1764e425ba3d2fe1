// Stand-in for the persistence platform (not available here): conditions of a criteria query.
package com.calvitro.kernel.api;

import java.util.Objects;
import java.util.function.Predicate;

public final class Restrictions
{
	private Restrictions()
	{
		// factory
	}

	/**
	 * A condition on the values of one attribute.
	 */
	public static final class Criterion
	{
		final String attribute;
		final Predicate<Object> test;

		Criterion(final String attribute, final Predicate<Object> test)
		{
			this.attribute = attribute;
			this.test = test;
		}
	}

	public static <V> Criterion eq(final AttributeType<?, V> attribute, final V value)
	{
		return new Criterion(attribute.name(), v -> Objects.equals(v, value));
	}

	@SuppressWarnings("unchecked")
	public static <V extends Comparable<? super V>> Criterion ge(final AttributeType<?, V> attribute, final V value)
	{
		return new Criterion(attribute.name(), v -> v != null && ((V) v).compareTo(value) >= 0);
	}
}
