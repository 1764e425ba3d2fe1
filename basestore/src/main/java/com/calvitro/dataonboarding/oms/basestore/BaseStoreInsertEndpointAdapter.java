/*
 * Creates one base store per import line by passing the already-built BaseStore to the facade from
 * the doInTenant hook. The facade's validation and duplicate failures are rethrown as
 * ImportLineException with codes _101 and _102, so each rejected line reports its own code. Any
 * other exception from the facade propagates unchanged.
 */
package com.calvitro.dataonboarding.oms.basestore;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.basestore.BaseStoreFacade;
import com.calvitro.oms.domain.basestore.BaseStore;
import com.calvitro.oms.domain.exception.DuplicateEntityException;
import com.calvitro.oms.domain.exception.EntityValidationException;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseStoreInsertEndpointAdapter extends AbstractTenantAwareEndpoint<BaseStore> {

	@Autowired
	private BaseStoreFacade baseStoreFacade;

	@Override
	protected void doInTenant(BaseStore baseStore) {
		try {
			baseStoreFacade.createBaseStore(baseStore);
		} catch (final EntityValidationException e) {
			throw new ImportLineException(BaseStoreErrorCode._101, "Invalid request for base store insert.", e);
		} catch (final DuplicateEntityException d) {
			throw new ImportLineException(BaseStoreErrorCode._102, "Duplicate request for base store insert.", d);
		}
	}

	/**
	 * Lets the facade be assigned directly, as an alternative to field injection.
	 */
	public void setBaseStoreFacade(BaseStoreFacade baseStoreFacade) {
		this.baseStoreFacade = baseStoreFacade;
	}
}
