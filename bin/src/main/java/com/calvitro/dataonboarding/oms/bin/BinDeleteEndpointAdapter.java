package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.inventory.Bin;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is an example to do your OMS service call.
 *
 * Just override {@link #doInTenant(Bin)} method and invoke your OMS service.
 */
public class BinDeleteEndpointAdapter extends AbstractTenantAwareEndpoint<Bin> {
    /**
     * Field injection; the setter lets tests or wiring replace the facade.
     */
    @Autowired
    private InventoryFacade inventoryFacade;

    /**
     * Runs once per imported bin line; only a missing bin is mapped to an import line error, and
     * any other exception from the facade propagates unchanged.
     */
    @Override
    protected void doInTenant(final Bin bin) {
        try {
            inventoryFacade.deleteBinByBinCodeLocationId(bin.getBinCode(), bin.getLocationId());
        } catch (final EntityNotFoundException e) {
            // BIN402 marks a delete whose bin code and location id match no existing bin.
            throw new ImportLineException(BinErrorCode._402, "Bin not found for bin deletion", e);
        }
    }

    /**
     * This method is used to override the Inventory Facade Service.
     *
     * @param inventoryFacade
     *            InventoryFacade instance.
     */
    public void setInventoryFacade(final InventoryFacade inventoryFacade) {
        this.inventoryFacade = inventoryFacade;
    }
}
