/*
 * Splits a comma-separated attribute into a list of trimmed values.
 */
package com.calvitro.dataonboarding.framework.transform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utilites for data transformation.
 * 
 */
public final class TransformerUtilities {

   private TransformerUtilities() {
   }

   public static List<String> transformToCollection(final String attribute) {
      // Null or empty input gives an immutable empty list, so callers must not add to the result.
      if (attribute == null || attribute.isEmpty()) {
         return Collections.emptyList();
      }
      // String.split drops trailing empty fields, so "a, ,b," gives ["a", "", "b"].
      final String[] arrAttributeValues = attribute.split(",");
      final List<String> result = new ArrayList<String>();
      if (arrAttributeValues != null && arrAttributeValues.length > 0) {
         for (final String attributeValue : arrAttributeValues) {
            if (attributeValue != null) {
               result.add(attributeValue.trim());
            }
         }
      }
      return result;
   }

}
