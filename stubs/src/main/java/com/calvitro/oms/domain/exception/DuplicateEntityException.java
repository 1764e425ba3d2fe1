// Stand-in for the order-management server (not available here): an entity with the same key exists already.
package com.calvitro.oms.domain.exception;

public class DuplicateEntityException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public DuplicateEntityException(final String message)
	{
		super(message);
	}
}
