// Stand-in for the persistence platform (not available here): creates, finds and queries stored objects.
package com.calvitro.kernel.api;

public interface PersistenceManager
{
	/**
	 * @return a new stored object of the given managed type in the current tenant
	 */
	<T extends ManagedObject> T create(Class<T> type);

	ManagedObject get(HybrisId id);

	/**
	 * Changes are stored as they are made; nothing is left to write.
	 */
	void flush();

	<T extends ManagedObject> CriteriaQuery<T> createCriteriaQuery(Class<T> type);
}
