/*
 * Spring component named importLineFacade that answers the public line queries by calling
 * ImportLineService and copying each ImportLineData it returns into an api ImportLine. Each call
 * translates the service's exceptions into the api's. NoSuchImportRunException becomes
 * ImportRunNotFoundException, NoSuchImportLineException becomes ImportLineNotFoundException, and
 * InvalidDataException becomes EntityValidationException through DefaultImportRunFacade's shared
 * converter. No other exception is caught, so anything else passes through unchanged.
 */
package com.calvitro.dataonboarding.service.facade;

import com.calvitro.dataonboarding.api.ImportLine;
import com.calvitro.dataonboarding.api.ImportLineFacade;
import com.calvitro.dataonboarding.api.ImportLineNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.PagedImportLines;
import com.calvitro.dataonboarding.service.InvalidDataException;
import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportLineException;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.kernel.api.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * {@link ImportLineFacade} on the {@link ImportLineService}: a missing run is an {@link ImportRunNotFoundException}, a
 * missing line an {@link ImportLineNotFoundException}, invalid input an EntityValidationException.
 */
@Component("importLineFacade")
public class DefaultImportLineFacade implements ImportLineFacade {

    @Autowired
    private ImportLineService importLineService;

    @Override
    public ImportLine getImportLine(final String importRunCode, final int line)
            throws ImportRunNotFoundException, ImportLineNotFoundException {
        try {
            // Run code and line number go into one service lookup, so a missing run and a missing
            // line come back as different exceptions, and each api exception keeps the values it
            // needs.
            return toImportLine(importLineService.getLineByImportRunAndCodeQuery(importRunCode, line));
        } catch (final NoSuchImportRunException e) {
            throw new ImportRunNotFoundException(importRunCode, e);
        } catch (final NoSuchImportLineException e) {
            throw new ImportLineNotFoundException(importRunCode, line, e);
        } catch (final InvalidDataException e) {
            // The converter returns the exception rather than throwing it, so this throw is what
            // raises it.
            throw DefaultImportRunFacade.toEntityValidationException(e);
        }
    }

    @Override
    public Collection<ImportLine> getErroneousImportLines(final String importRunCode) throws ImportRunNotFoundException {
        try {
            return toImportLines(importLineService.getErrorLinesByImportRun(importRunCode));
        } catch (final NoSuchImportRunException e) {
            throw new ImportRunNotFoundException(importRunCode, e);
        } catch (final InvalidDataException e) {
            throw DefaultImportRunFacade.toEntityValidationException(e);
        }
    }

    @Override
    public PagedImportLines getErroneousImportLines(final String importRunCode, final int pageNumber, final int pageSize)
            throws ImportRunNotFoundException {
        try {
            // The page parameters go to the service unchecked; any rejection comes back as
            // InvalidDataException and leaves as EntityValidationException.
            final Page<ImportLineData> page = importLineService.getErrorLinesByImportRun(importRunCode, pageNumber, pageSize);
            final PagedImportLines result = new PagedImportLines();
            result.setTotalNumberOfImportLines(page.getTotalElements());
            result.setNumberOfImportLines(page.getNumberOfElements());
            // Page number and size are echoed from the request, while total and count come from
            // the service; for example, page 1 of size 1 over two erroneous lines gives a total of
            // 2 with one line on the page.
            result.setPageNumber(pageNumber);
            result.setPageSize(pageSize);
            result.setImportLines(toImportLines(page.getContent()));
            return result;
        } catch (final NoSuchImportRunException e) {
            throw new ImportRunNotFoundException(importRunCode, e);
        } catch (final InvalidDataException e) {
            throw DefaultImportRunFacade.toEntityValidationException(e);
        }
    }

    /**
     * Keeps the input order and returns an empty list for an empty input.
     */
    private static List<ImportLine> toImportLines(final Collection<ImportLineData> lines) {
        final List<ImportLine> result = new ArrayList<ImportLine>();
        for (final ImportLineData line : lines) {
            result.add(toImportLine(line));
        }
        return result;
    }

    private static ImportLine toImportLine(final ImportLineData data) {
        final ImportLine line = new ImportLine();
        // The run code is read through the line's run, so each ImportLineData must have its run
        // set, or this throws NullPointerException.
        line.setImportRunCode(data.getImportRun().getCode());
        line.setLineNumber(data.getLineNumber());
        line.setFaultyContent(data.getFaultyContent());
        line.setErrorCode(data.getErrorCode());
        line.setErrorStackTrace(data.getErrorStackTrace());
        return line;
    }
}
