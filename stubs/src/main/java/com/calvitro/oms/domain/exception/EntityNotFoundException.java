// Stand-in for the order-management server (not available here): no entity has the given key.
package com.calvitro.oms.domain.exception;

public class EntityNotFoundException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public EntityNotFoundException(final String message)
	{
		super(message);
	}
}
