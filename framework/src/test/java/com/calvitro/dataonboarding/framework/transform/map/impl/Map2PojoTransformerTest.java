/*
 * Tests DefaultMap2PojoTransformer filling a SimplePojo from a map of string values. Keys name the
 * properties, strings are converted to the property types, and a value that cannot be converted
 * raises Map2PojoTransformationException.
 */
package com.calvitro.dataonboarding.framework.transform.map.impl;

import com.calvitro.dataonboarding.framework.transform.SimplePojo;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Assert;
import org.junit.Test;

public class Map2PojoTransformerTest
{
	/**
	 * One instance is shared by every test.
	 */
	private static final DefaultMap2PojoTransformer TRANSE = new DefaultMap2PojoTransformer();

	@Test
	public void testNameMapping() throws Map2PojoTransformationException
	{
		// Only name is given; the other properties keep their defaults, null for the object ones
		// and 0 for price, whose getter yields a primitive compared within a delta.
		final SimplePojo pojo = TRANSE.transform(Collections.singletonMap("name", "hallo"), SimplePojo.class);

		Assert.assertNotNull("Not null", pojo);
		Assert.assertEquals("Name set", "hallo", pojo.getName());
		Assert.assertNull("Code null", pojo.getCode());
		Assert.assertNull("Amount null", pojo.getAmount());
		Assert.assertEquals("Price zero", 0, pojo.getPrice(), 0.001);
	}

	@Test
	public void testFullMapping() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = new TreeMap<String, Serializable>();

		map.put("name", "hallo");
		map.put("code", "25265v65dfvdf32");
		// Numbers arrive as strings: "666" must become Integer 666 and "25.265" the double 25.265,
		// checked within 0.001.
		map.put("amount", "666");
		map.put("price", "25.265");

		final SimplePojo pojo = TRANSE.transform(map, SimplePojo.class);

		Assert.assertNotNull("Not null", pojo);
		Assert.assertEquals("Name set", "hallo", pojo.getName());
		Assert.assertEquals("Code set", "25265v65dfvdf32", pojo.getCode());
		Assert.assertEquals("Amount set", Integer.valueOf(666), pojo.getAmount());
		Assert.assertEquals("Price set", 25.265, pojo.getPrice(), 0.001);
	}

	@Test(expected = Map2PojoTransformationException.class)
	public void testInvalidIntegerMapping() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = new TreeMap<String, Serializable>();

		map.put("name", "hallo");
		// A non-numeric string for the Integer amount must fail; Assert.fail is reached only if
		// transform returns normally.
		map.put("amount", "hallo");

		TRANSE.transform(map, SimplePojo.class);
		Assert.fail("Invalid properties were accepted.");
	}

	@Test(expected = Map2PojoTransformationException.class)
	public void testInvalidDoubleMapping() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = new TreeMap<String, Serializable>();

		map.put("name", "hallo");
		// The same failure is expected when the double price gets a non-numeric string.
		map.put("price", "hallo");

		TRANSE.transform(map, SimplePojo.class);
		Assert.fail("Invalid properties were accepted.");
	}
}
