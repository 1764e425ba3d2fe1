// Stand-in for the platform's monitoring helper (not available here).
package com.calvitro.commons.monitoring.helper;

/**
 * A figure computed inside one tenant.
 *
 * @param <T>
 *           type of the figure
 */
public interface CountingOperation<T>
{
	T count();
}
