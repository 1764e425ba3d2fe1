package com.calvitro.dataonboarding.framework.transform.map.impl;

import com.calvitro.commons.dto.PropertyAwareDto;
import com.calvitro.dataonboarding.framework.extract.SchemalessAttributesExtractor;
import com.calvitro.dataonboarding.framework.transform.exceptions.Map2PojoTransformationException;
import com.calvitro.dataonboarding.framework.transform.map.Map2PojoTransformer;

import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * {@link Map2PojoTransformer} implementation which delegates to the default
 * transformer and additionally stores schemaless attributes on POJOs
 * implementing <code>PropertyAwareDto</code>.
 *
 * @see PropertyAwareDto
 */
@Component("schemalessTransformer")
public class SchemalessMap2PojoTransformer extends
    AbstractMap2PojoTransformer {

  /**
   * The qualifier picks the plain transformer; without it, this bean would itself be a candidate
   * and injection would be ambiguous or recursive.
   */
  @Qualifier("map2pojo")
  @Autowired
  private Map2PojoTransformer map2PojoTransformer;
  @Autowired
  private SchemalessAttributesExtractor schemalessAttributesExtractor;

  @Override
  protected <T> T doTransform(
      final Map<String, Serializable> map,
      final Class<T> target)
      throws Map2PojoTransformationException {
    try {
      // Calls this class's instance overload directly, skipping the base-class null checks on the
      // new instance, which newInstance never returns as null.
      return doTransform(map, target.newInstance());
    } catch (InstantiationException | IllegalAccessException e) {
      throw new Map2PojoTransformationException(target,
          e.getLocalizedMessage(), e);
    }
  }

  @Override
  protected <T> T doTransform(
      final Map<String, Serializable> map,
      final T instance)
      throws Map2PojoTransformationException {
    T result = null;
    if (instance instanceof PropertyAwareDto) {
      // Extraction runs on the source map before populating, so it sees the input regardless of
      // what populate does to the bean.
      final Map<String, Serializable> schemalessMap =
          schemalessAttributesExtractor.extract(instance.getClass(),
              map);
      // The full map, schemaless keys included, is still passed to the delegate; keys with no bean
      // property are skipped during population.
      result = map2PojoTransformer.transform(map, instance);
      ((PropertyAwareDto) result).setProperties(schemalessMap);
    } else {
      result = map2PojoTransformer.transform(map, instance);
    }

    return result;
  }

  /**
   * Sets {@link SchemalessAttributesExtractor} implementation that will be
   * used to locate schemaless attributes in source data.
   *
   * @param schemalessAttributesExtractor to be used for locating schemaless
   *     attributes.
   */
  public void setSchemalessAttributesExtractor(
      final SchemalessAttributesExtractor schemalessAttributesExtractor) {
    // Allows wiring without Spring, for example in tests; both collaborators must be set before
    // any transform call.
    this.schemalessAttributesExtractor = schemalessAttributesExtractor;
  }

  /**
   * Sets default map2pojo transformer.
   *
   * @param map2PojoTransformer to use for transforming the POJOs.
   */
  public void setMap2PojoTransformer(
      final Map2PojoTransformer map2PojoTransformer) {
    this.map2PojoTransformer = map2PojoTransformer;
  }

}
