/*
 * Creates or updates one imported inventory record through the facade's createUpdateInventory and
 * turns its expected failures into per-line import errors. A validation failure becomes _201
 * ("INV_201") and a not-found result becomes _202. Any other exception passes through unwrapped.
 * Duplicates are not caught here, unlike the insert adapter.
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
 * Endpoint adapter performing inventory insert/update
 */
public class InventoryInsertUpdateEndpointAdapter extends AbstractTenantAwareEndpoint<OmsInventory>
{
	@Autowired
	private InventoryFacade inventoryFacade;

	@Override
	protected void doInTenant(final OmsInventory inventory)
	{
		try
		{
			inventoryFacade.createUpdateInventory(inventory);
		}
		catch (final EntityValidationException e)
		{
			throw new ImportLineException(InventoryErrorCode._201, "Invalid request for inventory insert/update.", e);
		}
		catch (final EntityNotFoundException e)
		{
			// The facade exception is kept as the cause, so the underlying detail survives
			// alongside the _202 code.
			throw new ImportLineException(InventoryErrorCode._202, "Inventory not found for inventory insert/update", e);
		}

	}
}
