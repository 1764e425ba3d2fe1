/*
 * Exercises the import-run status value object through its constructor checks and its derived
 * values: completion percentage from the amount counters, the combined status from the processing
 * status plus the running flag, and the elapsed duration. Most cases are built by two helpers, the
 * second layering processing status and running flag over the counters set by the first, because
 * getStatus depends on all of them together.
 */
package com.calvitro.dataonboarding.service.importrun;

import com.calvitro.dataonboarding.service.domain.ProcessingStatus;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class ImportRunStatusPojoTest
{
	/**
	 * A code is required, and a null one must be rejected while constructing.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void testConstructorWithNullCode()
	{
		new ImportRunStatusPojo(null, new Date(), new Date());
	}

	@Test(expected = IllegalArgumentException.class)
	public void testConstructorWithNullStartTime()
	{
		new ImportRunStatusPojo("bla", null, new Date());
	}

	/**
	 * An end time one millisecond before the start must be rejected; the helpers build with two
	 * successive new Date() values, which can be equal, so an equal end time must be accepted.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void testConstructorWithEndTimeSmallerStartTime()
	{
		final Date start = new Date();
		new ImportRunStatusPojo("bla", start, new Date(start.getTime() - 1));
	}

	@Test
	public void testPercentage()
	{
		// Percentage is processed (successful plus erroneous) over amount to process, times 100:
		// 25000 of 50000 gives 50. The 0.01 delta allows for floating-point rounding.
		Assert.assertEquals("50.0%", 50, createImportRunStatusPojo(50000, 25000, 0).getPercentage(), 0.01); //NOSONAR
		Assert.assertEquals("nothing processed", 0, createImportRunStatusPojo(50000, 0, 0).getPercentage(), 0.01); //NOSONAR
		// While the amount to process is still 0, the percentage stays 0 whatever has been
		// processed, instead of dividing by zero.
		Assert.assertEquals("amount not known yet", 0, createImportRunStatusPojo(0, 0, 0).getPercentage(), 0.01); //NOSONAR
		Assert.assertEquals("amount not known yet", 0, createImportRunStatusPojo(0, 1234, 0).getPercentage(), 0.01); //NOSONAR
		Assert.assertEquals("amount not known yet", 0, createImportRunStatusPojo(0, 0, 323).getPercentage(), 0.01); //NOSONAR
		Assert.assertEquals("100%", 100, createImportRunStatusPojo(1234, 1234, 0).getPercentage(), 0.01); //NOSONAR
		// Erroneous lines count as processed: 12 successful plus 12 erroneous out of 24 gives 100.
		Assert.assertEquals("100%", 100, createImportRunStatusPojo(24, 24, 12).getPercentage(), 0.01); //NOSONAR
	}

	@Test
	public void testStatus()
	{
		// While running, each processing status is reported as its RUNNING variant, including when
		// nothing has failed yet.
		ImportRunStatusPojo pojo = createImportRunStatusPojo(50000, 25000, 0, ProcessingStatus.SUCCESSFUL, true); // Should not be SUCCESSFUL since the import is still running.
		Assert.assertEquals("Running", ImportRunStatusPojo.Status.RUNNING, pojo.getStatus());

		pojo = createImportRunStatusPojo(50000, 0, 0, ProcessingStatus.SUCCESSFUL, true);
		Assert.assertEquals("Running (2)", ImportRunStatusPojo.Status.RUNNING, pojo.getStatus());

		pojo = createImportRunStatusPojo(50000, 2, 1, ProcessingStatus.WARNING, true);
		Assert.assertEquals("Running with error", ImportRunStatusPojo.Status.RUNNING_WARNING, pojo.getStatus());

		pojo = createImportRunStatusPojo(50000, 2, 2, ProcessingStatus.ERRONEOUS, true);
		Assert.assertEquals("Running all error", ImportRunStatusPojo.Status.RUNNING_ERRONEOUS, pojo.getStatus());

		// Once no longer running, the processing status is passed through unchanged as the final
		// status.
		pojo = createImportRunStatusPojo(50000, 50000, 0, ProcessingStatus.SUCCESSFUL, false);
		Assert.assertEquals("Running all error", ImportRunStatusPojo.Status.SUCCESSFUL, pojo.getStatus());

		pojo = createImportRunStatusPojo(456, 456, 456, ProcessingStatus.ERRONEOUS, false);
		Assert.assertEquals("All errors", ImportRunStatusPojo.Status.ERRONEOUS, pojo.getStatus());

		pojo = createImportRunStatusPojo(456, 456, 455, ProcessingStatus.WARNING, false);
		Assert.assertEquals("Some errors", ImportRunStatusPojo.Status.WARNING, pojo.getStatus());

		// An amount to process still at 0 does not prevent a running variant from being chosen
		// from the counts seen so far.
		pojo = createImportRunStatusPojo(0, 456, 455, ProcessingStatus.WARNING, true);
		Assert.assertEquals("ToProcessed not set yet.", ImportRunStatusPojo.Status.RUNNING_WARNING, pojo.getStatus());  // In this case, the ToProcessed has not been set yet, but we're working on the import run.

		pojo = createImportRunStatusPojo(0, 456, 0, ProcessingStatus.SUCCESSFUL, true);
		Assert.assertEquals("ToProcessed not set yet (2).", ImportRunStatusPojo.Status.RUNNING, pojo.getStatus());  // In this case, the ToProcessed has not been set yet, but we're working on the import run.

		pojo = createImportRunStatusPojo(0, 3, 3, ProcessingStatus.ERRONEOUS, true);
		Assert.assertEquals("ToProcessed not set yet. (3)", ImportRunStatusPojo.Status.RUNNING_ERRONEOUS, pojo.getStatus());  // ToProcessed has not been set yet, but all so far is erroneous and we're still running.

		pojo = createImportRunStatusPojo(12, 0, 0, ProcessingStatus.SUCCESSFUL, true);
		Assert.assertEquals("Nothing known at all", ImportRunStatusPojo.Status.RUNNING, pojo.getStatus());

		// The three-argument helper leaves the running flag at its default; INVALID must win
		// whatever the counters hold, including all zeros below.
		pojo = createImportRunStatusPojo(1, 0, 0);
		pojo.setProcessingStatus(ProcessingStatus.INVALID);
		Assert.assertEquals("Invalid", ImportRunStatusPojo.Status.INVALID, pojo.getStatus());

		pojo = createImportRunStatusPojo(1, 1, 0);
		pojo.setProcessingStatus(ProcessingStatus.INVALID);
		Assert.assertEquals("Invalid", ImportRunStatusPojo.Status.INVALID, pojo.getStatus());

		pojo = createImportRunStatusPojo(1, 1, 1);
		pojo.setProcessingStatus(ProcessingStatus.INVALID);
		Assert.assertEquals("Invalid", ImportRunStatusPojo.Status.INVALID, pojo.getStatus());

		pojo = createImportRunStatusPojo(0, 0, 0);
		pojo.setProcessingStatus(ProcessingStatus.INVALID);
		Assert.assertEquals("Invalid", ImportRunStatusPojo.Status.INVALID, pojo.getStatus());
	}

	@Test
	public void testDuration()
	{
		final Date now = new Date();
		// With no end time the duration runs up to the current moment, so a start one second in
		// the past gives at least 1000 ms.
		ImportRunStatusPojo status = new ImportRunStatusPojo("bla", new Date(now.getTime() - 1000), null);
		Assert.assertTrue(status.getDuration() >= 1000);

		status = new ImportRunStatusPojo("bla", now, null);
		Assert.assertTrue(status.getDuration() >= 0); // possibly reported as duration of 0

		// With an end time, the duration is end minus start, here exactly 1000 ms.
		status = new ImportRunStatusPojo("bla", now, new Date(now.getTime() + 1000));
		Assert.assertTrue(status.getDuration() >= 1000);
	}

	/**
	 * The done argument counts both outcomes, so successful is derived as done minus error; for
	 * example (456, 456, 455) stores 1 successful and 455 erroneous. Mode and type are set to null
	 * explicitly.
	 */
	private ImportRunStatusPojo createImportRunStatusPojo(final int todo, final int done, final int error)
	{
		final ImportRunStatusPojo status = new ImportRunStatusPojo("test", new Date(), new Date());
		status.setAmountErroneous(error);
		status.setAmountSuccessful(done - error);
		status.setAmountToProcess(todo);
		status.setMode(null);
		status.setType(null);
		return status;
	}

	/**
	 * Adds processing status and running flag on top of the counters, so status tests can control
	 * every input getStatus combines.
	 */
	private ImportRunStatusPojo createImportRunStatusPojo(final int todo, final int done, final int error, final ProcessingStatus processingStatus, final boolean isRunning)
	{
		final ImportRunStatusPojo status = createImportRunStatusPojo(todo, done, error);
		status.setProcessingStatus(processingStatus);
		status.setRunning(isRunning);
		return status;
	}

}
