/*
 * Creates or updates one imported location through the inventory facade, running inside the tenant
 * context set by the base endpoint. Validation failures become import line errors coded LOC_201,
 * and a missing entity becomes LOC_202; each keeps the original exception as its cause. This
 * adapter is registered as a named Spring component.
 */
package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Location;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The Class LocationInsertUpdateEndpointAdapter.
 */
@Component("locationInsertUpdateEndpointAdapter")
public class LocationInsertUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<Location> {

    /** The inventory facade. */
    @Autowired
    private InventoryFacade inventoryFacade;
    
    /* (non-Javadoc)
     * @see com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint#doInTenant(java.lang.Object)
     */
    @Override
    protected void doInTenant(Location location) {
        try {
            // The facade chooses between create and update, so this adapter never reports
            // duplicates; a not-found result is reported as missing inventory.
            inventoryFacade.createUpdateStockRoomLocation(location);
        } catch (EntityValidationException e) {
            throw new ImportLineException(LocationErrorCode._201, "Invalid request for location insert/update.", e);
        } catch (EntityNotFoundException e) {
            throw new ImportLineException(LocationErrorCode._202, "Inventory not found for location insert/update", e);
        }
    }

}
