package com.calvitro.dataonboarding.framework.exceptions;

/**
 * List of system related error codes.
 * 
 */
public enum SystemErrorCode implements AbstractImportException.ErrorCode
{
	/**
	 * As with the framework codes, the constant names are the numeric suffix of the stored code.
	 */
	_001, _002, _003;

	@Override
	public String getCode()
	{
		// Example: _002 becomes "SYS_002".
		return "SYS" + this.name();
	}
}
