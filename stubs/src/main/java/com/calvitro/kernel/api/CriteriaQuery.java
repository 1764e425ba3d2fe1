// Stand-in for the persistence platform (not available here): a query over the stored objects of one type in the current tenant.
package com.calvitro.kernel.api;

import com.calvitro.kernel.api.exceptions.ManagedObjectNotFoundException;
import com.calvitro.kernel.regioncache.PageRequest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class CriteriaQuery<T>
{
	private final String typeCode;
	private final Supplier<List<T>> source;
	private final Function<T, java.util.Map<String, Object>> values;
	private final List<Restrictions.Criterion> criteria = new ArrayList<Restrictions.Criterion>();
	private Comparator<T> order;

	public CriteriaQuery(final String typeCode, final Supplier<List<T>> source, final Function<T, java.util.Map<String, Object>> values)
	{
		this.typeCode = typeCode;
		this.source = source;
		this.values = values;
	}

	public CriteriaQuery<T> where(final Restrictions.Criterion criterion)
	{
		criteria.add(criterion);
		return this;
	}

	public CriteriaQuery<T> and(final Restrictions.Criterion criterion)
	{
		return where(criterion);
	}

	public CriteriaQuery<T> order(final AttributeType<?, ?> attribute)
	{
		return order(attribute, true);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CriteriaQuery<T> order(final AttributeType<?, ?> attribute, final boolean ascending)
	{
		final Comparator<T> comparator = Comparator.comparing(o -> (Comparable) values.apply(o).get(attribute.name()),
				Comparator.nullsFirst(Comparator.naturalOrder()));
		order = ascending ? comparator : comparator.reversed();
		return this;
	}

	public List<T> resultList()
	{
		final List<T> result = new ArrayList<T>();
		for (final T candidate : source.get())
		{
			if (criteria.stream().allMatch(c -> c.test.test(values.apply(candidate).get(c.attribute))))
			{
				result.add(candidate);
			}
		}
		if (order != null)
		{
			result.sort(order);
		}
		return result;
	}

	public Page<T> resultList(final PageRequest request)
	{
		final List<T> all = resultList();
		final int from = (int) Math.min(all.size(), (long) request.getPage() * request.getSize());
		final int to = Math.min(all.size(), from + request.getSize());
		return new Page<T>(new ArrayList<T>(all.subList(from, to)), all.size());
	}

	public T optionalUniqueResult()
	{
		final List<T> result = resultList();
		if (result.size() > 1)
		{
			throw new IllegalStateException(result.size() + " objects of type " + typeCode + " match a unique query.");
		}
		return result.isEmpty() ? null : result.get(0);
	}

	public T uniqueResult()
	{
		final T result = optionalUniqueResult();
		if (result == null)
		{
			throw new ManagedObjectNotFoundException("No object of type " + typeCode + " matches.");
		}
		return result;
	}
}
