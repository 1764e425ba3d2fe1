package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.DuplicateEntityException;
import com.calvitro.oms.domain.exception.EntityValidationException;
import com.calvitro.oms.domain.inventory.Bin;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is an example to do your OMS service call.
 * <p>
 * Just override {@link #doInTenant(Bin)} method and invoke your OMS service.
 */
public class BinInsertEndpointAdapter extends AbstractTenantAwareEndpoint<Bin> {
    /**
     * Injected by Spring; setInventoryFacade can override it.
     */
    @Autowired
    private InventoryFacade inventoryFacade;

    /**
     * Each bin line becomes one create call; validation and duplicate failures are reported per
     * line with their own codes so they can be told apart.
     */
    @Override
    protected void doInTenant(final Bin bin) {
        try {
            inventoryFacade.createBin(bin);
        } catch (final EntityValidationException e) {
            // BIN_101 covers bins rejected by the facade's validation.
            throw new ImportLineException(BinErrorCode._101, "Invalid request for bin insert.", e);
        } catch (final DuplicateEntityException d) {
            // BIN_102 signals the bin already exists; re-importing the same line fails here rather
            // than overwriting.
            throw new ImportLineException(BinErrorCode._102, "Duplicate request for bin insert.", d);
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
