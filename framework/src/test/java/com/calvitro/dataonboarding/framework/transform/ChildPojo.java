/*
 * Test bean that adds an email and a primitive age to SimplePojo's properties. Through
 * PropertyAwareDto it also carries a map of extra Serializable properties that are not declared as
 * fields.
 */
package com.calvitro.dataonboarding.framework.transform;

import com.calvitro.commons.dto.PropertyAwareDto;

import java.io.Serializable;
import java.util.Map;

/**
 * Test bean that inherits properties and carries schemaless ones.
 */
public class ChildPojo extends SimplePojo implements PropertyAwareDto
{
	private String email;
	private int age;
	/**
	 * Null until set; the getter hands back the stored map itself.
	 */
	private Map<String, Serializable> properties;

	public String getEmail()
	{
		return email;
	}

	public void setEmail(final String email)
	{
		this.email = email;
	}

	public int getAge()
	{
		return age;
	}

	public void setAge(final int age)
	{
		this.age = age;
	}

	@Override
	public Map<String, Serializable> getProperties()
	{
		return properties;
	}

	@Override
	public void setProperties(final Map<String, Serializable> properties)
	{
		this.properties = properties;
	}
}
