/*
 * Endpoint step that handles each OmsInventory passed to doInTenant using the injected
 * InventoryFacade. It turns an EntityValidationException raised there into an ImportLineException
 * that carries an import error code.
 */
package com.calvitro.dataonboarding.ext.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.api.inventory.OmsInventory;
import com.calvitro.oms.domain.exception.EntityValidationException;

import org.springframework.beans.factory.annotation.Autowired;

public class InventoryCustomEndpointAdapter extends AbstractTenantAwareEndpoint<OmsInventory>
{
    /**
     * Filled in by Spring autowiring.
     */
    @Autowired
    private InventoryFacade inventoryFacade;

    @Override
    protected void doInTenant (OmsInventory inventory)
    {
        try
        {
            inventoryFacade.toString();
        }
        catch (EntityValidationException e)
        {

            // The line error gets code INV_777, and the validation exception stays attached as its
            // cause.
            throw new ImportLineException(CustomInventoryErrorCode._777,"Invalid data for custom inventory operation",e);
        }
    }
}
