// Stand-in for the persistence platform (not available here): an object that the platform stores.
package com.calvitro.kernel.api;

import java.util.Date;

public interface ManagedObject
{
	AttributeType<ManagedObject, Date> CREATIONTIME = new AttributeType<ManagedObject, Date>("creationTime");

	HybrisId getId();

	/**
	 * @return time of the last change
	 */
	Date getModifiedTime();
}
