package com.calvitro.dataonboarding.service.util;

import com.calvitro.dataonboarding.service.InvalidDataException;

/**
 * Represents the utility class with static methods which are used for service input validation.
 */
public final class ServiceUtilities {

    /**
     * Instantiates a new service utilities.
     */
    private ServiceUtilities() {
        // empty constructor for utility class
    }

    /**
     * Checks its parameter for null. If it is null throws {@link InvalidDataException}.
     * @param value the object to check for null.
     * @param paramName the name of the parameter for the exception message.
     */
    public static void checkNotNull(final Object value, final String paramName) {
        if (value == null) {
            // The null passed as the second argument is the rejected value, which here is always
            // null.
            throw new InvalidDataException(paramName, null, "must not be null");
        }
    }

    /**
     * Checks its parameter for null or empty string. If it is null or empty throws {@link InvalidDataException}.
     * @param value the string to check for null or empty.
     * @param paramName the name of the parameter for the exception message.
     */
    public static void checkNotNullOrEmpty(final String value, final String paramName) {
        // The null check must come first, since calling isEmpty on a null value would throw
        // NullPointerException instead of InvalidDataException.
        checkNotNull(value, paramName);
        // Only the zero-length string is rejected; whitespace such as " " passes.
        if (value.isEmpty()) {
            throw new InvalidDataException(paramName, null, "must not be empty");
        }
    }

    /**
     * Checks its parameter for negative number. If it is negative, it throws {@link InvalidDataException}
     * @param value  the integer to check for negative number.
     * @param paramName the parameter name.
     */
    public static void checkNotNegative(final int value, final String paramName) {
        // Zero is accepted; only values below zero fail, and the message embeds paramName directly
        // instead of passing it separately as the other checks do.
        if (value < 0) {
            throw new InvalidDataException(paramName + " must be equal or greater than zero.");
        }
    }
}
