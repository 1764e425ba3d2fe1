package com.calvitro.dataonboarding.oms.location;

import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;

/**
 * Define error for locations imports.
 *
 */
public enum LocationErrorCode implements AbstractImportException.ErrorCode {
	/** Error working transforming - DataOnBoarding error */
	_001,
	/** Error working transforming - mandatory field missing  */
	_002,
	/** Error transforming locationRoles */
	_003, 
	/** Location - insert data errors */
	_101, 
	/**
	 * Thrown when the location being inserted already exists.
	 */
	_102, 
	/** Location - Insert/update data errors */
	_201, 
	/**
	 * Thrown when the insert/update call cannot find a referenced entity.
	 */
	_202, 
	/** Location - location update data errors  */
	_301, 
	_302;

	/**
	 * Default implementation, extract value from enum name and add it the prefix 'LOC'
	 */
	@Override
	public String getCode() {
		// The enum name already starts with an underscore, so _101 yields the code "LOC_101".
		return "LOC" + name();
	}
}
