// Stand-in for the persistence platform (not available here): aggregates of stored objects, computed on every read from the objects of the current tenant.
package com.calvitro.kernel.api;

import com.calvitro.kernel.api.annotations.Aggregate;
import com.calvitro.kernel.api.annotations.AggregationPojo;
import com.calvitro.kernel.api.annotations.Grouped;
import com.calvitro.kernel.engine.mongo.MongoDBPersistenceEngine;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the rows of an {@link AggregationPojo} class: the stored objects of its type code are grouped by the values of
 * its {@link Grouped} fields (in priority order; a null value is a group of its own), and each {@link Aggregate} field
 * gets COUNT, AVG, MIN or MAX of its attribute over a group.
 */
public class AggregationService
{
	private final MongoDBPersistenceEngine engine;

	public AggregationService(final MongoDBPersistenceEngine engine)
	{
		this.engine = engine;
	}

	/**
	 * @return the row of the given group keys; a row of zeros when no object falls into it
	 */
	public <T> T getAggregate(final Class<T> type, final Object[] keys)
	{
		final Collection<T> rows = getAggregates(type, keys);
		return rows.isEmpty() ? row(type, grouped(type), keys, new ArrayList<Map<String, Object>>()) : rows.iterator().next();
	}

	/**
	 * @return the rows whose group keys start with the given ones
	 */
	public <T> Collection<T> getAggregates(final Class<T> type, final Object[] keys)
	{
		final List<Field> grouped = grouped(type);
		final Map<List<Object>, List<Map<String, Object>>> groups = new LinkedHashMap<List<Object>, List<Map<String, Object>>>();
		for (final Map<String, Object> values : engine.getValues(type.getAnnotation(AggregationPojo.class).typeCode()))
		{
			final List<Object> key = new ArrayList<Object>();
			for (final Field field : grouped)
			{
				key.add(values.get(field.getAnnotation(Grouped.class).attribute()));
			}
			if (key.subList(0, keys.length).equals(Arrays.asList(keys)))
			{
				groups.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>()).add(values);
			}
		}
		final List<T> result = new ArrayList<T>();
		groups.forEach((key, members) -> result.add(row(type, grouped, key.toArray(), members)));
		return result;
	}

	/**
	 * Aggregates are computed when they are read, so there is nothing to recalculate.
	 */
	public void recalculateAggregation(final Class<?> type)
	{
		// always current
	}

	private static List<Field> grouped(final Class<?> type)
	{
		final List<Field> result = new ArrayList<Field>();
		for (final Field field : type.getDeclaredFields())
		{
			if (field.isAnnotationPresent(Grouped.class))
			{
				result.add(field);
			}
		}
		result.sort(Comparator.comparingInt(f -> f.getAnnotation(Grouped.class).priority()));
		return result;
	}

	private static <T> T row(final Class<T> type, final List<Field> grouped, final Object[] keys,
			final List<Map<String, Object>> members)
	{
		try
		{
			final T row = type.getDeclaredConstructor().newInstance();
			for (int i = 0; i < keys.length; i++)
			{
				set(row, grouped.get(i), keys[i]);
			}
			for (final Field field : type.getDeclaredFields())
			{
				final Aggregate aggregate = field.getAnnotation(Aggregate.class);
				if (aggregate != null)
				{
					set(row, field, compute(aggregate, members));
				}
			}
			return row;
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("Can't build aggregate " + type.getName(), e);
		}
	}

	private static BigDecimal compute(final Aggregate aggregate, final List<Map<String, Object>> members)
	{
		final List<BigDecimal> numbers = new ArrayList<BigDecimal>();
		long count = 0;
		for (final Map<String, Object> values : members)
		{
			final Object value = values.get(aggregate.attribute());
			if (value != null)
			{
				count++;
			}
			if (value instanceof Number)
			{
				numbers.add(new BigDecimal(value.toString()));
			}
		}
		switch (aggregate.operator())
		{
			case COUNT:
				return BigDecimal.valueOf(count);
			case AVG:
				return numbers.isEmpty() ? BigDecimal.ZERO
						: numbers.stream().reduce(BigDecimal.ZERO, BigDecimal::add)
								.divide(BigDecimal.valueOf(numbers.size()), MathContext.DECIMAL64);
			case MIN:
				return numbers.stream().min(Comparator.naturalOrder()).orElse(BigDecimal.ZERO);
			default:
				return numbers.stream().max(Comparator.naturalOrder()).orElse(BigDecimal.ZERO);
		}
	}

	private static void set(final Object row, final Field field, final Object value) throws IllegalAccessException
	{
		field.setAccessible(true);
		final Class<?> type = field.getType();
		if (value instanceof BigDecimal && type != BigDecimal.class)
		{
			final BigDecimal number = (BigDecimal) value;
			field.set(row, type == int.class || type == Integer.class ? (Object) number.intValue() : (Object) number.longValue());
		}
		else if (value != null || !type.isPrimitive())
		{
			field.set(row, value);
		}
	}
}
