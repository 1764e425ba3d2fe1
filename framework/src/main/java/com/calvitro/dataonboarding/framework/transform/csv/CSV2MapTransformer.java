/*
 * Turns one CSV data line into a map from column name to value, using the file's header line kept
 * on the run's message header. Header and payload are parsed together by opencsv, so quoting and
 * separators follow the same rules for both.
 */
package com.calvitro.dataonboarding.framework.transform.csv;

import au.com.bytecode.opencsv.CSVReader;

import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.framework.exceptions.SystemErrorCode;
import com.calvitro.dataonboarding.framework.processor.ImportLineMessageHeader;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.camel.Property;
import org.springframework.stereotype.Component;

/**
 * Transformer for a CSV line, available as String to map containing column
 * names as keys and line values as values.
 */
@Component("csv2map")
public class CSV2MapTransformer {

  public Map<String, String> transform(
      @Property(ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME) final ImportLineMessageHeader header,
      final String payload) {
    return transform(header.getImportRunMessageHeader().getHeader(), payload);
  }

  private Map<String, String> transform(final String header, final String payload) {
    // Joining with a newline lets one reader parse the header as its first record and the payload
    // as its second.
    try (final CSVReader reader = new CSVReader(new StringReader(header + '\n' + payload))) {
      final String[] headerLine = reader.readNext();
      if (headerLine == null) {
        throw new IllegalStateException("Failed to read header ('" + header + "').");
      }
      final String[] valueLine = reader.readNext();
      if (valueLine == null) {
        throw new IllegalStateException("Failed to read payload ('" + payload + "').");
      }
      // A mismatched column count is a data error for this line, unlike the read failures above,
      // which are treated as illegal state.
      if (headerLine.length != valueLine.length) {
        throw new ImportLineException(DataonboardingErrorCode._002,
            "Invalid amount of columns: header line has " + headerLine.length + " while data line has "
                + valueLine.length);
      }
      final Map<String, String> ret = new HashMap<>();
      // Duplicate column names keep the value of the rightmost column, since later puts overwrite
      // earlier ones.
      for (int i = 0; i < headerLine.length; i++) {
        ret.put(headerLine[i], valueLine[i]);
      }
      return ret;
    } catch (final IOException e) {
      throw new ImportLineException(SystemErrorCode._001, "Failed to read CSV '" + payload + "'.", e);
    }
  }

}
