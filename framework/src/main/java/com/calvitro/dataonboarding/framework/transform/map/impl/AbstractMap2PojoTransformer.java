package com.calvitro.dataonboarding.framework.transform.map.impl;

import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;

import java.io.Serializable;
import java.util.Map;

/**
 * Base class for various {@link Map2PojoTransformer} implementations.
 */
public abstract class AbstractMap2PojoTransformer
    implements Map2PojoTransformer {

  @Override
  public <T> T transform(
      final Map<String, Serializable> map,
      final Class<T> target)
      throws Map2PojoTransformationException {
    // Null checks run here, before doTransform, so subclasses can rely on non-null arguments on
    // this path.
    checkNull(map, "Map must not be null.");
    checkNull(target, "Target class must not be null.");

    return doTransform(map, target);
  }

  @Override
  public <T> T transform(
      final Map<String, Serializable> map,
      final T instance)
      throws Map2PojoTransformationException {
    checkNull(map, "Map must not be null.");
    // The message says "class" but this guards the instance argument; both overloads throw
    // IllegalArgumentException, not the checked exception.
    checkNull(instance, "Target class must not be null.");

    // With a generic T, a Class argument resolves to the Class overload, so this path is reached
    // only for real instances.
    return doTransform(map, instance);
  }

  /**
   * Performs an <em>actual</em> transform for
   * {@link #transform(Map, Class)} method calls.
   * 
   * @see #transform(Map, Class)
   * @param map data to populate the instance of target class.
   * @param target the instance will be created based on that class.
   * @param <T> will be inferred from <code>target</code> parameter.
   * @return populated instance of <code>target</code> class.
   * @throws Map2PojoTransformationException thrown if transform fails.
   */
  protected abstract <T> T doTransform(
      Map<String, Serializable> map,
      Class<T> target)
      throws Map2PojoTransformationException;

  /**
   * Performs an <em>actual</em> transform for
   * {@link #transform(Map, Object)} method calls.
   *
   * @see #transform(Map, Object)
   * @param map data to populate the instance.
   * @param instance the instance to be populated.
   * @param <T> will be inferred from <code>instance</code> parameter class.
   * @return populated instance of <code>instance</code> class.
   * @throws Map2PojoTransformationException thrown if transform fails.
   */
  protected abstract <T> T doTransform(
      Map<String, Serializable> map,
      T instance)
      throws Map2PojoTransformationException;

  /**
   * Unchecked on purpose so that null arguments surface as programming errors rather than as
   * Map2PojoTransformationException.
   */
  private void checkNull(final Object parameter, final String message) {
    if (parameter == null) {
      throw new IllegalArgumentException(message);
    }
  }
}
