/*
 * Base for importer tests: it copies a classpath resource into the upload folder of a tenant and
 * route, then polls the stored import run through the test DAO. It waits, in order, until the run
 * exists, has parsed its lines, has processed them, exposes as many stored lines as it reports
 * errors, and is marked finished. Each wait step sleeps 300 ms between polls and fails the test
 * once 15 seconds have passed since that step began. The steps must stay in this order because
 * each one reads counters that the earlier steps waited for. Subclasses supply the route, and
 * protected assert helpers check the run, its status counters and the folder the input file ended
 * up in.
 */
package com.calvitro.dataonboarding.framework.test;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;
import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;
import com.calvitro.dataonboarding.service.jobs.ImportsFinalStatusCalculatorWorker;
import com.calvitro.kernel.api.exceptions.ManagedObjectNotFoundException;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/** Abstract test that start and finishes an import run */
public abstract class AbstractDataonboardingTest
{
	private static final Logger LOG = LoggerFactory.getLogger(AbstractDataonboardingTest.class);

	/**
	 * Timeout in milliseconds for one wait step; each await method starts its own clock, so a
	 * whole run may take several times this long.
	 */
	private static final long MAX_TIMEOUT = 15000L;
	private static final String TENANT_NAME = "single";

	@Autowired
	private TestImportRunDAO importRunDao;

	@Autowired
	private TenantContextService tenantContextService;

	@Autowired
	private TestUploadHelper uploadHelper;

	@Autowired
	private ImportsFinalStatusCalculatorWorker importsFinalStatusCalculatorWorker;

	@Before
	public void setUp()
	{
		// Runs before every test so that files left by earlier tests cannot satisfy the later
		// upload-folder assertions.
		uploadHelper.cleanUploadFolder();
	}

	private ImportRunData awaitImportRunParsedLines(final ImportRunData importRun) throws InterruptedException
	{
		ImportRunData result = importRunDao.refresh(importRun.getId());

		final long start = System.currentTimeMillis();
		// Zero lines with no error code means parsing has not reported yet. A run that fails while
		// parsing sets an error code and ends the wait, possibly with zero lines, while input that
		// parses to zero lines without an error keeps waiting until the timeout.
		while (result.getAmountLines() == 0 && result.getErrorCode() == null)
		{
			if (hasReachedThreshold(start))
			{
				Assert.fail("Threshold exceeded, import run still has not parsed all lines");
			}

			LOG.info("Waiting for import run " + importRun.getId() + " to finish parsing input file ...");
			Thread.sleep(300L);
			result = importRunDao.refresh(importRun.getId());
		}

		if (result.getErrorCode() == null)
		{
			LOG.info("import run " + result.getId() + " parsed " + result.getAmountLines() + " lines");
		}
		else
		{
			LOG.info("import run " + result.getId() + " encountered an error and stopped parsing");
		}

		return result;
	}

	private ImportRunData awaitImportRunFinishedImport(final ImportRunData importRun) throws InterruptedException
	{
		ImportRunData result = importRunDao.refresh(importRun.getId());
		ImportRunStatusPojo status = importRunDao.getStatus(importRun.getId());

		final long start = System.currentTimeMillis();
		// Waits while processed lines trail the parsed total, e.g. 2 lines with 1 processed keeps
		// polling. A run that stopped parsing with 0 lines skips the loop at once.
		while (result.getAmountLines() > status.getAmountOfLinesProcessed())
		{
			if (hasReachedThreshold(start))
			{
				Assert.fail("Threshold exceeded, still importing lines");
			}

			LOG.info("Waiting for import run " + importRun.getId() + " to finish importing lines ...");
			Thread.sleep(300L);

			result = importRunDao.refresh(importRun.getId());
			status = importRunDao.getStatus(importRun.getId());
		}

		LOG.info("import run " + result.getId() + " finished import with " + status.getAmountOfLinesErroneous() + " error lines and "
				+ status.getAmountOfLinesSuccessful() + " success lines");

		return result;
	}

