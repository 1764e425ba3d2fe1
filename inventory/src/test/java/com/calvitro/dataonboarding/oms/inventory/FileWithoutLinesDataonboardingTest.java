/*
 * Test that drops a file with a header and no data lines for the inventoryInsert route and checks
 * that the run still ends. The file must be reported invalid and the run must get status INVALID
 * with error code _005. The helpers inherited from AbstractDataonboardingTest drop the file, fetch
 * the run and do the checks.
 */
package com.calvitro.dataonboarding.oms.inventory;

import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.test.AbstractDataonboardingTest;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * A file with a header and no data lines ends as a finished INVALID run, and the file in .invalid.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-inventory-spring-test.xml")
public class FileWithoutLinesDataonboardingTest extends AbstractDataonboardingTest
{
	@Override
	protected String getRoute()
	{
		return "inventoryInsert";
	}

	@Test
	public void testFileWithoutLines() throws Exception
	{
		// The file is dropped for the test's tenant, and the run's data is returned for the
		// assertions below.
		final ImportRunData importRun = startAndFinishImportRun(getTenant(), "/inventoryInsert/inventoryInsertNoLinesTestData.csv");

		assertBasics(importRun);
		assertFileInvalid(importRun);
		// Expects error code _005 for the file without data lines, together with the INVALID
		// status.
		assertStatus(getImportRunStatus(importRun), ImportRunStatusPojo.Status.INVALID, DataonboardingErrorCode._005);
	}
}
