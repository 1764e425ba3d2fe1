// Stand-in for the platform's tenant context service (not available here): sets the tenant on a Context.
package com.calvitro.commons.tenant;

import com.calvitro.commons.context.Context;

/**
 * {@link TenantContextService} that sets the template's tenant on the {@link Context} of the current thread and
 * restores the one before afterwards.
 */
public class MultiTenantContextService implements TenantContextService
{
	private final Context context;

	public MultiTenantContextService(final Context context)
	{
		this.context = context;
	}

	@Override
	public <T> T executeWithTenant(final TenantContextTemplate<T> template)
	{
		return executeWithTenant(template, RuntimeException.class, RuntimeException.class);
	}

	@Override
	public <T, E extends Exception> T executeWithTenant(final TenantContextTemplate<T> template, final Class<E> exception)
			throws E
	{
		return executeWithTenant(template, exception, exception);
	}

	@Override
	public <T, E1 extends Exception, E2 extends Exception> T executeWithTenant(final TenantContextTemplate<T> template,
			final Class<E1> exception1, final Class<E2> exception2) throws E1, E2
	{
		final String before = context.getTenant();
		context.setTenant(template.getTenant());
		try
		{
			return template.execute();
		}
		catch (final RuntimeException e)
		{
			throw e;
		}
		catch (final Exception e)
		{
			if (exception1.isInstance(e))
			{
				throw exception1.cast(e);
			}
			if (exception2.isInstance(e))
			{
				throw exception2.cast(e);
			}
			throw new IllegalStateException("Failed to execute in tenant '" + template.getTenant() + "'.", e);
		}
		finally
		{
			context.setTenant(before);
		}
	}

	@Override
	public String getCurrentTenant()
	{
		final String tenant = context.getTenant();
		return tenant == null ? DEFAULT_TENANT : tenant;
	}
}
