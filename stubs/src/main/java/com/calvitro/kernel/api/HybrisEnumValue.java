// Stand-in for the persistence platform (not available here): an enumeration value stored by the platform.
package com.calvitro.kernel.api;

public interface HybrisEnumValue
{
	String getCode();

	String getType();
}
