// Stand-in for the persistence platform (not available here): the id of a managed object.
package com.calvitro.kernel.api;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Id of a stored object: its tenant, its type code and a number unique in this process.
 */
public final class HybrisId
{
	private static final AtomicLong SEQUENCE = new AtomicLong();

	private final String tenant;
	private final String typeCode;
	private final long number = SEQUENCE.incrementAndGet();

	public HybrisId(final String tenant, final String typeCode)
	{
		this.tenant = tenant;
		this.typeCode = typeCode;
	}

	public String getTenant()
	{
		return tenant;
	}

	public String getTypeCode()
	{
		return typeCode;
	}

	@Override
	public String toString()
	{
		return tenant + "/" + typeCode + "/" + number;
	}
}
