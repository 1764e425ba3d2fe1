/*
 * Converts a field map into an OmsInventory by handing it to a Map2InventoryTransformer supplied
 * through the setter. Its result and any Map2PojoTransformationException pass through unchanged.
 */
package com.calvitro.dataonboarding.ext.oms.inventory;

import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.oms.inventory.Map2InventoryTransformer;
import com.calvitro.oms.api.inventory.OmsInventory;

import java.io.Serializable;
import java.util.Map;

public class CustomMap2InventoryTransformer
{

    /**
     * Has to be set through setMap2InventoryTransformer before transform runs, or transform throws
     * a NullPointerException.
     */
    private Map2InventoryTransformer map2InventoryTransformer;

    public OmsInventory transform (final Map<String, Serializable> map) throws Map2PojoTransformationException
    {

        return map2InventoryTransformer.transform(map);

    }

    public void setMap2InventoryTransformer (final Map2InventoryTransformer map2InventoryTransformer)
    {
        this.map2InventoryTransformer = map2InventoryTransformer;
    }
}
