/*
 * Holds the identity of one import run, taken from the exchange id and from a relative file path
 * laid out as tenant, route and file name separated by File.separator. ImportProcessor builds it
 * from the CamelFileRelativePath header and stores it as an exchange property. StreamSlicer then
 * records the file's first line with setHeader and sends a clone with each data line. The
 * constructor fails fast with InvalidImportMessageHeaderException when the path has fewer than two
 * separators or any part is empty.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.io.File;
import java.io.Serializable;

/**
 * Header information for each message processed during an import run.
 */
public final class ImportRunMessageHeader implements Serializable,
    Cloneable {

  /**
   * Key under which ImportProcessor stores this object on the exchange and from which StreamSlicer
   * and ImportProcessor.save read it back.
   */
  public static final String EXCHANGE_PROPERTY_NAME =
    "importRunMessageHeader";

  private static final long serialVersionUID = 274659481593547734L;

  private final String messageID;
  private final String tenantId;
  private final String route;
  private String fileName;
  /**
   * Raw CSV header line of the file; null until StreamSlicer sets it, then read by
   * CSV2MapTransformer to name each data line's columns.
   */
  private String header;

  /**
   * Creates a new instance based on the parameters.
   *
   * @param exchangeId
   *          its exchange id is assigned during start of message processing of the file. Used as
   *          unique id of those message.
   * @param filePath
   *          Camel header.
   */
  public ImportRunMessageHeader(final String exchangeId, final String filePath) {
    if (exchangeId == null) {
      throw new IllegalArgumentException("Exchange id must not be null.");
    }
    if (filePath == null) {
      throw new IllegalArgumentException("Filename must not be null.");
    }
    // Parts are extracted in the order file name, route, tenant, so the first part that cannot be
    // parsed determines the exception message.
    this.messageID = exchangeId;
    this.fileName = extractFileName(filePath);
    this.route = extractRouteName(filePath);
    this.tenantId = extractTenant(filePath);
  }

  private String extractFileName(final String filePath) {
    // For "acme/orders/data.csv" with "/" as separator this yields "data.csv"; a path ending in a
    // separator yields "" and is rejected.
    String newFileName = filePath.substring(getIndexOfLastSeparator(filePath) + 1);
    if (newFileName.length() == 0) {
      throw new InvalidImportMessageHeaderException(
          "Failed to extract file name from file path '" + filePath + "'.");
    }
    return newFileName;
  }

  private String extractRouteName(final String filePath) {
    // Drops the file name and takes the last remaining segment, e.g. "acme/orders" gives "orders";
    // a path with only one separator throws here.
    final String fullFilePath = filePath.substring(0, getIndexOfLastSeparator(filePath));
    String newRoute = fullFilePath.substring(getIndexOfLastSeparator(fullFilePath) + 1);
    if (newRoute.length() == 0) {
      throw new InvalidImportMessageHeaderException(
          "Failed to extract route from file path '" + filePath + "'.");
    }
    return newRoute;
  }

  private String extractTenant(final String filePath) {
    // Strips two trailing segments, e.g. "in/acme/orders/data.csv" becomes "in/acme" and then
    // "acme"; without a further separator the whole remainder is the tenant.
    String fullFilePath = filePath.substring(0, getIndexOfLastSeparator(filePath));
    fullFilePath = fullFilePath.substring(0, getIndexOfLastSeparator(fullFilePath));
    final int index = fullFilePath.lastIndexOf(File.separator);
    if (index > -1) {
      fullFilePath = fullFilePath.substring(index + 1);
    }
    if (fullFilePath.length() == 0) {
      throw new InvalidImportMessageHeaderException(
          "Failed to extract tenant from file path '" + filePath + "'.");
    }
    return fullFilePath;
  }

  /**
   * Unlike the plain lastIndexOf in extractTenant, a missing separator here is an error, which
   * forces at least two separators in any path.
   */
  private int getIndexOfLastSeparator(final String path) {
    final int index = path.lastIndexOf(File.separator);
    if (index == -1) {
      throw new InvalidImportMessageHeaderException(
          "Failed to parse from file path '" + path + "'.");
    }
    return index;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(final String name) {
    this.fileName = name;
  }

  public String getTenantId() {
    return tenantId;
  }

  public String getMessageID() {
    return messageID;
  }

  public String getHeader() {
    return header;
  }

  public void setHeader(final String header) {
    this.header = header;
  }

  public String getRoute() {
    return route;
  }

  /**
   * Shallow copy; since all fields are Strings, a clone can have its file name or header replaced
   * without changing the original.
   */
  @Override
  protected ImportRunMessageHeader clone() {
    try {
      return (ImportRunMessageHeader) super.clone();
    } catch (final CloneNotSupportedException e) {
      throw new IllegalStateException("Failed to clone '" + getClass().getName() + "'.", e);
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[messageID=" + getMessageID() + ", tenantId="
      + getTenantId() + ", fileName=" + getFileName() + ", route=" + getRoute() + "]";
  }


}
