/*
 * Spring component named importRunFacade that answers the public run queries through
 * ImportRunService. It copies the service's ImportRunData and ImportRunStatusPojo into the api
 * beans ImportRun and ImportRunStatus. Lookups by code turn NoSuchImportRunException into
 * ImportRunNotFoundException. Every call except the unpaged run list turns InvalidDataException
 * into EntityValidationException through toEntityValidationException, which
 * DefaultImportLineFacade reuses. The paged call wraps the service's page in a PagedImportRuns and
 * echoes the requested page number and size.
 */
package com.calvitro.dataonboarding.service.facade;

import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.ImportRun;
import com.calvitro.dataonboarding.api.ImportRunFacade;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunStatus;
import com.calvitro.dataonboarding.api.PagedImportRuns;
import com.calvitro.dataonboarding.service.InvalidDataException;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.kernel.api.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * {@link ImportRunFacade} on the {@link ImportRunService}: a missing run is an {@link ImportRunNotFoundException},
 * invalid input an {@link EntityValidationException}.
 */
@Component("importRunFacade")
public class DefaultImportRunFacade implements ImportRunFacade {

    @Autowired
    private ImportRunService importRunService;

    @Override
    public ImportRun getImportRun(final String importRunCode) throws ImportRunNotFoundException {
        try {
            return toImportRun(importRunService.getImportRunByCode(importRunCode));
        } catch (final NoSuchImportRunException e) {
            throw new ImportRunNotFoundException(importRunCode, e);
        } catch (final InvalidDataException e) {
            throw toEntityValidationException(e);
        }
    }

    @Override
    public ImportRunStatus getImportRunStatus(final String importRunCode) throws ImportRunNotFoundException {
        try {
            return toImportRunStatus(importRunService.getStatus(importRunCode));
        } catch (final NoSuchImportRunException e) {
            throw new ImportRunNotFoundException(importRunCode, e);
        } catch (final InvalidDataException e) {
            throw toEntityValidationException(e);
        }
    }

    @Override
    public Collection<ImportRun> getImportRuns() {
        // Unlike the other calls, nothing is caught here, so any exception from the service leaves
        // the facade unchanged.
        return toImportRuns(importRunService.getImportRuns());
    }

    @Override
    public PagedImportRuns getImportRuns(final int pageNumber, final int pageSize) {
        try {
            // A negative page number makes this call fail with InvalidDataException, which
            // RestClientTest receives as an EntityValidationException with no attribute.
            final Page<ImportRunData> page = importRunService.getImportRuns(pageNumber, pageSize);
            final PagedImportRuns result = new PagedImportRuns();
            result.setTotalNumberOfImportRuns(page.getTotalElements());
            result.setNumberOfImportRuns(page.getNumberOfElements());
            // Echoed from the request rather than read from the page, while the total comes from
            // the service; RestClientTest's single run gives a total of 1 for page 0 of size 5.
            result.setPageNumber(pageNumber);
            result.setPageSize(pageSize);
            result.setImportRuns(toImportRuns(page.getContent()));
            return result;
        } catch (final InvalidDataException e) {
            throw toEntityValidationException(e);
        }
    }

    /**
     * Package-private so that DefaultImportLineFacade can share it, and it returns rather than
     * throws, so callers write throw. Attribute, value and message are copied from the service
     * exception, which is kept as the cause; the attribute can be null, as RestClientTest shows
     * for a negative page number.
     */
    static EntityValidationException toEntityValidationException(final InvalidDataException e) {
        return new EntityValidationException(e.getAttribute(), e.getValue(), e.getMessage(), e);
    }

    /**
     * Keeps the input order; an empty collection gives an empty list.
     */
    private static List<ImportRun> toImportRuns(final Collection<ImportRunData> runs) {
        final List<ImportRun> result = new ArrayList<ImportRun>();
        for (final ImportRunData run : runs) {
            result.add(toImportRun(run));
        }
        return result;
    }

    private static ImportRun toImportRun(final ImportRunData data) {
        final ImportRun run = new ImportRun();
        run.setCode(data.getCode());
        run.setRoute(data.getRoute());
        run.setFileName(data.getFileName());
        run.setStartDate(data.getStartDate());
        run.setAmountLines(data.getAmountLines());
        run.setFinished(data.isFinished());
        // Run data may have no processing status; then null stays null instead of failing on
        // name(), and otherwise the enum constant's name is sent.
        run.setProcessingStatus(data.getProcessingStatus() == null ? null : data.getProcessingStatus().name());
        run.setErrorCode(data.getErrorCode());
        run.setErrorStackTrace(data.getErrorStackTrace());
        return run;
    }

    private static ImportRunStatus toImportRunStatus(final ImportRunStatusPojo pojo) {
        final ImportRunStatus status = new ImportRunStatus();
        status.setImportRunCode(pojo.getImportRunCode());
        status.setAmountOfLinesToProcess(pojo.getAmountOfLinesToProcess());
        status.setAmountOfLinesProcessed(pojo.getAmountOfLinesProcessed());
        status.setAmountOfLinesErroneous(pojo.getAmountOfLinesErroneous());
        status.setAmountOfLinesSuccessful(pojo.getAmountOfLinesSuccessful());
        status.setPercentage(pojo.getPercentage());
        status.setDuration(pojo.getDuration());
        status.setStartTime(pojo.getStartTime());
        status.setEndTime(pojo.getEndTime());
        status.setType(pojo.getType());
        status.setMode(pojo.getMode());
        // Both statuses go out as enum constant names; unlike toImportRun there is no null check
        // here, so the status pojo must carry both.
        status.setStatus(pojo.getStatus().name());
        status.setProcessingStatus(pojo.getProcessingStatus().name());
        status.setRunning(pojo.isRunning());
        status.setErrorCode(pojo.getErrorCode());
        return status;
    }
}
