package com.calvitro.dataonboarding.api;

/**
 * This exception is used for all "not found" exceptions.
 * 
 */
public abstract class ObjectNotFoundException extends Exception {

    /**
     * Checked, so facade methods must declare each not-found case they can raise.
     */
    private static final long serialVersionUID = 739943558685815616L;

    /**
     * Null when a subclass has no run code to report.
     */
    private final String importRunCode;
    /**
     * Boxed so a subclass can leave it null when no line applies.
     */
    private final Integer line;

    /**
     * Instantiates a new object not found exception.
     * 
     * @param importRunCode
     *            the import run code, might be <code>null</code>
     * @param line
     *            the line, might be <code>null</code>
     * @param message
     *            the message
     * @param cause
     *            the cause
     */
    public ObjectNotFoundException(final String importRunCode, final Integer line, final String message, final Throwable cause) {
        // Message is built by subclasses; this base only stores the keys.
        super(message, cause);
        this.importRunCode = importRunCode;
        this.line = line;
    }

    /**
     * Gets the import run code.
     * 
     * @return the import run code, can be <code>null</code>.
     */
    public String getImportRunCode() {
        return importRunCode;
    }

    /**
     * Gets the line.
     * 
     * @return the line can be <code>null</code>.
     */
    public Integer getLine() {
        return line;
    }

    /**
     * Get the object type for which no instance could be found.
     * 
     * @return {@link ObjectType}
     */
    public abstract ObjectType getType();
}