	private ImportRunData awaitErroneousLines(final ImportRunData importRun) throws InterruptedException
	{
		// The expected error count is read once, and only the line list is reloaded while waiting.
		int expectedErrorLines = importRunDao.getStatus(importRun.getId()).getAmountOfLinesErroneous();
		List<ImportLineData> lines = importRunDao.getErroneousImportLines(importRun.getId());

		final long start = System.currentTimeMillis();
		// The DAO returns every stored line of the run, not only failed ones, so this compares the
		// error count with the number of stored lines.
		while (expectedErrorLines > lines.size())
		{
			if (hasReachedThreshold(start))
			{
				Assert.fail("Threshold exceeded, still not " + expectedErrorLines + " error lines available, got " + lines.size());
			}

			LOG.info("Waiting for import run " + importRun.getId() + " to have " + expectedErrorLines
					+ " error lines available, got " + lines.size() + " ...");
			Thread.sleep(300L);

			lines = importRunDao.getErroneousImportLines(importRun.getId());
		}

		LOG.info("import run " + importRun.getId() + " has all (" + lines.size() + ") error lines available");

		return importRunDao.refresh(importRun.getId());
	}

	private ImportRunData awaitFinish(final ImportRunData importRun) throws InterruptedException
	{
		// The first check uses the object passed in; later checks reload the run from the DAO.
		boolean finished = importRun.isFinished();

		final long start = System.currentTimeMillis();
		while (!finished)
		{
			if (hasReachedThreshold(start))
			{
				Assert.fail("Threshold exceeded, import run still not finished");
			}

			LOG.info("Waiting for import run " + importRun.getId() + " to finish");

			// trigger the final status calculation manually
			this.importsFinalStatusCalculatorWorker.execute(null);

			// The worker call above runs on every poll, so the sleep gives it time before the
			// finished flag is read again.
			Thread.sleep(300L);

			finished = importRunDao.refresh(importRun.getId()).isFinished();
		}

		LOG.info("import run " + importRun.getId() + " has finished");

		return importRunDao.refresh(importRun.getId());
	}

	/**
	 * @param start
	 *           - start time of an event
	 *
	 *           Utility method to verify if we already waited too long for something to happen
	 */
	private boolean hasReachedThreshold(final long start)
	{
		// Inclusive comparison: with start 1000 the threshold is reached at 16000 ms.
		return start + MAX_TIMEOUT <= System.currentTimeMillis();
	}

	/**
	 * @param importRun
	 * @param lineNumber
	 * @return Import line with given line number. Returns null if not found
	 */
	protected ImportLineData getImportLineByLineNumber(final ImportRunData importRun, final int lineNumber)
	{
		// DAO reads are wrapped in the context of getTenant(), so they run for the same tenant the
		// upload used by default.
		return tenantContextService.executeWithTenant(new TenantContextTemplate<ImportLineData>(getTenant())
		{
			@Override
			public ImportLineData execute()
			{
				return importRunDao.getImportLine(importRun.getId(), lineNumber);
			}
		});
	}

	protected ImportRunStatusPojo getImportRunStatus(final ImportRunData importRun)
	{
		return tenantContextService.executeWithTenant(new TenantContextTemplate<ImportRunStatusPojo>(getTenant())
		{
			@Override
			public ImportRunStatusPojo execute()
			{
				return importRunDao.getStatus(importRun.getId());
			}
		});
	}

	/**
	 * @return Return route of importer under test
	 */
	protected abstract String getRoute();

	/**
	 * @param tenant
	 * @param resource
	 * @return Import run with the data from the given resource
	 * @throws InterruptedException
	 * @throws IOException
	 */
	protected ImportRunData startAndFinishImportRun(final String tenant, final String resource) throws InterruptedException,
			IOException
	{
		// The two exception classes are passed with the template, matching the checked exceptions
		// its execute method declares.
		return this.tenantContextService.executeWithTenant(new TenantContextTemplate<ImportRunData>(tenant)
		{

			@Override
			public ImportRunData execute() throws InterruptedException, IOException
			{
				return startAndFinishImportRunInTenantContext(tenant, getRoute(), resource);
			}
		}, InterruptedException.class, IOException.class);

	}

	private ImportRunData startAndFinishImportRunInTenantContext(final String tenant, final String route, final String resource)
			throws InterruptedException, IOException
	{
		uploadHelper.upload(tenant, route, resource);

		// Each step returns a freshly loaded run that the next step starts from.
		ImportRunData ret = awaitImportRunCreated(resource);
		ret = awaitImportRunParsedLines(ret);
		ret = awaitImportRunFinishedImport(ret);
		ret = awaitErroneousLines(ret);
		// The refreshed run returned here is not kept, so the caller receives the run as read
		// after the erroneous-lines step.
		awaitFinish(ret);

		Assert.assertNotNull("Import run created.", ret);
		Assert.assertNotNull("Import run has code.", ret.getCode());
		Assert.assertNotNull("Import run has id.", ret.getId());
		Assert.assertEquals("Import run has correct route.", route, ret.getRoute());
		// The stored file name is compared with the last path segment of the resource, which is
		// the name the upload helper wrote.
		Assert.assertEquals("Import run has correct filename.", uploadHelper.getUploadResourceName(resource), ret.getFileName());

		return ret;
	}

