// Stand-in for the persistence platform (not available here): knows the managed types.
package com.calvitro.kernel.typesystem;

import com.calvitro.kernel.engine.mongo.MongoDBPersistenceEngine;

import java.util.Set;

public class TypeSystem
{
	private final MongoDBPersistenceEngine engine;

	public TypeSystem(final MongoDBPersistenceEngine engine)
	{
		this.engine = engine;
	}

	/**
	 * @return the type codes of which objects have been stored
	 */
	public Set<String> getManagedObjectTypeCodes()
	{
		return engine.getTypeCodes();
	}
}
