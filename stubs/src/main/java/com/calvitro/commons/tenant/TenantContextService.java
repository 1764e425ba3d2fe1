// Stand-in for the platform's tenant context service (not available here).
package com.calvitro.commons.tenant;

/**
 * Runs templates inside the tenant they name. Checked exceptions of the given classes come out as they are, other
 * checked exceptions are wrapped unchecked.
 */
public interface TenantContextService
{
	/** Tenant seen by code that runs with no tenant set. */
	String DEFAULT_TENANT = "single";

	<T> T executeWithTenant(TenantContextTemplate<T> template);

	<T, E extends Exception> T executeWithTenant(TenantContextTemplate<T> template, Class<E> exception) throws E;

	<T, E1 extends Exception, E2 extends Exception> T executeWithTenant(TenantContextTemplate<T> template,
			Class<E1> exception1, Class<E2> exception2) throws E1, E2;

	String getCurrentTenant();
}
