/*
 * Enum of custom inventory import error codes, each prefixed with "INV".
 */
package com.calvitro.dataonboarding.ext.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;

public enum CustomInventoryErrorCode implements AbstractImportException.ErrorCode
{
    _777;

    @Override
    public String getCode()
    {
        // For _777, name() is "_777", so the code is "INV_777".
        return "INV" + name();
    }
}
