/*
 * Checked exception that the import run and line services declare when no import run matches the
 * given code; it keeps a message and, optionally, a cause.
 */
package com.calvitro.dataonboarding.service.importrun;

public class NoSuchImportRunException extends Exception {

    private static final long serialVersionUID = 6962502689098830188L;

    public NoSuchImportRunException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchImportRunException(String message) {
        super(message);
    }
}
