/*
 * Package-private unchecked exception for unparseable file paths; extending
 * IllegalArgumentException lets callers handling bad arguments catch it too.
 */
package com.calvitro.dataonboarding.framework.processor;

class InvalidImportMessageHeaderException extends IllegalArgumentException {

  private static final long serialVersionUID = -3738589560920606007L;

  InvalidImportMessageHeaderException(final String message, final Throwable cause) {
    super(message, cause);
  }

  InvalidImportMessageHeaderException(final String message) {
    super(message);
  }

  InvalidImportMessageHeaderException(final Throwable cause) {
    super(cause);
  }

}
