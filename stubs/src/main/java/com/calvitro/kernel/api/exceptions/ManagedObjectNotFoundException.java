// Stand-in for the persistence platform (not available here): thrown when a query that needs one result finds none.
package com.calvitro.kernel.api.exceptions;

public class ManagedObjectNotFoundException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ManagedObjectNotFoundException(final String message)
	{
		super(message);
	}
}
