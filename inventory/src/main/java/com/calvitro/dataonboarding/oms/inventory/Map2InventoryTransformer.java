/*
 * Converts one import line, given as a field map, into an OmsInventory using the injected
 * "schemalessTransformer" mapper. It then treats a blank bin code as absent. A mapping failure is
 * rethrown as an ImportLineException with code _001, so a bad line is reported with the same
 * import error type the endpoint adapters use.
 */
package com.calvitro.dataonboarding.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;
import com.calvitro.oms.api.inventory.OmsInventory;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Map to OMSInventory transformer
 */
@Component("map2inventory")
public class Map2InventoryTransformer
{
	@Autowired
	@Qualifier("schemalessTransformer")
	private Map2PojoTransformer map2PojoTransformer;

	public OmsInventory transform(final Map<String, Serializable> map) throws Map2PojoTransformationException
	{
		try
		{
			final OmsInventory inventory = map2PojoTransformer.transform(map, OmsInventory.class);
			// StringUtils.isEmpty is true for both null and "", so a line with bin code "" leaves
			// with null. A line with no bin code already has null and is unchanged. Any non-empty
			// value, including " ", is kept.
			if (StringUtils.isEmpty(inventory.getBinCode()))
			{
				inventory.setBinCode(null);
			}
			return inventory;
		}
		catch (final Map2PojoTransformationException e)
		{
			// Although the method declares Map2PojoTransformationException, that type is caught
			// here and rethrown as ImportLineException with the original as its cause.
			throw new ImportLineException(InventoryErrorCode._001, "Problem on transforming inventory line", e);
		}
	}

	/**
	 * Replaces the autowired mapper, letting code that builds this class directly supply its own
	 * transformer before calling transform.
	 */
	public void setMap2PojoTransformer(final Map2PojoTransformer map2PojoTransformer)
	{
		this.map2PojoTransformer = map2PojoTransformer;
	}
}
