// Stand-in for the order-management server (not available here): a stock room location.
package com.calvitro.oms.domain.inventory;

import com.calvitro.commons.dto.PropertyAwareDto;
import com.calvitro.oms.domain.address.Address;
import com.calvitro.oms.domain.locationrole.LocationRole;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class Location implements PropertyAwareDto
{
	private String locationId;
	private String description;
	private Address address;
	private Set<LocationRole> locationRoles;
	private Set<String> baseStores;
	private Set<String> shipToCountriesCodes;
	private Map<String, Serializable> properties;

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(final Address address)
	{
		this.address = address;
	}

	public Set<LocationRole> getLocationRoles()
	{
		return locationRoles;
	}

	public void setLocationRoles(final Set<LocationRole> locationRoles)
	{
		this.locationRoles = locationRoles;
	}

	public Set<String> getBaseStores()
	{
		return baseStores;
	}

	public void setBaseStores(final Set<String> baseStores)
	{
		this.baseStores = baseStores;
	}

	public Set<String> getShipToCountriesCodes()
	{
		return shipToCountriesCodes;
	}

	public void setShipToCountriesCodes(final Set<String> shipToCountriesCodes)
	{
		this.shipToCountriesCodes = shipToCountriesCodes;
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
