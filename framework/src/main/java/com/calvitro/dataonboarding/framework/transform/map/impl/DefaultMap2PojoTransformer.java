/*
 * Turns a map of property names to values into a bean using the BeanUtilsBean built by
 * BeanUtilsBeanFactory. Creating from a class calls its no-argument constructor, then sends the
 * new object back through the base class's transform into the populating method. Library failures
 * are wrapped in Map2PojoTransformationException carrying the affected class.
 */
package com.calvitro.dataonboarding.framework.transform.map.impl;

import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConversionException;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link Map2PojoTransformer} using the Apache
 * <code>BeanUtils</code> library to transform Maps to POJOs.
 */
@Component("map2pojo")
public class DefaultMap2PojoTransformer extends
    AbstractMap2PojoTransformer {
  /**
   * One converter setup per transformer, shared by every call.
   */
  private final BeanUtilsBean beanUtils =
      BeanUtilsBeanFactory.initBeanUtils();

  @Override
  public <T> T doTransform(
      final Map<String, Serializable> map,
      final Class<T> target)
      throws Map2PojoTransformationException {
    // Repeats the base class checks because this method is public and can be called directly.
    checkNull(map, "Map must not be null.");
    checkNull(target, "Target class must not be null.");

    try {
      return transform(map, target.newInstance());
    } catch (InstantiationException | IllegalAccessException
        | ConversionException e) {
      throw new Map2PojoTransformationException(target,
          "Failed to instantiate pojo '" + target.getName() + "'.", e);
    }
  }

  @Override
  public <T> T doTransform(
      final Map<String, Serializable> map,
      final T instance)
      throws Map2PojoTransformationException {
    checkNull(map, "Map must not be null.");
    checkNull(instance, "Target instance must not be null.");

    try {
      // Keys without a matching writable property are skipped; e.g. {"count": "5"} sets an int
      // count property to 5.
      beanUtils.populate(instance, map);
      return instance;
    } catch (InvocationTargetException | IllegalAccessException
        | ConversionException e) {
      // Records the runtime class, which may be a subclass of the declared type.
      throw new Map2PojoTransformationException(instance.getClass(),
          "Failed to populate pojo '" + instance.getClass().getName() + "'.",
          e);

    }
  }

  private void checkNull(final Object parameter, final String message) {
    if (parameter == null) {
      throw new IllegalArgumentException(message);
    }
  }
}
