/*
 * Failure codes for bin import lines, passed by this package's adapters and transformer into
 * ImportLineException.
 */
package com.calvitro.dataonboarding.oms.bin;

import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;

public enum BinErrorCode implements AbstractImportException.ErrorCode {
	_001,
	
	_101,
	_102,
	
	_301,
	_302,
	
	_401,
	_402
	;

    private static final String PREFIX = "BIN";

    @Override
    public String getCode() {
        // For example, _402 yields BIN_402.
        return PREFIX + this.name();
    }
}
