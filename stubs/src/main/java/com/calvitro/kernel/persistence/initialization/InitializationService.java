// Stand-in for the persistence platform (not available here): creates and removes tenants.
package com.calvitro.kernel.persistence.initialization;

import com.calvitro.kernel.engine.mongo.MongoDBPersistenceEngine;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A tenant is initialized once it is created here or holds data.
 */
public class InitializationService
{
	private final Set<String> created = new HashSet<String>();
	private final MongoDBPersistenceEngine engine;

	public InitializationService(final MongoDBPersistenceEngine engine)
	{
		this.engine = engine;
	}

	public synchronized Set<String> getInitializedTenants()
	{
		final Set<String> result = new HashSet<String>(created);
		result.addAll(engine.getTenantsWithData());
		return result;
	}

	public synchronized void createTenants(final Collection<String> tenants)
	{
		created.addAll(tenants);
	}

	/**
	 * Removes the tenants with all their data.
	 */
	public synchronized void removeTenants(final Collection<String> tenants)
	{
		created.removeAll(new HashSet<String>(tenants));
		engine.removeTenants(tenants);
	}
}
