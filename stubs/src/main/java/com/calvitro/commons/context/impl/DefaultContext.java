// Stand-in for the platform's request context (not available here): keeps the tenant per thread.
package com.calvitro.commons.context.impl;

import com.calvitro.commons.context.Context;

/**
 * Thread bound {@link Context}.
 */
public class DefaultContext implements Context
{
	private final ThreadLocal<String> tenant = new ThreadLocal<String>();

	@Override
	public String getTenant()
	{
		return tenant.get();
	}

	@Override
	public void setTenant(final String value)
	{
		if (value == null)
		{
			tenant.remove();
		}
		else
		{
			tenant.set(value);
		}
	}
}
