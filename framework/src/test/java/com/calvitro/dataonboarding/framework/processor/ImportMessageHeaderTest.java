/*
 * Checks that ImportRunMessageHeader rejects null arguments and splits a file path into tenant,
 * route and file name.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class ImportMessageHeaderTest
{
	@Test(expected = IllegalArgumentException.class)
	public void testNullExchangeId() throws Exception
	{
		new ImportRunMessageHeader(null, "pupu");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void testNullFilepath() throws Exception
	{
		new ImportRunMessageHeader("pupu", null);
	}
	
	@Test
	public void testPathParsing1() throws Exception
	{
		// "/laber/rhabarber/input.csv" splits into tenant "laber", route "rhabarber" and file
		// "input.csv", and the message id passes through unchanged.
		ImportRunMessageHeader model = new ImportRunMessageHeader("pupu", File.separator + "laber" + File.separator + "rhabarber"
				+ File.separator + "input.csv");
		Assert.assertEquals("MessageId", "pupu", model.getMessageID());
		Assert.assertEquals("Tenant", "laber", model.getTenantId());
		Assert.assertEquals("Route", "rhabarber", model.getRoute());
		Assert.assertEquals("FileName", "input.csv", model.getFileName());
	}
	
	@Test(expected = InvalidImportMessageHeaderException.class)
	public void testMissingFile() throws Exception
	{
		// This path and the next two lack the full tenant, route and file segments, so each fails
		// with InvalidImportMessageHeaderException.
		new ImportRunMessageHeader("pupu", "rhabarber_123.csv");
	}
	
	@Test(expected = InvalidImportMessageHeaderException.class)
	public void testMissingRoute() throws Exception
	{
		new ImportRunMessageHeader("pupu", File.separator + "rhabarber_123.csv");
	}
	
	@Test(expected = InvalidImportMessageHeaderException.class)
	public void testPathParsingTenant() throws Exception
	{
		new ImportRunMessageHeader("pupu", File.separator + "laber" + File.separator + "rhabarber123.csv");
	}
}
