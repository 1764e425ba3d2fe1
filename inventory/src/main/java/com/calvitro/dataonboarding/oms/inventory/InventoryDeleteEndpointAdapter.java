/*
 * Deletes one imported inventory record through the inventory facade and turns the facade's two
 * expected failures into per-line import errors. The record goes straight to deleteInventory. A
 * validation failure becomes code _401, which InventoryErrorCode reports as "INV_401". A missing
 * entity becomes _402. Any other exception leaves the method unwrapped.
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
 * Endpoint adapter performing inventory deletion
 */
public class InventoryDeleteEndpointAdapter extends AbstractTenantAwareEndpoint<OmsInventory>
{
	@Autowired
	private InventoryFacade inventoryFacade;

	@Override
	protected void doInTenant(final OmsInventory inventory)
	{
		try
		{
			inventoryFacade.deleteInventory(inventory);
		}
		catch (final EntityValidationException e)
		{
			// Each wrapped error keeps the facade exception as its cause, so the underlying
			// message stays reachable from the line error.
			throw new ImportLineException(InventoryErrorCode._401, "Invalid request for inventory deletion.", e);
		}
		catch (final EntityNotFoundException e)
		{
			throw new ImportLineException(InventoryErrorCode._402, "Inventory not found for inventory deletion", e);
		}

	}
}
