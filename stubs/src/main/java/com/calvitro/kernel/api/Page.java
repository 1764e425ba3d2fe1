// Stand-in for the persistence platform (not available here): one page of query results.
package com.calvitro.kernel.api;

import java.util.List;

public class Page<T>
{
	private final List<T> content;
	private final long totalElements;

	public Page(final List<T> content, final long totalElements)
	{
		this.content = content;
		this.totalElements = totalElements;
	}

	public List<T> getContent()
	{
		return content;
	}

	public int getNumberOfElements()
	{
		return content.size();
	}

	public long getTotalElements()
	{
		return totalElements;
	}
}
