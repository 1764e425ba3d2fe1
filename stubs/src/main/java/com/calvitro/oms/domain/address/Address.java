// Stand-in for the order-management server (not available here): a postal address.
package com.calvitro.oms.domain.address;

public class Address
{
	private String streetName;
	private String zipCode;
	private String city;
	private String countryIsoCode;

	public String getStreetName()
	{
		return streetName;
	}

	public void setStreetName(final String streetName)
	{
		this.streetName = streetName;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public void setZipCode(final String zipCode)
	{
		this.zipCode = zipCode;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(final String city)
	{
		this.city = city;
	}

	public String getCountryIsoCode()
	{
		return countryIsoCode;
	}

	public void setCountryIsoCode(final String countryIsoCode)
	{
		this.countryIsoCode = countryIsoCode;
	}
}
