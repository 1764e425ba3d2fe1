package com.calvitro.dataonboarding.service;

/**
 * An exception which holds all data related to why the columns data is considered invalid.
 */
public class InvalidDataException extends RuntimeException
{

	private static final long serialVersionUID = 6109112854339697353L;

	private final String attribute;
	private final String value;

	/**
	 * A Constructor which does not state which attribute has a bad value.
	 * 
	 * @param message
	 *           The message, explaining why the data is considered insanitary.
	 */
	public InvalidDataException(String message)
	{
		// The message is built before the fields are set because the superclass constructor must
		// run first; a null message shows as the text "null".
		super("Passed data caused a validation problem. Validation problem was: '" + message + "'.");
		attribute = null;
		value = null;
	}

	/**
	 * A Constructor which does states which attribute has the bad value.
	 * 
	 * @param attribute
	 *           The name of the attribute which has the bad value. (can be {@code null}).
	 * @param value
	 *           The value of the column which was passed into the method causing this excpetion. (can be {@code null}).
	 * @param message
	 *           The message, explaining why the data is considered insanitary.
	 */
	public InvalidDataException(String attribute, String value, String message)
	{
		// A null value prints as "<null>" while a null attribute prints as "null", so the two
		// cases can be told apart in the message.
		super("Passed data caused a validation problem. " + "Attribute '" + attribute + "' had value '"
				+ ((value == null) ? ("<null>") : (value)) + "'. " + "Validation problem was: '" + message + "'.");
		this.attribute = attribute;
		this.value = value;
	}

	/**
	 * 
	 * @return The attribute name which had the bad value, could be {@code null}.
	 */
	public String getAttribute()
	{
		return attribute;
	}

	/**
	 * 
	 * @return The value, which caused this exception, could be {@code null}.
	 */
	public String getValue()
	{
		return value;
	}

}
