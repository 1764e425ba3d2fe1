// Stand-in for the platform's monitoring helper (not available here): runs figures per tenant and combines them.
package com.calvitro.commons.monitoring.helper;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a {@link CountingOperation} inside each given tenant's context.
 */
public class TenantContextHelper
{
	private final TenantContextService tenantContextService;

	public TenantContextHelper(final TenantContextService tenantContextService)
	{
		this.tenantContextService = tenantContextService;
	}

	public <T> T getForTenant(final CountingOperation<T> operation, final String tenant)
	{
		return tenantContextService.executeWithTenant(new TenantContextTemplate<T>(tenant)
		{
			@Override
			public T execute()
			{
				return operation.count();
			}
		});
	}

	public <T> Map<String, T> getPerTenant(final CountingOperation<T> operation, final Collection<String> tenants)
	{
		final Map<String, T> result = new HashMap<String, T>();
		for (final String tenant : tenants)
		{
			result.put(tenant, getForTenant(operation, tenant));
		}
		return result;
	}

	public long getSumForTenants(final CountingOperation<Long> operation, final Collection<String> tenants)
	{
		long sum = 0;
		for (final Long value : getPerTenant(operation, tenants).values())
		{
			sum += value;
		}
		return sum;
	}

	public Map<String, Long> getSumPerTenant(final CountingOperation<Map<String, Long>> operation,
			final Collection<String> tenants)
	{
		final Map<String, Long> result = new HashMap<String, Long>();
		for (final Map<String, Long> tenantMap : getPerTenant(operation, tenants).values())
		{
			for (final Map.Entry<String, Long> entry : tenantMap.entrySet())
			{
				final Long before = result.get(entry.getKey());
				result.put(entry.getKey(), before == null ? entry.getValue() : before + entry.getValue());
			}
		}
		return result;
	}

	public long getAverageForTenants(final CountingOperation<Long> operation, final Collection<String> tenants)
	{
		return tenants.isEmpty() ? 0 : getSumForTenants(operation, tenants) / tenants.size();
	}

	public long getMaxForTenants(final CountingOperation<Long> operation, final Collection<String> tenants)
	{
		long max = 0;
		for (final Long value : getPerTenant(operation, tenants).values())
		{
			max = Math.max(max, value);
		}
		return max;
	}
}
