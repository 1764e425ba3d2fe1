package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Bin;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is an example to do your OMS service call.
 * <p>
 * Just override {@link #doInTenant(Bin)} method and invoke your OMS service.
 */
public class BinUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<Bin> {
    @Autowired
    private InventoryFacade inventoryFacade;

    /**
     * Updates an existing bin per line; a rejected bin and a missing bin get distinct codes, other
     * exceptions propagate.
     */
    @Override
    protected void doInTenant(final Bin bin) {
        try {
            inventoryFacade.updateBin(bin);
        } catch (final EntityValidationException e) {
            // BIN_301 covers bins rejected by validation.
            throw new ImportLineException(BinErrorCode._301, "Invalid request for bin update.", e);
        } catch (final EntityNotFoundException e) {
            // BIN_302 means no bin matched, so update never creates a bin.
            throw new ImportLineException(BinErrorCode._302, "Bin not found for bin update", e);
        }
    }

    /**
     * This method is used to override the Inventory Facade Service.
     *
     * @param inventoryFacade InventoryFacade instance.
     */
    public void setInventoryFacade(final InventoryFacade inventoryFacade) {
        this.inventoryFacade = inventoryFacade;
    }
}
