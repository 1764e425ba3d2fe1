/*
 * Supplies three tests to every subclass. Each uploads a CSV from a classpath folder named after
 * the route, waits for the run to finish, and checks line counts, the .done folder and the final
 * status. The plain and schemaless files expect one successful line, and the warning file expects
 * two lines with one error and a WARNING status.
 */
package com.calvitro.dataonboarding.framework.test;

import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public abstract class AbstractDomainDataonboardingTest extends AbstractDataonboardingTest
{

	@Test
	public void testWithSuccess() throws IOException, InterruptedException
	{
		final ImportRunData importRun = startAndFinishImportRunWithDomainResource("TestData.csv");
		final ImportRunStatusPojo status = getImportRunStatus(importRun);

		assertBasics(importRun);
		assertLines(status, 1, 1, 0);
		assertFileDone(importRun);
		assertStatus(status, ImportRunStatusPojo.Status.SUCCESSFUL, null);
	}

	@Test
	public void testWithWarning() throws IOException, InterruptedException
	{
		final ImportRunData importRun = startAndFinishImportRunWithDomainResource("WithWarningTestData.csv");
		final ImportRunStatusPojo status = getImportRunStatus(importRun);

		assertBasics(importRun);
		assertLines(status, 2, 1, 1);
		assertFileDone(importRun);
		assertStatus(status, ImportRunStatusPojo.Status.WARNING, null);

		final ImportLineData line1 = getImportLineByLineNumber(importRun, 1);

		Assert.assertNotNull(line1);
		Assert.assertNotNull("Error message of line " + line1.getLineNumber() + " is not null.", line1.getErrorCode());
		Assert.assertNotNull("Error stack trace of line " + line1.getLineNumber() + " is not null.", line1.getErrorStackTrace());
		Assert.assertNotNull("Faulty content of line " + line1.getLineNumber() + " is not null.", line1.getFaultyContent());
	}

	@Test
	public void testWithSchemaless() throws IOException, InterruptedException
	{
		final ImportRunData importRun = startAndFinishImportRunWithDomainResource("WithSchemalessTestData.csv");
		final ImportRunStatusPojo status = getImportRunStatus(importRun);

		assertBasics(importRun);
		assertLines(status, 1, 1, 0);
		assertFileDone(importRun);
		assertStatus(status, ImportRunStatusPojo.Status.SUCCESSFUL, null);
	}

	protected ImportRunData startAndFinishImportRunWithDomainResource(final String resource) throws IOException,
			InterruptedException
	{
		// Both the folder and the file name carry the route, e.g. route "product" gives
		// "/product/productTestData.csv".
		return startAndFinishImportRun(getTenant(), "/" + getRoute() + "/" + getRoute() + resource);
	}

}
