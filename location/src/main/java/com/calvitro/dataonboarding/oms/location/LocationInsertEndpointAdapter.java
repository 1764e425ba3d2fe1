/*
 * Inserts one imported location into the stock room inventory, running inside the tenant context
 * set up by the base endpoint. Validation failures from the facade become import line errors coded
 * LOC_101, and duplicates become LOC_102; each keeps the original exception as its cause.
 */
package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.DuplicateEntityException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Location;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The Class LocationInsertEndpointAdapter.
 */
public class LocationInsertEndpointAdapter extends AbstractTenantAwareEndpoint<Location> {
    
    
    /** The inventory facade. */
    @Autowired
    private InventoryFacade inventoryFacade;
    
    /* (non-Javadoc)
     * @see com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint#doInTenant(java.lang.Object)
     */
    @Override
    protected void doInTenant(Location location) {
        try {
            // Only creates, so a location the facade already holds fails the line as LOC_102
            // instead of being updated.
            inventoryFacade.createStockRoomLocation(location);
        } catch (EntityValidationException e){
            throw new ImportLineException(LocationErrorCode._101, "Invalid request for location insert.", e);
        } catch (DuplicateEntityException d) {
            throw new ImportLineException(LocationErrorCode._102, "Duplicate request for location insert", d);
        }
    }

}
