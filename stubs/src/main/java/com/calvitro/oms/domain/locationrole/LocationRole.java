// Stand-in for the order-management server (not available here): what a location is used for.
package com.calvitro.oms.domain.locationrole;

public enum LocationRole
{
	SHIPPING, PICKUP
}
