/*
 * Tests that CSV2MapTransformer turns one CSV data line into a map keyed by the column names from
 * the header text that each test sets through getHeader. The cases cover plain and quoted fields
 * and a repeated column name. They also cover header and line column counts that differ, which
 * must raise ImportLineException, while an empty header with an empty line raises
 * IllegalStateException instead.
 */
package com.calvitro.dataonboarding.framework.transform.csv;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.ImportLineMessageHeader;
import com.calvitro.dataonboarding.framework.processor.ImportRunMessageHeader;

import java.io.File;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CSV2MapTransformerTest
{

	private CSV2MapTransformer transformer;

	@Before
	public void setUp()
	{
		// A new transformer is built before each test, so no test shares an instance with another.
		transformer = new CSV2MapTransformer();
	}

	@Test
	public void testSimple()
	{
		// Four names against four values give one entry per column, matched by position.
		final Map<String, String> ret = transformer.transform(getHeader("hallo,pupu,lala,mumu"), "1234,jipee,hurray,juhu");

		Assert.assertNotNull(ret);
		Assert.assertEquals("Size", 4, ret.size());
		Assert.assertEquals("hallo=1234", "1234", ret.get("hallo"));
		Assert.assertEquals("pupu=jipee", "jipee", ret.get("pupu"));
		Assert.assertEquals("lala=hurray", "hurray", ret.get("lala"));
		Assert.assertEquals("lala=hurray", "juhu", ret.get("mumu"));
	}

	@Test
	public void testEscapedQuotes()
	{

		// The quoted header name "lala" must come out as the plain key lala, and the doubled quote
		// inside the quoted value must come out as a single quote.
		final Map<String, String> ret = transformer.transform(getHeader("hallo,pupu," + "\"lala\""),
				"1234,\"" + "This is a text containing \"\"escapes" + "\",hurray");

		Assert.assertNotNull(ret);
		Assert.assertEquals("Size", 3, ret.size());
		Assert.assertEquals("hallo=1234", "1234", ret.get("hallo"));
		Assert.assertEquals("pupu=This is a text containing \"escapes", "This is a text containing \"escapes",
				ret.get("pupu"));
		Assert.assertEquals("lala=hurray", "hurray", ret.get("lala"));
	}

	@Test
	public void testLineValidationHeader()
	{
		// The header names itemId twice, in columns 1 and 4; the map holds ITM_94324 from column
		// 4, so a later column overwrites an earlier one of the same name.
		final Map<String, String> ret = transformer.transform(
				getHeader("itemId,name(de),sku,itemId,colour,averageRating,catalogVersion,code,deliveryTime,maxOrderQuantity,minOrderQuantity,onlineDate"),
				"Product|1," + "Sony cybershot TX20,SK8989,ITM_94324," + "black,23,"
						+ "V1.1,CODE_1,5,200,5,Sat Jan 01 15:10:31 EST 2011");

		Assert.assertNotNull(ret);
		Assert.assertEquals("itemId=ITM_94324", "ITM_94324", ret.get("itemId"));
		Assert.assertEquals("onlineDate=Sat Jan 01 15:10:31 EST 2011", "Sat Jan 01 15:10:31 EST 2011", ret.get("onlineDate"));
	}

	@Test(expected = ImportLineException.class)
	public void testFailLineValidationValue()
	{
		// Twelve header names against four values: a line shorter than the header fails.
		final Map<String, String> ret = transformer.transform(
				getHeader("itemId,name(de),sku,itemId,colour,averageRating,catalogVersion,code,deliveryTime,maxOrderQuantity,minOrderQuantity,onlineDate"),
				"Product|1,Sony cybershot TX20,SK8989,ITM_94324");

		Assert.assertNotNull(ret);
	}

	@Test(expected = ImportLineException.class)
	public void testFailLineValidationHeader()
	{
		// Six header names against twelve values: a line longer than the header fails too.
		final Map<String, String> ret = transformer.transform(getHeader("itemId,name(de),sku,itemId,colour,averageRating"),
				"Product|1," + "Sony cybershot TX20,SK8989,ITM_94324," + "black,23,"
						+ "V1.1,CODE_1,5,200,5,Sat Jan 01 15:10:31 EST 2011");

		Assert.assertNotNull(ret);
	}

	@Test(expected = IllegalStateException.class)
	public void testFailLineValidationEmpty()
	{
		// Empty header and empty line give IllegalStateException rather than ImportLineException.
		final Map<String, String> ret = transformer.transform(getHeader(""), "");

		Assert.assertNotNull(ret);
	}

	@Test(expected = ImportLineException.class)
	public void testFailLineValidationComma()
	{
		// 24 commas in the header against 5 in the line: even all-empty columns are counted, so
		// the counts differ and the line fails.
		final Map<String, String> ret = transformer.transform(getHeader(",,,,,,,,,,,,,,,,,,,,,,,,"), ",,,,,");

		Assert.assertNotNull(ret);
	}

	@Test
	public void testFailLineValidationEqualComma()
	{
		// Eight commas on each side give equal counts, so the line passes even though every name
		// and value is empty.
		final Map<String, String> ret = transformer.transform(getHeader(",,,,,,,,"), ",,,,,,,,");

		Assert.assertNotNull(ret);
	}

	@Test
	public void testDuplicateHeader()
	{
		final ImportLineMessageHeader header = getHeader("hallo,pupu,lala,mumu,hallo");

		// hallo is both column 1 and column 5; the map keeps four keys and hallo holds 4321, the
		// later value.
		final Map<String, String> ret = transformer.transform(header, "1234,jipee,hurray,juhu,4321");

		Assert.assertNotNull(ret);
		Assert.assertEquals("Size", 4, ret.size());
		Assert.assertEquals("hallo=4321", "4321", ret.get("hallo"));
		Assert.assertEquals("pupu=jipee", "jipee", ret.get("pupu"));
		Assert.assertEquals("lala=hurray", "hurray", ret.get("lala"));
		Assert.assertEquals("lala=hurray", "juhu", ret.get("mumu"));
	}


	private ImportLineMessageHeader getHeader(final String header)
	{
		// Wraps the header text in a run header with id "id" and a path built with the platform
		// separator, then in a line header with the arguments "bla" and 1.
		final ImportRunMessageHeader messageHeader = new ImportRunMessageHeader("id", File.separator + "test" + File.separator
				+ "test" + File.separator + "test.csv");
		messageHeader.setHeader(header);
		return new ImportLineMessageHeader(messageHeader, "bla", 1);
	}
}
