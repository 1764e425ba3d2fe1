/*
 * Checks that SchemalessAttributesExtractor returns only those map entries that ChildPojo does not
 * take as properties. Each test puts three keys in the map and expects two back, so "name" is the
 * one the pojo is expected to know. The second test shows that empty and null values are kept, so
 * the choice is made by key and not by value.
 */
package com.calvitro.dataonboarding.framework.extract;

import com.calvitro.dataonboarding.framework.transform.ChildPojo;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test case for the class {@link SchemalessAttributesExtractor}.
 */
public class SchemalessAttributesExtractorTest {

	private static final String NAME_KEY = "name";
	private static final String ADDRESS_KEY = "address";
	private static final String HEIGHT_KEY = "height";

	private static final String NAME_VALUE = "testName";
	private static final String ADDRESS_VALUE = "testAddress";
	private static final String HEIGHT_VALUE = "173";

	/**
	 * A single extractor instance is enough because JUnit 4 creates a new test instance for each
	 * test method.
	 */
	private final SchemalessAttributesExtractor extractor = new SchemalessAttributesExtractor();
	
	/**
	 * Tests that attributes not known to the pojo are extracted from the map.
	 */
	@Test
	public void testMapWithSchemalessAttributes() throws Map2PojoTransformationException {
		Map<String, Serializable> map = new HashMap<>();
		map.put(NAME_KEY, NAME_VALUE);
		map.put(ADDRESS_KEY, ADDRESS_VALUE);
		map.put(HEIGHT_KEY, HEIGHT_VALUE);

		final Map<String, Serializable> schemalessMap = extractor.extract(ChildPojo.class, map);
		// Of the three entries, "name" is expected to be dropped, which leaves address and height.
		Assert.assertEquals(2, schemalessMap.size());
		Assert.assertEquals(ADDRESS_VALUE, schemalessMap.get(ADDRESS_KEY));
		Assert.assertEquals(HEIGHT_VALUE, schemalessMap.get(HEIGHT_KEY));
	}

	/**
	 * Tests that empty and null schemaless attributes are extracted as well.
	 */
	@Test
	public void testMapWithEmptySchemalessAttributes() throws Map2PojoTransformationException {
		Map<String, Serializable> map = new HashMap<>();
		map.put(NAME_KEY, NAME_VALUE);
		map.put(ADDRESS_KEY, "");
		// HashMap keeps a null value under its key, so this entry is still present and must be
		// counted.
		map.put(HEIGHT_KEY, null);

		final Map<String, Serializable> schemalessMap = extractor.extract(ChildPojo.class, map);
		// Only the size is checked here, so an empty or null value must not make its entry
		// disappear.
		Assert.assertEquals(2, schemalessMap.size());
	}

}
