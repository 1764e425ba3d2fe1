package com.calvitro.dataonboarding.api;

/**
 * An <code>ImportLineNotFoundException</code> is thrown when a specific import
 * line was requested but could not be found.
 */
public class ImportLineNotFoundException extends ObjectNotFoundException {

    /**
     * Carries both run code and line number; ImportRunNotFoundException passes a null line
     * instead.
     */
    private static final long serialVersionUID = 1351788029416207922L;

    /**
     * Instantiates a new import line not found exception.
     * 
     * @param importRunCode
     *            the import run code
     * @param line
     *            the line
     */
    public ImportLineNotFoundException(final String importRunCode, final Integer line) {
        // Line is an Integer so it matches the boxed field in ObjectNotFoundException.
        this(importRunCode, line, null);
    }

    /**
     * Instantiates a new import line not found exception.
     * 
     * @param importRunCode
     *            the import run code
     * @param line
     *            the line
     * @param cause
     *            the cause
     */
    public ImportLineNotFoundException(final String importRunCode, final Integer line, final Throwable cause) {
        // Message embeds both keys, for example "No ImportLine found for run 'R1' line #5.".
        super(importRunCode, line, "No ImportLine found for run '" + importRunCode + "' line #" + line + ".", cause);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvitro.dataonboarding.api.ObjectNotFoundException#getType()
     */
    @Override
    public ObjectType getType() {
        // Lets a mapper fill ObjectNotFoundExceptionEntity.type without instanceof checks.
        return ObjectType.IMPORTLINE;
    }
}
