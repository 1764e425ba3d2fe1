// Stand-in for the order-management server (not available here): a key field of an entity is missing.
package com.calvitro.oms.domain.exception;

public class EntityValidationException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public EntityValidationException(final String message)
	{
		super(message);
	}
}
