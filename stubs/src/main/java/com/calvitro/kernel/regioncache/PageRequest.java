// Stand-in for the persistence platform (not available here): a requested page, numbered from 0.
package com.calvitro.kernel.regioncache;

public class PageRequest
{
	private final int page;
	private final int size;

	public PageRequest(final int page, final int size)
	{
		this.page = page;
		this.size = size;
	}

	public int getPage()
	{
		return page;
	}

	public int getSize()
	{
		return size;
	}
}