	private ImportRunData awaitImportRunCreated(final String resource) throws InterruptedException
	{
		// Captured once before polling, so only runs created at or after this moment match the
		// query.
		final Date beforeDate = new Date();

		ImportRunData result = null;
		long start = System.currentTimeMillis();
		while (result == null)
		{
			if (hasReachedThreshold(start))
			{
				Assert.fail("Threshold exceeded, still no import run for resource " + resource + " got created");
			}

			LOG.info("Waiting for import run to get created for resource " + resource + " ...");
			try
			{
				// The DAO reports a missing run by throwing, so the sleep happens only in the
				// catch and a found run ends the loop at once.
				result = importRunDao.queryNew(beforeDate, uploadHelper.getUploadResourceName(resource));
			}
			catch (ManagedObjectNotFoundException notFoundException)
			{
				Thread.sleep(300);
			}
		}

		LOG.info("import run " + result.getId() + " got created");

		return result;
	}

	/**
	 * @param importRun
	 *           Checks if the input file for the import run has been processed properly (moved to .done folder)
	 */
	protected void assertFileDone(final ImportRunData importRun)
	{
		// The file name comes from the run; the helper matches it by base name and extension
		// inside the .done subfolder.
		uploadHelper.assertFileInUploadFolder(getTenant(), getRoute(), importRun.getFileName(), ".done");
	}

	protected void assertFileInvalid(final ImportRunData importRun)
	{
		uploadHelper.assertFileInUploadFolder(getTenant(), getRoute(), importRun.getFileName(), ".invalid");
	}

	/**
	 * @param importRun
	 *           Basics for all import run tests (not null, Id set, tenant set, route set, startDate set, startDate before
	 *           now)
	 */
	protected void assertBasics(final ImportRunData importRun)
	{
		Assert.assertNotNull("Import run is not null.", importRun);
		Assert.assertNotNull("Import run has hybris id.", importRun.getId());
		// The id must belong to the tenant the test uses and be of the import run type code.
		Assert.assertEquals("Tenant of id is set correctly.", getTenant(), importRun.getId().getTenant());
		Assert.assertEquals("TypeCode of id is set correctly.", "ImportRunData", importRun.getId().getTypeCode());
		Assert.assertEquals("Route set correctly.", getRoute(), importRun.getRoute());
		Assert.assertNotNull("Start date is set.", importRun.getStartDate());
		Assert.assertTrue("Started before now.", importRun.getStartDate().getTime() <= System.currentTimeMillis());
	}

	/**
	 * @param status
	 * @param overall
	 * @param success
	 * @param error
	 * 
	 *           Standard checks on the status.
	 */
	protected void assertLines(final ImportRunStatusPojo status, final int overall, final int success, final int error)
	{
		// The overall count is checked against both processed lines and lines to process.
		Assert.assertEquals("All lines processed", overall, status.getAmountOfLinesProcessed());
		Assert.assertEquals("One line successful", success, status.getAmountOfLinesSuccessful());
		Assert.assertEquals("One line had  error", error, status.getAmountOfLinesErroneous());
		Assert.assertEquals("Correct amount of lines", overall, status.getAmountOfLinesToProcess());
	}

	/**
	 * @param status
	 * @param statusStatus
	 * @param errorCode
	 * 
	 *           Standard checks on the status and error codes.
	 */
	protected void assertStatus(final ImportRunStatusPojo status, final ImportRunStatusPojo.Status statusStatus, // NOPMD
			final AbstractImportException.ErrorCode errorCode)
	{
		Assert.assertEquals("Error status", statusStatus, status.getStatus());
		// INVALID expects 0 percent, every other status expects 100 percent, with zero tolerance.
		Assert.assertEquals("Import run status percentage.",
				statusStatus == ImportRunStatusPojo.Status.INVALID ? 0.0 : 100.0, status.getPercentage(), 0.0);
		// A null expected code means the status must carry no error code; otherwise its code
		// string must match exactly.
		if (errorCode == null)
		{
			Assert.assertNull("Non null error code.", status.getErrorCode());
		}
		else
		{
			Assert.assertEquals("Wrong error code.", errorCode.getCode(), status.getErrorCode());
		}
	}

	/**
	 * Subclasses may override this; uploads, DAO reads and the basic id assertions all use the
	 * returned name.
	 */
	protected String getTenant()
	{
		return TENANT_NAME;
	}
}
