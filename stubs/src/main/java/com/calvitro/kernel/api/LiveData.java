// Stand-in for the persistence platform (not available here): counters kept apart from the objects, under a name and a key.
package com.calvitro.kernel.api;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LiveData
{
	private final Map<String, Map<String, Object>> records = new HashMap<String, Map<String, Object>>();

	public synchronized void increment(final String name, final String attribute, final int delta, final String key)
	{
		final Map<String, Object> record = records.computeIfAbsent(name + '|' + key, k -> new HashMap<String, Object>());
		final Integer before = (Integer) record.get(attribute);
		record.put(attribute, Integer.valueOf(before == null ? delta : before + delta));
	}

	public synchronized Collection<LiveDataDTO> getLiveData(final String name, final String key)
	{
		final Map<String, Object> record = records.get(name + '|' + key);
		return record == null ? Collections.<LiveDataDTO> emptyList()
				: Collections.singletonList(new LiveDataDTO(new HashMap<String, Object>(record)));
	}
}
