package com.calvitro.dataonboarding.api;

/**
 * An <code>EntityValidationException</code> indicates that a specific entity,
 * which contained an {@link ImportLine} for a specific entity type, is not
 * valid. This can take multiple forms. The provided {@link #getAttribute()}
 * contains the attribute where the validation failed. If the #getValue() is not
 * <code>null</code>, it contains the actual value for the provided attribute
 * that was provided.
 * 
 * The attribute value can contain multiple values for each an every attribute!
 */
public class EntityValidationException extends RuntimeException {


    /** Generated UID. */
    private static final long serialVersionUID = 2065427254938592672L;

    /**
     * Unchecked, unlike the not-found exceptions, so callers need not declare it; the attribute
     * names where validation failed.
     */
    private final String attribute;
    /**
     * May be null when no offending value was available; kept as given, not parsed or split.
     */
    private final String value;

    /**
     * Instantiates a new entity validation exception.
     * 
     * @param attribute
     *            the attribute
     * @param value
     *            the value
     * @param message
     *            the message
     */
    public EntityValidationException(final String attribute, final String value, final String message) {
        // Delegates with a null cause so both constructors set the fields in one place.
        this(attribute, value, message, null);
    }

    /**
     * Instantiates a new entity validation exception.
     * 
     * @param attribute
     *            the attribute
     * @param value
     *            the value
     * @param message
     *            the message
     * @param cause
     *            the cause
     */
    public EntityValidationException(final String attribute, final String value, final String message, final Throwable cause) {
        super(message, cause);
        this.attribute = attribute;
        this.value = value;
    }

    /**
     * Gets the attribute.
     * 
     * @return the attribute
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * Gets the value.
     * 
     * @return the value
     */
    public String getValue() {
        return value;
    }
}
