package com.calvitro.dataonboarding.framework.extract;

import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Helper service for extracting schemaless attributes out of a map of properties.
 * 
 */
@Component("schemalessExtractor")
public class SchemalessAttributesExtractor
{
	/**
	 * Identifies all keys within the given map that have no corresponding field within the given class, and wraps those
	 * as schemaless value within a new map. The extracted keys are then removed from the given map and the newly created
	 * map is returned. Keys containing a '.' are left untouched.
	 * 
	 * @param clazz
	 *           Class the given map shall be compliant to.
	 * @param flatProperties
	 *           Map of properties to be converted. This map is modified.
	 * @return Schemaless attributes extracted from the given map.
	 */
	public Map<String, Serializable> extract(final Class<? extends Object> clazz,
			final Map<String, Serializable> flatProperties)
	{
		Map<String, Serializable> result = new HashMap<String, Serializable>();
		// Iterates over a copy of the key set so entries can be removed from the map inside the
		// loop.
		for (final String name : Sets.newHashSet(flatProperties.keySet()))
		{
			if (!hasField(clazz, name))
			{
				Serializable value = flatProperties.get(name);
				// Dotted keys are never moved even without a matching field, so they stay in the
				// given map.
				if (!name.contains("."))
				{
					result.put(name, value);
					flatProperties.remove(name);
				}
			}
		}
		return result;
	}

	/**
	 * Searches declared fields of the class and then every superclass, including private ones,
	 * because getDeclaredField ignores inherited fields.
	 */
	private boolean hasField(final Class<? extends Object> clazz, final String fieldName)
	{
		boolean result = true;
		try
		{
			clazz.getDeclaredField(fieldName);
		}
		catch (NoSuchFieldException e)
		{
			// Recursion stops at Object, whose superclass is null, giving false.
			result = clazz.getSuperclass() != null && hasField(clazz.getSuperclass(), fieldName);
		}
		return result;
	}
}
