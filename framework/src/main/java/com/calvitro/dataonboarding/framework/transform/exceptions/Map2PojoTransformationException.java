package com.calvitro.dataonboarding.framework.transform.exceptions;

/**
 * This exception is thrown when the {@link Map2PojoTransformer} fails to
 * transform the given {@link Map} to POJO or populate the given
 * instance class with the {@link Map} data. Usually the reason for the
 * failure will be provided by the nested exception.
 */
public class Map2PojoTransformationException extends Exception {
  private static final long serialVersionUID = 6247978426100920786L;
  private final Class<?> targetClass;

  /**
   * Creates an instance of this exception class.
   * 
   * @param targetClass
   *          the class intended for transformation.
   * @param message
   *          the localised error message.
   * @param e
   *          thrown exception.
   */
  public Map2PojoTransformationException(
      final Class<?> targetClass,
      final String message, final Throwable e) {
    // The cause may be null, as the two-argument constructor passes null here; callers should not
    // assume getCause() is set.
    super(message, e);
    this.targetClass = targetClass;
  }

  /**
   * Creates an instance of this exception class.
   * 
   * @param targetClass
   *          the class intended for transformation.
   * @param message
   *          the localised error message.
   */
  public Map2PojoTransformationException(
      final Class<?> targetClass,
      final String message) {
    // Delegates with a null cause, so both constructors end up in the same place and targetClass
    // is always assigned.
    this(targetClass, message, null);
  }

  /**
   * Get target class which is intended for transformation during which the
   * exception occurred.
   * 
   * @return target class.
   */
  public Class<?> getTargetClass() {
    // May return null if a caller passed a null class; the transformers only pass a checked target
    // or instance.getClass().
    return targetClass;
  }
}
