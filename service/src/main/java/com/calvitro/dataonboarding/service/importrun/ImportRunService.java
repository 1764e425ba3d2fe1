/*
 * Contract for creating import runs and finding them by code, by date or page by page. It also
 * updates a run's line count and error cause and derives an ImportRunStatusPojo from a run.
 * Methods taking a run code declare NoSuchImportRunException for an unknown code.
 */
package com.calvitro.dataonboarding.service.importrun;

import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.kernel.api.Page;

import java.util.Collection;
import java.util.Date;

public interface ImportRunService {
    ImportRunData getImportRunByCode(String importRunCode) throws NoSuchImportRunException;

    Collection<ImportRunData> getImportRunByDateAfter(Date date);

    ImportRunData create(ImportRunCreationData creationData) throws ImportRunAlreadyExistsException;

    void updateAmountOfLines(String importRunCode, int amountOfLines) throws NoSuchImportRunException;

    void updateErrorCause(String importRunCode, String errorCode, String errorCause) throws NoSuchImportRunException;

    ImportRunStatusPojo getStatus(String importRunCode) throws NoSuchImportRunException;

    /**
     * Overload for a run already loaded, so it needs no lookup by code and declares no
     * NoSuchImportRunException.
     */
    ImportRunStatusPojo getStatus(ImportRunData importRun);

    Collection<ImportRunData> getImportRuns();

    Page<ImportRunData> getImportRuns(int pageNumber, int resultsPerPage);

    /**
     * Calculates the status of the given import run.
     */
    void calculateStatus(ImportRunData importRun);
}
