/*
 * Updates an existing base store for each import line by handing the BaseStore to the facade from
 * the doInTenant hook. A facade validation failure becomes ImportLineException code _301, and a
 * store that cannot be found becomes code _302. Other facade exceptions propagate unchanged, and
 * the facade arrives only through field autowiring.
 */
package com.calvitro.dataonboarding.oms.basestore;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.basestore.BaseStoreFacade;
import com.calvitro.oms.domain.basestore.BaseStore;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseStoreUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<BaseStore> {

	@Autowired
	private BaseStoreFacade baseStoreFacade;

	@Override
	protected void doInTenant(BaseStore baseStore) {
		try {
			// The update path never creates a store, so a missing target is reported as a line
			// error.
			baseStoreFacade.updateBaseStore(baseStore);
		} catch (final EntityValidationException e) {
			throw new ImportLineException(BaseStoreErrorCode._301, "Invalid request for base store update.", e);
		} catch (final EntityNotFoundException e) {
			throw new ImportLineException(BaseStoreErrorCode._302, "BaseStore not found for base store update", e);
		}
	}
}
