// Stand-in for the platform's tenant template (not available here): work to run inside one tenant.
package com.calvitro.commons.tenant;

/**
 * Work that a {@link TenantContextService} runs with its tenant set.
 *
 * @param <T>
 *           result type
 */
public abstract class TenantContextTemplate<T>
{
	private final String tenant;

	public TenantContextTemplate(final String tenant)
	{
		this.tenant = tenant;
	}

	public String getTenant()
	{
		return tenant;
	}

	public abstract T execute() throws Exception;
}
