// Stand-in for the order-management server (not available here): keeps inventories, bins and locations in memory, per tenant.
package com.calvitro.oms.api.inventory;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.oms.domain.TenantEntities;
import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.Location;

import java.util.List;

/**
 * An inventory is keyed by sku, location and optional bin, a bin by its code and location, a location by its id. A
 * missing key field is an EntityValidationException, a create of an existing key a DuplicateEntityException, an
 * update or delete of a missing one an EntityNotFoundException.
 */
public class InMemoryInventoryFacade implements InventoryFacade
{
	private static final String[] INVENTORY_KEY = { "skuId", "locationId" };
	private static final String[] BIN_KEY = { "binCode", "locationId" };
	private static final String[] LOCATION_KEY = { "locationId" };

	private final TenantEntities<OmsInventory> inventories;
	private final TenantEntities<Bin> bins;
	private final TenantEntities<Location> locations;

	public InMemoryInventoryFacade(final TenantContextService tenantContextService)
	{
		inventories = new TenantEntities<OmsInventory>(tenantContextService, "Inventory");
		bins = new TenantEntities<Bin>(tenantContextService, "Bin");
		locations = new TenantEntities<Location>(tenantContextService, "Location");
	}

	private List<String> key(final OmsInventory inventory)
	{
		return inventories.key(INVENTORY_KEY, inventory.getSkuId(), inventory.getLocationId(), inventory.getBinCode());
	}

	@Override
	public void createInventory(final OmsInventory inventory)
	{
		inventories.create(key(inventory), inventory);
	}

	@Override
	public void createUpdateInventory(final OmsInventory inventory)
	{
		inventories.createOrReplace(key(inventory), inventory);
	}

	@Override
	public void updateIncrementalInventory(final OmsInventory inventory)
	{
		inventories.update(key(inventory), stored -> {
			stored.setQuantity(stored.getQuantity() + inventory.getQuantity());
			return stored;
		});
	}

	@Override
	public void deleteInventory(final OmsInventory inventory)
	{
		inventories.delete(key(inventory));
	}

	@Override
	public void createBin(final Bin bin)
	{
		bins.create(bins.key(BIN_KEY, bin.getBinCode(), bin.getLocationId()), bin);
	}

	@Override
	public void updateBin(final Bin bin)
	{
		bins.update(bins.key(BIN_KEY, bin.getBinCode(), bin.getLocationId()), stored -> bin);
	}

	@Override
	public void deleteBinByBinCodeLocationId(final String binCode, final String locationId)
	{
		bins.delete(bins.key(BIN_KEY, binCode, locationId));
	}

	@Override
	public void createStockRoomLocation(final Location location)
	{
		locations.create(locations.key(LOCATION_KEY, location.getLocationId()), location);
	}

	@Override
	public void createUpdateStockRoomLocation(final Location location)
	{
		locations.createOrReplace(locations.key(LOCATION_KEY, location.getLocationId()), location);
	}

	@Override
	public void updateStockRoomLocation(final Location location)
	{
		locations.update(locations.key(LOCATION_KEY, location.getLocationId()), stored -> location);
	}
}
