package com.calvitro.dataonboarding.api;

import java.util.Collection;

/**
 * <code>ImportRunFacade</code> gets all {@link ImportRun} related informations.
 * Implementors should ensure performance by granting access to the data and
 * preventing complete collection based read operations.
 */
public interface ImportRunFacade {

    /**
     * Gets a specific ImportRun.
     * 
     * @param importRunCode
     *            Must not be <code>null</code>
     * @return The ImportRun.
     * @throws ImportRunNotFoundException
     *             Is thrown if no ImportRun could be found for the provided
     *             importRunCode.
     */
    ImportRun getImportRun(String importRunCode) throws ImportRunNotFoundException;

    /**
     * Get an ImportRunStatus for an import run.
     * 
     * @param importRunCode
     *            Must not be <code>null</code>
     * @return The ImportRunStatus.
     * @throws ImportRunNotFoundException
     *             Is thrown if no ImportRun could be found for the provided
     *             importRunCode.
     */
    ImportRunStatus getImportRunStatus(String importRunCode) throws ImportRunNotFoundException;

    /**
     * Get all import runs.
     * 
     * @return All available {@link ImportRun}s
     */
    Collection<ImportRun> getImportRuns();

    /**
     * Get all import runs with paging
     * 
     * @param pageNumber
     *            page number (should be 0 and greater)
     * @param pageSize
     *            size of page (should 0 or larger)
     * @return A page of available {@link ImportRun}s
     */
    PagedImportRuns getImportRuns(int pageNumber, int pageSize);
}
