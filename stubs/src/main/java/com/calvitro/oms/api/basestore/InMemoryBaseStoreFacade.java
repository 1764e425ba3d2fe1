// Stand-in for the order-management server (not available here): keeps base stores in memory, per tenant.
package com.calvitro.oms.api.basestore;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.oms.domain.TenantEntities;
import com.calvitro.oms.domain.basestore.BaseStore;

/**
 * A missing name is an EntityValidationException, a create of an existing name a DuplicateEntityException, an update
 * of a missing one an EntityNotFoundException.
 */
public class InMemoryBaseStoreFacade implements BaseStoreFacade
{
	private static final String[] KEY = { "name" };

	private final TenantEntities<BaseStore> baseStores;

	public InMemoryBaseStoreFacade(final TenantContextService tenantContextService)
	{
		baseStores = new TenantEntities<BaseStore>(tenantContextService, "BaseStore");
	}

	@Override
	public void createBaseStore(final BaseStore baseStore)
	{
		baseStores.create(baseStores.key(KEY, baseStore.getName()), baseStore);
	}

	@Override
	public void updateBaseStore(final BaseStore baseStore)
	{
		baseStores.update(baseStores.key(KEY, baseStore.getName()), stored -> baseStore);
	}
}
