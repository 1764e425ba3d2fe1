/*
 * Immutable, serializable header carrying one import line: the header of its run, the raw line
 * text and its line number. Camel code finds it by the exchange property named by
 * EXCHANGE_PROPERTY_NAME and uses the run header for tenant, route and run code.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.io.Serializable;

/**
 * Header information for all import line i.e. non import run header related entities.
 * 
 */
public class ImportLineMessageHeader implements Serializable
{
	/**
	 * Exchange property key read by the tenant endpoint, the domain route picker and the line
	 * processor.
	 */
	public static final String EXCHANGE_PROPERTY_NAME = "importLineMessageHeader";

	private static final long serialVersionUID = 8371280927410056367L;

	private final ImportRunMessageHeader importRunMessageHeader;
	private final String rawLine;
	private final int lineNumber;

	/**
	 * Arguments are stored unchecked; callers dereference the run header directly, so it must not
	 * be null.
	 */
	public ImportLineMessageHeader(final ImportRunMessageHeader importRunMessageHeader, final String rawLine, final int lineNumber)
	{
		this.importRunMessageHeader = importRunMessageHeader;
		this.rawLine = rawLine;
		this.lineNumber = lineNumber;
	}

	public ImportRunMessageHeader getImportRunMessageHeader()
	{
		return importRunMessageHeader;
	}

	/**
	 * @return the rawLine
	 */
	public String getRawLine()
	{
		return rawLine;
	}

	/**
	 * @return the lineNumber
	 */
	public int getLineNumber()
	{
		return lineNumber;
	}

	@Override
	public String toString()
	{
		// Object's default toString adds only class name and hash, not the run header.
		return this.getClass().getSimpleName() + "[lineNumber=" + getLineNumber() + ", line content=" + getRawLine()
				+ "] extends " + super.toString();
	}
}
