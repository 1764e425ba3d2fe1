// Stand-in for the persistence platform (not available here): the counters of one live data record.
package com.calvitro.kernel.api;

import java.util.Map;

public class LiveDataDTO
{
	private final Map<String, Object> attributes;

	public LiveDataDTO(final Map<String, Object> attributes)
	{
		this.attributes = attributes;
	}

	public Map<String, Object> getAttributes()
	{
		return attributes;
	}
}
