/*
 * Unit tests for RouteParser.parse, which splits a camel-case route into a type and a lower-cased
 * mode. A type prefix followed by Insert, Delete, Update or InsertUpdate yields that prefix as the
 * type and the suffix lower-cased as the mode, so "locationsInsertUpdate" gives "locations" and
 * "insertupdate". A route that is not split, such as "insert" or "locations", puts the whole input
 * into type, mode and route alike. Null or empty input throws IllegalArgumentException.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.importrun.impl.RouteParser.ParsedRoute;

import org.junit.Assert;
import org.junit.Test;

public class RouteParserTest
{


	@Test(expected = IllegalArgumentException.class)
	public void testEmpty()
	{
		RouteParser.parse("");
	}

	@Test(expected = IllegalArgumentException.class)
	public void testNull()
	{
		RouteParser.parse(null);
	}


	@Test
	public void testEmptyType()
	{
		final ParsedRoute parser = RouteParser.parse("insert");
		Assert.assertEquals("insert", parser.getType());
		Assert.assertEquals("insert", parser.getMode());
		Assert.assertEquals("insert", parser.getRoute());

	}

	@Test
	public void testEmptyMode()
	{
		final ParsedRoute parser = RouteParser.parse("locations");
		Assert.assertEquals("locations", parser.getType());
		Assert.assertEquals("locations", parser.getMode());
		Assert.assertEquals("locations", parser.getRoute());
	}

	@Test
	public void testInsert()
	{
		final ParsedRoute parser = RouteParser.parse("locationsInsert");
		Assert.assertEquals("locations", parser.getType());
		Assert.assertEquals("insert", parser.getMode());
	}

	@Test
	public void testDelete()
	{
		final ParsedRoute parser = RouteParser.parse("locationsDelete");
		Assert.assertEquals("locations", parser.getType());
		Assert.assertEquals("delete", parser.getMode());
	}

	@Test
	public void testInsertUpdate()
	{
		final ParsedRoute parser = RouteParser.parse("locationsInsertUpdate");
		Assert.assertEquals("locations", parser.getType());
		Assert.assertEquals("insertupdate", parser.getMode());
	}

	@Test
	public void testUpdate()
	{
		final ParsedRoute parser = RouteParser.parse("locationsUpdate");
		Assert.assertEquals("locations", parser.getType());
		Assert.assertEquals("update", parser.getMode());
	}
}
