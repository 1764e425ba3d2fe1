/*
 * Converts one import line, given as a map of field values, into a Bin through the injected
 * Map2PojoTransformer, turning a transformation failure into an ImportLineException with code
 * BIN_001.
 */
package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;
import com.calvitro.oms.domain.inventory.Bin;

import java.io.Serializable;
import java.util.Map;

public class Map2BinTransformer
{
	/**
	 * Must be set through the setter before transform is called.
	 */
	private Map2PojoTransformer map2PojoTransformer;

	public Bin transform(final Map<String, Serializable> value) throws ImportLineException
	{
		try
		{
			return map2PojoTransformer.transform(value, Bin.class);
		}
		catch (final Map2PojoTransformationException e)
		{
			// The failure is kept as the cause.
			throw new ImportLineException(BinErrorCode._001, "Problem on transforming bin line", e);
		}
	}

	public void setMap2PojoTransformer(final Map2PojoTransformer map2PojoTransformer)
	{
		this.map2PojoTransformer = map2PojoTransformer;
	}
}
