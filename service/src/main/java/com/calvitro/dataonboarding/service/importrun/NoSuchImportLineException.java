package com.calvitro.dataonboarding.service.importrun;

/**
 * Thrown when no import line matches the requested run and line number.
 */
public class NoSuchImportLineException extends Exception {

    private static final long serialVersionUID = 6962502689098830188L;

    public NoSuchImportLineException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchImportLineException(String message) {
        super(message);
    }
}
