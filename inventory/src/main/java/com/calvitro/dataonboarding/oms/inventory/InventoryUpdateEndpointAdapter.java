/*
 * Applies one imported inventory record through the facade's updateIncrementalInventory rather
 * than a full create-or-update, and turns its expected failures into per-line import errors. A
 * validation failure becomes _301 ("INV_301") and a not-found result becomes _302. Every other
 * exception propagates unchanged.
 */
package com.calvitro.dataonboarding.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.api.inventory.OmsInventory;
import com.calvitro.oms.domain.exception.EntityNotFoundException;
import com.calvitro.oms.domain.exception.EntityValidationException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Endpoint adapter performing inventory update (incremental)
 */
public class InventoryUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<OmsInventory>
{
	@Autowired
	private InventoryFacade inventoryFacade;

	@Override
	protected void doInTenant(final OmsInventory inventory)
	{
		try
		{
			inventoryFacade.updateIncrementalInventory(inventory);
		}
		catch (final EntityValidationException e)
		{
			// Codes in the 300 range are used only by this adapter, so a reported code shows which
			// operation failed.
			throw new ImportLineException(InventoryErrorCode._301, "Invalid request for inventory update.", e);
		}
		catch (final EntityNotFoundException e)
		{
			throw new ImportLineException(InventoryErrorCode._302, "Inventory not found for inventory update", e);
		}

	}
}
