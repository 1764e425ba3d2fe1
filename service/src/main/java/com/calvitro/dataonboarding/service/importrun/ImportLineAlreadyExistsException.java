/*
 * Checked exception that ImportLineService.create declares for an import line that already exists;
 * it keeps a message and, optionally, a cause.
 */
package com.calvitro.dataonboarding.service.importrun;

public class ImportLineAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 3410099490674793932L;

    public ImportLineAlreadyExistsException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ImportLineAlreadyExistsException(final String message) {
        super(message);
    }
}
