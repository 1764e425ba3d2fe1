package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.exceptions.ImportFileException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.camel.NoSuchPropertyException;
import org.apache.camel.Produce;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.Property;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Slices the incoming {@link InputStream} into separate {@link String} lines
 * sending them via the {@link ProducerTemplate} to the
 * "dataonboarding.csv.slice.endpoint" endpoint. </br> It is closed afterward.
 */
@Component("streamSlicer")
public class StreamSlicer {

  private static final Logger LOG = LoggerFactory.getLogger(StreamSlicer.class);

  @Produce(ref = "dataonboarding.csv.slice.endpoint")
  private ProducerTemplate producerTemplate;

  @edu.umd.cs.findbugs.annotations.SuppressWarnings("RCN_REDUNDANT_NULLCHECK_OF_NULL_VALUE")
  public int slice(@Property(ImportRunMessageHeader.EXCHANGE_PROPERTY_NAME) final ImportRunMessageHeader header,
      final InputStream input)
      throws IOException, NoSuchPropertyException {
    LOG.debug("Slicing file content for " + header);
    // Try-with-resources closes the reader, and the input stream with it, even when the file is
    // rejected.
    try (CommentFilterLineReader reader = new CommentFilterLineReader(input)) {
      // The first line left after comment filtering is kept as the CSV header for every later
      // line.
      final String headerLine = reader.readLine();
      if (headerLine == null) {
        throw new ImportFileException(DataonboardingErrorCode._001, "Empty file.");
      }
      header.setHeader(headerLine);

      // A file with a header but no data lines is rejected before anything is sent.
      String line = reader.readLine();
      if (line == null) {
        throw new ImportFileException(DataonboardingErrorCode._005, "File contains no lines to import.");
      }
      while (line != null) {
        // The line number comes from the reader's count after the read; the header line is line 0,
        // so data lines count from 1.
        final int lineNumber = reader.getAmountOfLines();

        // Each message gets its own header copy so that later changes do not leak into lines
        // already sent.
        final ImportLineMessageHeader importLineMessageHeader = new ImportLineMessageHeader(header.clone(),
            line, lineNumber);
        this.producerTemplate.sendBodyAndProperty(line, ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME,
            importLineMessageHeader);

        line = reader.readLine();
      }
      LOG.debug("Finished slicing file content for " + header);
      // The header line is line 0, so the count is the number of data lines; it becomes the run's
      // amount of lines through ImportProcessor.save.
      return reader.getAmountOfLines();
    }

  }

}
