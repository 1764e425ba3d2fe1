// Stand-in for the platform's request context (not available here): holds the current tenant of a thread.
package com.calvitro.commons.context;

/**
 * The context values of the current thread.
 */
public interface Context
{
	String getTenant();

	void setTenant(String tenant);
}
