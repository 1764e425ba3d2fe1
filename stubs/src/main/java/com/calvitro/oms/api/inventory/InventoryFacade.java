// Stand-in for the order-management server (not available here): the inventory, bin and location operations that the domain routes call.
package com.calvitro.oms.api.inventory;

import com.calvitro.oms.domain.inventory.Bin;
import com.calvitro.oms.domain.inventory.Location;

public interface InventoryFacade
{
	void createInventory(OmsInventory inventory);

	void createUpdateInventory(OmsInventory inventory);

	/** Adds the given quantity to the stored one. */
	void updateIncrementalInventory(OmsInventory inventory);

	void deleteInventory(OmsInventory inventory);

	void createBin(Bin bin);

	void updateBin(Bin bin);

	void deleteBinByBinCodeLocationId(String binCode, String locationId);

	void createStockRoomLocation(Location location);

	void createUpdateStockRoomLocation(Location location);

	void updateStockRoomLocation(Location location);
}
