/*
 * Test bean with a String, a boxed Integer that can be null and a primitive double that defaults
 * to 0.0, all reached only through getter and setter pairs; ChildPojo extends it.
 */
package com.calvitro.dataonboarding.framework.transform;

/**
 * Test bean with a string, a boxed and a primitive property.
 */
public class SimplePojo
{
	private String name;
	private String code;
	private Integer amount;
	private double price;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(final String code)
	{
		this.code = code;
	}

	public Integer getAmount()
	{
		return amount;
	}

	public void setAmount(final Integer amount)
	{
		this.amount = amount;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(final double price)
	{
		this.price = price;
	}
}
