/*
 * Tests the Spring-wired schemaless transformer, which fills a ChildPojo from a string map. Keys
 * matching its properties set those properties with type conversion, and the remaining keys land
 * as raw values in the map from getProperties. The fixture maps are built in layers, the full map
 * adding six property keys to the two extra ones. A further test sends the full map into
 * SimplePojo to show the extra keys do not stop the known properties being set.
 */
package com.calvitro.dataonboarding.framework.transform.map.impl;

import com.calvitro.dataonboarding.framework.transform.ChildPojo;
import com.calvitro.dataonboarding.framework.transform.SimplePojo;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The test context comes from the named XML file on the classpath, which must define the bean
 * injected below.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations =
{ "classpath:dataonboarding-framework-spring-schemaless-test.xml" })
public class SchemalessAttributesTransformerTest
{
	// Keys name through age are read back through ChildPojo getters; address and height are read
	// back only through getProperties.
	private static final String NAME_KEY = "name";
	private static final String CODE_KEY = "code";
	private static final String AMOUNT_KEY = "amount";
	private static final String PRICE_KEY = "price";
	private static final String EMAIL_KEY = "email";
	private static final String AGE_KEY = "age";
	private static final String ADDRESS_KEY = "address";
	private static final String HEIGHT_KEY = "height";

	// All values are strings, so the numeric ones test conversion into typed properties, while
	// height stays the string "173" in the properties map.
	private static final String NAME_VALUE = "testName";
	private static final String CODE_VALUE = "CO11";
	private static final String AMOUNT_VALUE = "220";
	private static final String PRICE_VALUE = "1000";
	private static final String EMAIL_VALUE = "testEmail";
	private static final String AGE_VALUE = "40";
	private static final String ADDRESS_VALUE = "testAddress";
	private static final String HEIGHT_VALUE = "173";

	// Injected by the bean name schemalessTransformer, so renaming that bean in the XML breaks the
	// injection.
	@Autowired
	@Qualifier("schemalessTransformer")
	private SchemalessMap2PojoTransformer transformer;

	@Test
	public void testTransformFullMap() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = buildFullMap();
		// Every property is set and both extra keys are kept; age and price come back as
		// primitives and are boxed for comparison.
		final ChildPojo pojo = transformer.transform(map, ChildPojo.class);

		Assert.assertNotNull(pojo);
		Assert.assertEquals(NAME_VALUE, pojo.getName());
		Assert.assertEquals(CODE_VALUE, pojo.getCode());
		Assert.assertEquals(Integer.valueOf(AMOUNT_VALUE), pojo.getAmount());
		Assert.assertEquals(Double.valueOf(PRICE_VALUE), Double.valueOf(pojo.getPrice()));
		Assert.assertEquals(EMAIL_VALUE, pojo.getEmail());
		Assert.assertEquals(Integer.valueOf(AGE_VALUE), Integer.valueOf(pojo.getAge()));
		Assert.assertEquals(ADDRESS_VALUE, pojo.getProperties().get(ADDRESS_KEY));
		Assert.assertEquals(HEIGHT_VALUE, pojo.getProperties().get(HEIGHT_KEY));
	}

	@Test
	public void testTransformMapWithSchemalessAttributesOnly() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = buildMapWithSchemalessAttributesOnly();
		// With no property keys, object properties stay null and the primitive price and age stay
		// 0, while the extra keys still reach the properties map.
		final ChildPojo pojo = transformer.transform(map, ChildPojo.class);

		Assert.assertNotNull(pojo);
		Assert.assertEquals(null, pojo.getName());
		Assert.assertEquals(null, pojo.getCode());
		Assert.assertEquals(null, pojo.getAmount());
		Assert.assertEquals(Double.valueOf(0), Double.valueOf(pojo.getPrice()));
		Assert.assertEquals(null, pojo.getEmail());
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(pojo.getAge()));
		Assert.assertEquals(ADDRESS_VALUE, pojo.getProperties().get(ADDRESS_KEY));
		Assert.assertEquals(HEIGHT_VALUE, pojo.getProperties().get(HEIGHT_KEY));
	}

	@Test
	public void testTransformMapWithEmptySchemalessAttributes() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = buildMapWithEmptySchemalessAttributesOnly();
		// An empty string is kept as "" in the properties map, and a null value reads back as
		// null, whether it was stored or skipped.
		final ChildPojo pojo = transformer.transform(map, ChildPojo.class);

		Assert.assertNotNull(pojo);
		Assert.assertEquals(null, pojo.getName());
		Assert.assertEquals(null, pojo.getCode());
		Assert.assertEquals(null, pojo.getAmount());
		Assert.assertEquals(Double.valueOf(0), Double.valueOf(pojo.getPrice()));
		Assert.assertEquals(null, pojo.getEmail());
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(pojo.getAge()));
		Assert.assertEquals("", pojo.getProperties().get(ADDRESS_KEY));
		Assert.assertEquals(null, pojo.getProperties().get(HEIGHT_KEY));
	}

	@Test
	public void testTransformSchemalessNotSupportedMethod() throws Map2PojoTransformationException
	{
		final Map<String, Serializable> map = buildFullMap();
		// SimplePojo with the full map: the four keys it has getters for are set, and the four
		// extra keys cause no exception.
		final SimplePojo pojo = transformer.transform(map, SimplePojo.class);

		Assert.assertNotNull(pojo);
		Assert.assertEquals(NAME_VALUE, pojo.getName());
		Assert.assertEquals(CODE_VALUE, pojo.getCode());
		Assert.assertEquals(Integer.valueOf(AMOUNT_VALUE), pojo.getAmount());
		Assert.assertEquals(Double.valueOf(PRICE_VALUE), Double.valueOf(pojo.getPrice()));
	}

	private Map<String, Serializable> buildFullMap()
	{
		// Starts from the map of extra keys, so the full map holds all eight keys.
		final Map<String, Serializable> result = buildMapWithSchemalessAttributesOnly();
		result.put(NAME_KEY, NAME_VALUE);
		result.put(CODE_KEY, CODE_VALUE);
		result.put(AMOUNT_KEY, AMOUNT_VALUE);
		result.put(PRICE_KEY, PRICE_VALUE);
		result.put(EMAIL_KEY, EMAIL_VALUE);
		result.put(AGE_KEY, AGE_VALUE);
		return result;
	}

	private Map<String, Serializable> buildMapWithSchemalessAttributesOnly()
	{
		// A mutable HashMap is needed because buildFullMap adds entries to the returned map.
		final Map<String, Serializable> result = new HashMap<String, Serializable>();
		result.put(ADDRESS_KEY, ADDRESS_VALUE);
		result.put(HEIGHT_KEY, HEIGHT_VALUE);
		return result;
	}

	private Map<String, Serializable> buildMapWithEmptySchemalessAttributesOnly()
	{
		final Map<String, Serializable> result = new HashMap<String, Serializable>();
		result.put(ADDRESS_KEY, "");
		// HashMap accepts a null value, so height is present with null.
		result.put(HEIGHT_KEY, null);
		return result;
	}
}
