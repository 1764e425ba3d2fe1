// Stand-in for the order-management server (not available here): a bin of a location.
package com.calvitro.oms.domain.inventory;

public class Bin
{
	private String binCode;
	private String locationId;
	private String description;
	private int priority;

	public String getBinCode()
	{
		return binCode;
	}

	public void setBinCode(final String binCode)
	{
		this.binCode = binCode;
	}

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

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(final int priority)
	{
		this.priority = priority;
	}
}
