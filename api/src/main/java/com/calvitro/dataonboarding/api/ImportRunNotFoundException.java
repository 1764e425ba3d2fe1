package com.calvitro.dataonboarding.api;

/**
 * An <code>ImportRunNotFoundException</code> is thrown when a specific import
 * run was requested but could not be found.
 */
public class ImportRunNotFoundException extends ObjectNotFoundException {

    /**
     * A run lookup has no line, so the line in the superclass is always null for this type.
     */
    private static final long serialVersionUID = -2938870032450632889L;

    /**
     * Instantiates a new import run not found exception.
     * 
     * @param importRunCode
     *            the import run code
     */
    public ImportRunNotFoundException(final String importRunCode) {
        // Null cause keeps message building in the two-argument constructor only.
        this(importRunCode, null);
    }

    /**
     * Instantiates a new import run not found exception.
     * 
     * @param importRunCode
     *            the import run code
     * @param cause
     *            the cause
     */
    public ImportRunNotFoundException(final String importRunCode, final Throwable cause) {
        // Line is passed as null; getLine on this exception therefore always returns null.
        super(importRunCode, null, "No import run found for code '" + importRunCode + "'.", cause);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvitro.dataonboarding.api.ObjectNotFoundException#getType()
     */
    @Override
    public ObjectType getType() {
        // Distinguishes a missing run from a missing line for callers holding the base type.
        return ObjectType.IMPORTRUN;
    }
}
