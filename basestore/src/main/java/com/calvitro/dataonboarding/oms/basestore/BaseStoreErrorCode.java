/*
 * Lists the base store import error codes; getCode joins the fixed "BST" prefix to the constant's
 * name, so _101 gives "BST_101".
 */
package com.calvitro.dataonboarding.oms.basestore;

import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;

public enum BaseStoreErrorCode implements AbstractImportException.ErrorCode {

	_001, _002, _101, _102, _301, _302;

	private static final String PREFIX = "BST";

	public String getCode() {
		return PREFIX + this.name();
	}
}
