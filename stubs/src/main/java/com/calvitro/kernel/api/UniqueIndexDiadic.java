// Stand-in for the persistence platform (not available here): declares a unique index on two attributes.
package com.calvitro.kernel.api;

public class UniqueIndexDiadic<T, V1, V2>
{
	public UniqueIndexDiadic(final String name, final Class<T> type)
	{
		// a declaration only: uniqueness is checked by the services before they create
	}
}
