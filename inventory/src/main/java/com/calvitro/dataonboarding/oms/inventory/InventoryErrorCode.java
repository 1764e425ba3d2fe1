package com.calvitro.dataonboarding.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;

public enum InventoryErrorCode implements AbstractImportException.ErrorCode {

	_001,
	_101, _102, 
	_201, _202,
	_301, _302,
	_401, _402;

	/**
	 * Adds the "INV" prefix to the constant name, so _401 yields "INV_401".
	 */
	public String getCode() {
		return "INV" + name();
	}
} // NOPMD
