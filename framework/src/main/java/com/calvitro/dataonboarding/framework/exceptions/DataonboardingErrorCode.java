package com.calvitro.dataonboarding.framework.exceptions;

/**
 * List of framework related error codes.
 * 
 */
public enum DataonboardingErrorCode implements AbstractImportException.ErrorCode
{
	/**
	 * The constant names form the numeric part of the code, so renaming one changes stored error
	 * codes.
	 */
	_001, _002, _003, _004, _005, _006, _007, _008, _009;

	@Override
	public String getCode()
	{
		// Example: _003 becomes "DOB_003".
		return "DOB" + this.name();
	}
}
