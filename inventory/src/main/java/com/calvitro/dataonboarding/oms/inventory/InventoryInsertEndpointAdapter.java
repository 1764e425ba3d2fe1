/*
 * Creates one imported inventory record through the facade's createInventory and turns its
 * expected failures into per-line import errors. A validation failure becomes _101 (reported as
 * "INV_101") and a duplicate becomes _102. Any other exception, including EntityNotFoundException,
 * is not caught here and propagates unchanged.
 */
package com.calvitro.dataonboarding.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.processor.AbstractTenantAwareEndpoint;
import com.calvitro.oms.api.inventory.InventoryFacade;
import com.calvitro.oms.api.inventory.OmsInventory;
import com.calvitro.oms.domain.exception.DuplicateEntityException;
import com.calvitro.oms.domain.exception.EntityValidationException;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Endpoint adapter performing inventory insertion
 */
public class InventoryInsertEndpointAdapter extends AbstractTenantAwareEndpoint<OmsInventory>
{
	@Autowired
	private InventoryFacade inventoryFacade;

	@Override
	protected void doInTenant(final OmsInventory inventory)
	{
		try
		{
			inventoryFacade.createInventory(inventory);
		}
		catch (final EntityValidationException e)
		{
			throw new ImportLineException(InventoryErrorCode._101, "Invalid request for inventory insert.", e);
		}
		catch (final DuplicateEntityException d)
		{
			// The duplicate case is distinct from the validation case, so callers can tell a
			// rejected record from one that already exists by code alone.
			throw new ImportLineException(InventoryErrorCode._102, "Duplicate request for inventory insert", d);
		}
	}
}
