/*
 * Checked exception declared by ImportRunService.create when the run to be created already exists;
 * it keeps a message and, optionally, a cause.
 */
package com.calvitro.dataonboarding.service.importrun;

public class ImportRunAlreadyExistsException extends Exception {

    private static final long serialVersionUID = -496075850201359853L;

    public ImportRunAlreadyExistsException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ImportRunAlreadyExistsException(final String message) {
        super(message);
    }
}
