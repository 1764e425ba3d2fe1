/*
 * Updates one existing imported location through the inventory facade, inside the tenant context
 * set by the base endpoint. Validation failures become LOC_301 import line errors and not-found
 * failures become LOC_302, each keeping the original exception as its cause.
 */
package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Location;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class LocationUpdateEndpointAdapter.
 */
public class LocationUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<Location> {
    
    
    /** The inventory facade. */
    @Autowired
    private InventoryFacade inventoryFacade;
    
    /* (non-Javadoc)
     * @see com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint#doInTenant(java.lang.Object)
     */
    @Override
    protected void doInTenant(Location location) {
        try {
            // There is no create path here, so when the facade reports a missing entity, the line
            // fails with LOC_302 rather than being inserted.
            inventoryFacade.updateStockRoomLocation(location);
        } catch (EntityValidationException e) {
            throw new ImportLineException(LocationErrorCode._301, "Invalid request for location update.", e);
        } catch (EntityNotFoundException e) {
            throw new ImportLineException(LocationErrorCode._302, "Inventory not found for location update", e);
        }
    }
}
