package com.calvitro.dataonboarding.service.domain;

import com.calvitro.kernel.api.HybrisEnumValue;

/**
 * The HybrisEnum with ImportData ProcessingStatus states.
 */
public enum ProcessingStatus implements HybrisEnumValue
{
	/**
	 * Successful finished task with no errors.
	 */
	SUCCESSFUL("SUCCESSFUL"),
	/**
	 * Not finished task with ERRONEOUS lines.
	 */
	ERRONEOUS("ERRONEOUS"),
	/**
	 * Invalid upload, finished with no import to kernel
	 */
	INVALID("INVALID"),
	/**
	 * Successful finished task with warnings and no errors
	 */
	WARNING("WARNING");

	private final String code;
	public static final String _TYPECODE = "ProcessingStatus";

	/**
	 * Each code equals the constant name, so getCode and name() give the same text; renaming a
	 * constant without its code changes what is stored.
	 */
	ProcessingStatus(String code)
	{
		this.code = code.intern();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvitro.kernel.api.HybrisEnumValue#getCode()
	 */
	@Override
	public String getCode()
	{
		return code;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvitro.kernel.api.HybrisEnumValue#getType()
	 */
	@Override
	public String getType()
	{
		// Returns the simple class name, which matches _TYPECODE only while the enum keeps its
		// current name.
		return this.getClass().getSimpleName();
	}
}
