package com.calvitro.dataonboarding.api;

import java.util.Collection;

/**
 * Line lookups are always scoped by import run code; a missing run is reported separately from a
 * missing line.
 */
public interface ImportLineFacade {

    /**
     * Returns the ImportLine for the given import run and line number.
     * 
     * @param importRunCode
     *            must not be <code>null</code>.
     * @param line
     *            must be larger or equal to 0.
     * @return {@link ImportLine}
     * @throws ImportRunNotFoundException
     *             if no import run could be found for the given import run
     *             code.
     * @throws ImportLineNotFoundException
     *             if no import line is found for the given import run and line
     *             number.
     */
    ImportLine getImportLine(String importRunCode, int line) throws ImportRunNotFoundException, ImportLineNotFoundException;

    /**
     * This method gets all erroneous ImportLines for the given importRun.<br>
     * There could be a lot of rows
     * in an erroneous ImportRun. Therefore the return type is optimized to only
     * return the available erroneous ImportLines. If they should be cast to
     * another container object they should be written into the correct
     * container type.
     * 
     * @param importRunCode
     *            must not be <code>null</code>.
     * @return Collection of available ImportLines.
     * @throws ImportRunNotFoundException
     *             If no import run could be found for the given import run
     *             code/id.
     */
    Collection<ImportLine> getErroneousImportLines(String importRunCode) throws ImportRunNotFoundException;

    /**
     * This method gets all erroneous ImportLines for the given importRun.<br>
     * There could be a lot of rows
     * in an erroneous ImportRun. Therefore the return type is optimized to only
     * return the available erroneous ImportLines. If they should be cast to
     * another container object they should be written into the correct
     * container type.
     * 
     * @param importRunCode
     *            must not be <code>null</code>.
     * @param pageNumber
     *            page number (should be 0 and greater).
     * @param pageSize
     *            size of page (should 0 or larger).
     * @return Page of available ImportLines.
     * @throws ImportRunNotFoundException
     *             If no import run could be found for the given import run
     *             code/id.
     */
    PagedImportLines getErroneousImportLines(String importRunCode, int pageNumber, int pageSize) throws ImportRunNotFoundException;

}
