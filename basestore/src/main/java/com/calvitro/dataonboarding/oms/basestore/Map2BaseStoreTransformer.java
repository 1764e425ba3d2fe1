/*
 * Turns one import line's key-value map into a BaseStore through the generic map-to-POJO
 * transformer, then requires a usable name. Mapping failures become code _001, and a null or empty
 * name becomes code _002. The transformer must be set with the setter before transform is called.
 */
package com.calvitro.dataonboarding.oms.basestore;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;
import com.calvitro.oms.domain.basestore.BaseStore;

import java.io.Serializable;
import java.util.Map;

public class Map2BaseStoreTransformer {

	private Map2PojoTransformer map2PojoTransformer;
	
	public BaseStore transform(Map<String, Serializable> input) throws ImportLineException {
		try {
			BaseStore result = map2PojoTransformer.transform(input, BaseStore.class);
			// Only a null or zero-length name fails here; a name made only of spaces passes.
			if (result.getName() == null || result.getName().isEmpty()) {
				// This exception is thrown inside the try, but the catch below handles only
				// Map2PojoTransformationException, so code _002 reaches the caller unchanged.
				throw new ImportLineException(BaseStoreErrorCode._002, "Parameter \"name\" cannot be null or empty.");
			}
			return result;
		} catch (Map2PojoTransformationException e) {
			throw new ImportLineException(BaseStoreErrorCode._001, "Problem on transforming base store line", e);
		}
	}

	public void setMap2PojoTransformer(Map2PojoTransformer map2PojoTransformer) {
		this.map2PojoTransformer = map2PojoTransformer;
	}
}
