// Stand-in for the order-management server (not available here): the stock of a product at a location, optionally in a bin.
package com.calvitro.oms.api.inventory;

import com.calvitro.commons.dto.PropertyAwareDto;

import java.io.Serializable;
import java.util.Map;

public class OmsInventory implements PropertyAwareDto
{
	private String skuId;
	private String locationId;
	private String binCode;
	private int quantity;
	private String status;
	private Map<String, Serializable> properties;

	public String getSkuId()
	{
		return skuId;
	}

	public void setSkuId(final String skuId)
	{
		this.skuId = skuId;
	}

	public String getLocationId()
	{
		return locationId;
	}

	public void setLocationId(final String locationId)
	{
		this.locationId = locationId;
	}

	public String getBinCode()
	{
		return binCode;
	}

	public void setBinCode(final String binCode)
	{
		this.binCode = binCode;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(final int quantity)
	{
		this.quantity = quantity;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(final String status)
	{
		this.status = status;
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
