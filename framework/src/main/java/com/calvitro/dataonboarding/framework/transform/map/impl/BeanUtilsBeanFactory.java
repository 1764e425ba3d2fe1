/*
 * Builds a standalone BeanUtilsBean whose converters suit populating beans from map data: dates
 * are parsed from three text patterns, and each primitive, its wrapper and its primitive array
 * type gets its own converter, plus String arrays. Each call returns a fresh instance, so changing
 * a registration here affects only transformers that obtain their bean through this method.
 */
package com.calvitro.dataonboarding.framework.transform.map.impl;

import java.util.Date;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.ArrayConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.ByteConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.beanutils.converters.StringConverter;

final class BeanUtilsBeanFactory {

  /**
   * Cannot be instantiated; only the static factory method is used.
   */
  private BeanUtilsBeanFactory() {
  }

  /**
   * Registrations are keyed by exact class, so each converter is bound once for the primitive type
   * and once for its wrapper class.
   */
  static BeanUtilsBean initBeanUtils() {
    // The no-argument constructor gives this bean its own converter registry, so the registrations
    // below do not alter the library's shared static instance.
    final BeanUtilsBean ret = new BeanUtilsBean();
    // A null default means a date value that matches none of the patterns converts to null instead
    // of raising a ConversionException.
    final DateConverter dateConverter = new DateConverter(null);
    // Patterns are tried in order, so a value with a time part can only match the third pattern
    // and a value with slashes only the second.
    dateConverter.setPatterns(new String[]{"yyyy-MM-dd", "yyyy/MM/dd",
        "yyyy-MM-dd HH:mm:ss"});
    ret.getConvertUtils().register(dateConverter, Date.class);
    ret.getConvertUtils().register(new BooleanConverter(),
        Boolean.TYPE);
    ret.getConvertUtils().register(new BooleanConverter(),
        Boolean.class);
    // Array converters build typed arrays from delimited text or other arrays, converting each
    // element with the nested converter.
    ret.getConvertUtils().register(
        new ArrayConverter(boolean[].class, new BooleanConverter()),
        boolean[].class);
    ret.getConvertUtils().register(new ByteConverter(),
        Byte.TYPE);
    ret.getConvertUtils().register(new ByteConverter(),
        Byte.class);
    ret.getConvertUtils().register(
        new ArrayConverter(byte[].class, new ByteConverter()),
        byte[].class);
    ret.getConvertUtils().register(new CharacterConverter(),
        Character.TYPE);
    ret.getConvertUtils().register(new CharacterConverter(),
        Character.class);
    ret.getConvertUtils().register(
        new ArrayConverter(char[].class, new CharacterConverter()),
        char[].class);
    ret.getConvertUtils().register(new DoubleConverter(),
        Double.TYPE);
    ret.getConvertUtils().register(new DoubleConverter(),
        Double.class);
    ret.getConvertUtils().register(
        new ArrayConverter(double[].class, new DoubleConverter()),
        double[].class);
    ret.getConvertUtils().register(new FloatConverter(),
        Float.TYPE);
    ret.getConvertUtils().register(new FloatConverter(),
        Float.class);
    ret.getConvertUtils().register(
        new ArrayConverter(float[].class, new FloatConverter()),
        float[].class);
    ret.getConvertUtils().register(new IntegerConverter(),
        Integer.TYPE);
    ret.getConvertUtils().register(new IntegerConverter(),
        Integer.class);
    // For example the text "1,2,3" bound to an int[] property becomes an array of three ints, each
    // parsed by the IntegerConverter.
    ret.getConvertUtils().register(
        new ArrayConverter(int[].class, new IntegerConverter()),
        int[].class);
    ret.getConvertUtils().register(new LongConverter(),
        Long.TYPE);
    ret.getConvertUtils().register(new LongConverter(),
        Long.class);
    ret.getConvertUtils().register(
        new ArrayConverter(long[].class, new LongConverter()),
        long[].class);
    ret.getConvertUtils().register(new ShortConverter(),
        Short.TYPE);
    ret.getConvertUtils().register(new ShortConverter(),
        Short.class);
    ret.getConvertUtils().register(
        new ArrayConverter(short[].class, new ShortConverter()),
        short[].class);
    // Lets a single delimited string fill a String[] property, one element per delimited part.
    ret.getConvertUtils().register(
        new ArrayConverter(String[].class, new StringConverter()),
        String[].class);

    return ret;
  }

}
