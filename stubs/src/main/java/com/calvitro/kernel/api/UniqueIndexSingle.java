// Stand-in for the persistence platform (not available here): declares a unique index on one attribute.
package com.calvitro.kernel.api;

public class UniqueIndexSingle<T, V>
{
	public UniqueIndexSingle(final String name, final Class<T> type)
	{
		// a declaration only: uniqueness is checked by the services before they create
	}
}
