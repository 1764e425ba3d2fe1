// Stand-in for the persistence platform (not available here): names a stored attribute.
package com.calvitro.kernel.api;

/**
 * Attribute of a managed type.
 *
 * @param <T>
 *           owning type
 * @param <V>
 *           value type
 */
public class AttributeType<T, V>
{
	private final String name;

	public AttributeType(final String name)
	{
		this.name = name;
	}

	public String name()
	{
		return name;
	}
}
