// Stand-in for the platform's DTO contract (not available here): a bean that carries schemaless properties.
package com.calvitro.commons.dto;

import java.io.Serializable;
import java.util.Map;

public interface PropertyAwareDto
{
	Map<String, Serializable> getProperties();

	void setProperties(Map<String, Serializable> properties);
}
