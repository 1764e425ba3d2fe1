package com.calvitro.dataonboarding.framework.transform.map;

import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;

import java.io.Serializable;
import java.util.Map;

/**
 * This interface provides services for transforming {@link Map} to POJOs.
 */
public interface Map2PojoTransformer {

  /**
   * Creates an instance of the given <code>target</code> class and populates
   * its properties with values from the given <code>map</code>. If the given
   * class has a valid constructor without any parameters, the instance will be
   * initialised with that constructor call.
   *
   * @param map data to populate the instance of target class.
   * @param target the instance will be created based on that class.
   * @param <T> will be inferred from <code>target</code> parameter.
   * @return populated instance of <code>target</code> class.
   * @throws Map2PojoTransformationException thrown if transform fails.
   */
  <T> T transform(Map<String, Serializable> map, Class<T> target)
      throws Map2PojoTransformationException;

  /**
   * Populates the properties of the given <code>instance</code> with values
   * from the given <code>map</code>.
   *
   * @param map data to populate an instance.
   * @param instance to populate.
   * @param <T> will be inferred from <code>instance</code> parameter class.
   * @return populated <code>instance</code>
   * @throws Map2PojoTransformationException thrown if transform fails.
   */
  <T> T transform(Map<String, Serializable> map, T instance)
      throws Map2PojoTransformationException;
}
