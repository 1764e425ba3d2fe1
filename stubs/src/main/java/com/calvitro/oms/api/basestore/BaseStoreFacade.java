// Stand-in for the order-management server (not available here): the base store operations that the base store routes call.
package com.calvitro.oms.api.basestore;

import com.calvitro.oms.domain.basestore.BaseStore;

public interface BaseStoreFacade
{
	void createBaseStore(BaseStore baseStore);

	void updateBaseStore(BaseStore baseStore);
}
