package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.ImportFileException;
import com.calvitro.dataonboarding.framework.exceptions.SystemErrorCode;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;

import org.apache.camel.Exchange;
import org.apache.camel.NoSuchHeaderException;
import org.apache.camel.util.ExchangeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The process responsible for registering import runs of a tenant. Needs to be
 * invoked with the relative file path header (CamelFileRelativePath) of the
 * imported file.
 */
@Component("importProcessor")
public class ImportProcessor {

  private static final Logger LOG = LoggerFactory
      .getLogger(ImportProcessor.class);

  @Autowired
  private ImportRunService importRunService;

  @Autowired
  private TenantContextService tenantContextService;

  /**
   * Starts a process to import data from the file whose relative path is
   * available from the CamelFileRelativePath header and stores the resulting
   * {@link ImportRunMessageHeader} as exchange property.
   *
   * @param exchange
   *          Camel exchange
   * @throws ImportFileException
   *           if no file path is available or an import run with the same id
   *           already exists.
   */
  public void startProcess(final Exchange exchange) {

    // Parsing the path comes first, so a missing or malformed CamelFileRelativePath fails before
    // any import run is stored.
    final ImportRunMessageHeader header = resolveHeader(exchange);
    LOG.info("Starting import run for '" + header.getFileName()
        + "' of tenant '" + header.getTenantId() + "' and route '"
        + header.getRoute() + "': " + header.getMessageID());
    // The exchange id becomes the import run code, so it must be unique for each run.
    final ImportRunCreationData importRun = createImportRun(header);

    // create the import run within the tenant's context
    saveImportRun(importRun, header);

    // The property is set only after the run is stored; save and the slicer read it back under
    // this name.
    exchange.setProperty(ImportRunMessageHeader.EXCHANGE_PROPERTY_NAME, header);
    LOG.debug("Saved new importRun entry for " + header);
  }

  /**
   * A missing header becomes an ImportFileException; a malformed path instead throws
   * InvalidImportMessageHeaderException from the header constructor.
   */
  private ImportRunMessageHeader resolveHeader(final Exchange exchange) {
    try {
      return new ImportRunMessageHeader(exchange.getExchangeId(),
          ExchangeHelper.getMandatoryHeader(exchange, "CamelFileRelativePath",
              String.class));
    } catch (final NoSuchHeaderException e) {
      throw new ImportFileException(SystemErrorCode._003,
          "No file name available.", e);
    }
  }

  private ImportRunCreationData createImportRun(
      final ImportRunMessageHeader header) {
    final ImportRunCreationData creationData = new ImportRunCreationData();
    creationData.setRoute(header.getRoute());
    creationData.setFileName(header.getFileName());
    creationData.setCode(header.getMessageID());
    return creationData;
  }

  private void saveImportRun(final ImportRunCreationData importRun,
      final ImportRunMessageHeader header) {
    try {
      // The create call runs inside the tenant taken from the file path, so the run is stored for
      // that tenant.
      tenantContextService
          .executeWithTenant(
              new TenantContextTemplate<Void>(header.getTenantId()) {
                @Override
                public Void execute() throws ImportRunAlreadyExistsException {
                  importRunService.create(importRun);
                  return null;
                }
              }, ImportRunAlreadyExistsException.class);
    } catch (final ImportRunAlreadyExistsException e) {
      // The checked duplicate exception is wrapped so callers see a single ImportFileException
      // type.
      throw new ImportFileException(SystemErrorCode._003,
          "Import run id not unique.", e);
    }
  }

  /**
   * Updates the import run with the amount of lines read.
   *
   * @param exchange
   *          Camel exchange holding the {@link ImportRunMessageHeader}
   * @param amountOfLines
   *          amount of lines read from the file
   * @return the import run id created for the import run
   */
  public String save(final Exchange exchange, final int amountOfLines) {
    // This relies on startProcess having stored the header on the same exchange; if it is absent,
    // header is null and the log line below fails.
    final ImportRunMessageHeader header = exchange.getProperty(
      ImportRunMessageHeader.EXCHANGE_PROPERTY_NAME, ImportRunMessageHeader.class);
    LOG.info("Read " + amountOfLines + " lines for import of file '"
        + header.getFileName() + "' of tenant '" + header.getTenantId()
        + "' and route '" + header.getRoute() + "': " + header.getMessageID());

    updateImportRun(header, amountOfLines);
    // The returned id is the exchange id given to the run in startProcess.
    return header.getMessageID();
  }

  private void updateImportRun(final ImportRunMessageHeader header,
      final int amountOfLines) {
    // The update must run in the same tenant as the create, or the run will not be found.
    try {
      tenantContextService
          .executeWithTenant(
              new TenantContextTemplate<Void>(header.getTenantId()) {
                @Override
                public Void execute() throws NoSuchImportRunException {
                  importRunService.updateAmountOfLines(header.getMessageID(),
                      amountOfLines);
                  LOG.debug("Updated importRun entity for " + header);
                  return null;
                }
              }, NoSuchImportRunException.class);
    } catch (final NoSuchImportRunException e) {
      // NoSuchImportRunException is raised when no run exists for this message id in the tenant.
      throw new ImportFileException(SystemErrorCode._003,
          "Import run " + header.getMessageID() + " does not exist", e);
    }
  }

  public void setImportRunService(
      final ImportRunService theImportRunService) {
    importRunService = theImportRunService;
  }

  public void setTenantContextService(
      final TenantContextService theTenantContextService) {
    tenantContextService = theTenantContextService;
  }

}
