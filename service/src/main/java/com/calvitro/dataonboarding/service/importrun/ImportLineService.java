/*
 * Contract for creating import lines and reading them back by run code: one line by line number,
 * or a run's error lines, all at once or a page at a time. An unknown run code is reported as
 * NoSuchImportRunException.
 */
package com.calvitro.dataonboarding.service.importrun;

import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.kernel.api.Page;

import java.util.Collection;

public interface ImportLineService {
    ImportLineData create(ImportLineCreationData creationData) throws NoSuchImportRunException,
            ImportLineAlreadyExistsException;

    /**
     * The line is found by the run code together with its line number.
     */
    ImportLineData getLineByImportRunAndCodeQuery(final String importRunCode, int lineNumber)
            throws NoSuchImportRunException, NoSuchImportLineException;

    Collection<ImportLineData> getErrorLinesByImportRun(String importRunCode) throws NoSuchImportRunException;

    /**
     * Paged variant; pageNumber and resultsPerPage select the slice returned.
     */
    Page<ImportLineData> getErrorLinesByImportRun(String importRunCode, int pageNumber, int resultsPerPage)
            throws NoSuchImportRunException;
}
