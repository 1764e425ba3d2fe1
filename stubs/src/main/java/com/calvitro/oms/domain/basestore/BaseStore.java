// Stand-in for the order-management server (not available here): a base store, keyed by its name.
package com.calvitro.oms.domain.basestore;

public class BaseStore
{
	private String name;
	private String description;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}
}
