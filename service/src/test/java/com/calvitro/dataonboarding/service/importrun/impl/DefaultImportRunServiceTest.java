/*
 * Integration tests that drive the import run service, and the import line service, through a
 * Spring test context backed by a Mongo persistence engine. The store is wiped before every test,
 * so each test builds its own runs by code, and codes may repeat across tests without clashing. A
 * typical test creates a run, may attach numbered lines with or without error codes, and then
 * reads the run back by code, by start date, as a page, or as a status summary after
 * calculateStatus. Null input is expected to surface as InvalidDataException, and an unknown code
 * as NoSuchImportRunException.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calvitro.dataonboarding.service.InvalidDataException;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportLineAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.ImportRunStatusPojo;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportLineException;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.kernel.api.Page;
import com.calvitro.kernel.engine.mongo.MongoDBPersistenceEngine;
import com.calvitro.kernel.typesystem.TypeSystem;

import java.util.Collection;
import java.util.Date;

import javax.annotation.Resource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-service-spring-test.xml")
public class DefaultImportRunServiceTest
{

	/**
	 * Used only by the status tests, to attach numbered lines to a run before its status is
	 * calculated.
	 */
	@Autowired
	private ImportLineService importLineService;

	@Autowired
	private ImportRunService importRunService;

	/**
	 * Used only in setUp, to empty the store between tests.
	 */
	@Resource
	private MongoDBPersistenceEngine engine;

	@Resource
	private TypeSystem typeSystem;


	@Before
	public void setUp()
	{
		// Several tests reuse a code: testUpdateLines and testUpdateErrorCause both use
		// "testUpdateLines", and the two invalid-status tests share "testCreateAndGetStatusError"
		// with the error test. Without this wipe, the second create of a code would throw
		// ImportRunAlreadyExistsException. The exact counts checked later, a total of 3 runs in
		// paging and 1 run from the date query, also depend on starting from an empty store.
		engine.cleanSystem(typeSystem.getManagedObjectTypeCodes());
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testCreateWithNull() throws NoSuchImportRunException, NoSuchImportLineException, ImportRunAlreadyExistsException
	{
		// A null creation object must be rejected as InvalidDataException rather than fail further
		// in.
		importRunService.create(null);
	}

	@Test(expected = ImportRunAlreadyExistsException.class)
	@Transactional
	public void testCreateDuplicated() throws NoSuchImportRunException, NoSuchImportLineException, InterruptedException,
			ImportRunAlreadyExistsException
	{
		final ImportRunCreationData creationData1 = new ImportRunCreationData();
		creationData1.setRoute("inventoryUpdate");
		creationData1.setFileName("filename");
		creationData1.setCode("testCreateDuplicated");

		importRunService.create(creationData1);

		final ImportRunCreationData creationData2 = new ImportRunCreationData();
		creationData2.setRoute("inventoryUpdate");
		creationData2.setFileName("filename");
		creationData2.setCode("testCreateDuplicated");

		// Same route, file name and code as the first create, so this call must throw
		// ImportRunAlreadyExistsException, which ends the test successfully.
		importRunService.create(creationData2);
	}


	@Test
	@Transactional
	public void testCreateAndGetByCodeBasic() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("inventoryUpdate");
		creationData.setFileName("filename");
		creationData.setCode("testCreateAndGetByCodeBasic");

		importRunService.create(creationData);

		final ImportRunData result = importRunService.getImportRunByCode(creationData.getCode());

		assertEquals(creationData.getCode(), result.getCode());
		assertEquals(creationData.getFileName(), result.getFileName());
		assertEquals(creationData.getRoute(), result.getRoute());
		assertEquals(creationData.getCode(), result.getCode());
		// The amount of lines is never set here, so this only checks that the stored count matches
		// the creation data's default. testUpdateLines shows that default reads back as 0.
		assertEquals(creationData.getAmountOfLines(), result.getAmountLines());
		// The creation data carries no start date, so the service must stamp one when it creates
		// the run.
		assertNotNull(result.getStartDate());
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetByCodeWithNull() throws NoSuchImportRunException, NoSuchImportLineException
	{
		importRunService.getImportRunByCode(null);
	}


	@Test(expected = NoSuchImportRunException.class)
	@Transactional
	public void testGetByCodeWithNotExistentCode() throws NoSuchImportRunException, NoSuchImportLineException
	{
		// A well-formed code with no stored run gives NoSuchImportRunException, unlike a null
		// code, which gives InvalidDataException.
		importRunService.getImportRunByCode("notExistent");
	}


	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetByDateWithNull() throws NoSuchImportRunException, NoSuchImportLineException
	{
		importRunService.getImportRunByDateAfter(null);
	}


	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testUpdateLinesWithNull() throws NoSuchImportRunException, NoSuchImportLineException
	{
		// A null code is rejected as invalid data before any lookup, so the count of 2 plays no
		// part.
		importRunService.updateAmountOfLines(null, 2);
	}


	@Test(expected = NoSuchImportRunException.class)
	@Transactional
	public void testUpdateLinesWithNotExistent() throws NoSuchImportRunException, NoSuchImportLineException
	{
		importRunService.updateAmountOfLines("notExistent", 2);
	}

	@Test
	@Transactional
	public void testUpdateErrorCause() throws NoSuchImportRunException, NoSuchImportLineException, ImportRunAlreadyExistsException
	{
		final ImportRunCreationData creationData1 = new ImportRunCreationData();
		creationData1.setRoute("inventoryUpdate");
		creationData1.setFileName("filename");
		creationData1.setCode("testUpdateLines");

		importRunService.create(creationData1);

		ImportRunData result = importRunService.getImportRunByCode(creationData1.getCode());
		// A freshly created run with no error cause has a null error code.
		Assert.assertNull(result.getErrorCode());

		// Arguments are run code, error code and stack trace, in that order. Both values must read
		// back unchanged on the next fetch.
		importRunService.updateErrorCause(creationData1.getCode(), "testCode", "testTrace");

		result = importRunService.getImportRunByCode(creationData1.getCode());
		Assert.assertEquals("testCode", result.getErrorCode());
		Assert.assertEquals("testTrace", result.getErrorStackTrace());
	}
	@Test
	@Transactional
	public void testUpdateLines() throws NoSuchImportRunException, NoSuchImportLineException, ImportRunAlreadyExistsException
	{
		final ImportRunCreationData creationData1 = new ImportRunCreationData();
		creationData1.setRoute("inventoryUpdate");
		creationData1.setFileName("filename");
		creationData1.setCode("testUpdateLines");

		importRunService.create(creationData1);

		ImportRunData result = importRunService.getImportRunByCode(creationData1.getCode());
		assertEquals(0, result.getAmountLines());

		// The stored count goes from 0, checked just above, to 2 after this call.
		importRunService.updateAmountOfLines(creationData1.getCode(), 2);

		result = importRunService.getImportRunByCode(creationData1.getCode());
		assertEquals(2, result.getAmountLines());
	}


	@Test
	@Transactional
	public void testCreateAndGetByDate() throws NoSuchImportRunException, NoSuchImportLineException, InterruptedException,
			ImportRunAlreadyExistsException
	{
		final ImportRunCreationData creationData1 = new ImportRunCreationData();
		creationData1.setRoute("inventoryUpdate");
		creationData1.setFileName("filename");
		creationData1.setCode("testCreateAndGetByDate1");

		importRunService.create(creationData1);
		// The two-second pause puts run 1's start date clearly before now, while run 2 is created
		// after now. The query below should therefore return only run 2, provided the service
		// stamps the start date at create time.
		Thread.sleep(2000);
		final Date now = new Date();

		final ImportRunCreationData creationData2 = new ImportRunCreationData();
		creationData2.setRoute("inventoryUpdate");
		creationData2.setFileName("filename");
		creationData2.setCode("testCreateAndGetByDate2");

		importRunService.create(creationData2);

		final Collection<ImportRunData> result = importRunService.getImportRunByDateAfter(now);

		// Only the second run qualifies, so getImportRunByDateAfter filters on start dates later
		// than the given date.
		assertEquals(1, result.size());
	}


	@Test
	@Transactional
	public void testCreateAndGetStatusWarning() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("inventoryUpdate");
		creationData.setFileName("filename");
		creationData.setCode("testCreateAndGetStatusWarning");
		// Declares two lines to process, which status reports back as the amount of lines to
		// process.
		creationData.setAmountOfLines(2);

		importRunService.create(creationData);

		final ImportLineCreationData importLine1 = new ImportLineCreationData();
		importLine1.setImportRunCode(creationData.getCode());
		importLine1.setLineNumber(1);
		importLine1.setErrorCode("error");
		importLine1.setFaultyContent("faulty content");
		importLineService.create(importLine1);

		final ImportLineCreationData importLine2 = new ImportLineCreationData();
		importLine2.setImportRunCode(creationData.getCode());
		importLine2.setLineNumber(2);

		importLineService.create(importLine2);

		// calculateStatus takes the run data fetched by code. It runs before getStatus here so
		// that the line counts below are already derived.
		importRunService.calculateStatus(importRunService.getImportRunByCode(creationData.getCode()));

		final ImportRunStatusPojo status = importRunService.getStatus(creationData.getCode());

		// One erroneous and one successful line out of two gives WARNING: 1 + 1 = 2 processed,
		// matching the 2 to process.
		assertEquals(ImportRunStatusPojo.Status.WARNING, status.getStatus());
		assertEquals(1L, status.getAmountOfLinesErroneous());
		assertEquals(1L, status.getAmountOfLinesSuccessful());
		assertEquals(2L, status.getAmountOfLinesProcessed());
		assertEquals(2L, status.getAmountOfLinesToProcess());
		// The route "inventoryUpdate" splits into type "inventory" and lower-cased mode "update",
		// the same split RouteParserTest checks.
		assertEquals("inventory", status.getType());
		assertEquals("update", status.getMode());
	}


	@Test
	@Transactional
	public void testCreateAndGetStatusSuccess() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("inventoryInsertUpdate");
		creationData.setFileName("filename2");
		creationData.setCode("testCreateAndGetStatusSuccess");
		creationData.setAmountOfLines(2);

		importRunService.create(creationData);

		final ImportLineCreationData importLine1 = new ImportLineCreationData();
		importLine1.setImportRunCode(creationData.getCode());
		importLine1.setLineNumber(1);

		importLineService.create(importLine1);

		final ImportLineCreationData importLine2 = new ImportLineCreationData();
		importLine2.setImportRunCode(creationData.getCode());
		importLine2.setLineNumber(2);

		importLineService.create(importLine2);

		importRunService.calculateStatus(importRunService.getImportRunByCode(creationData.getCode()));

		final ImportRunStatusPojo status = importRunService.getStatus(creationData.getCode());

		// No line has an error code, so both count as successful and the run is SUCCESSFUL. The
		// route "inventoryInsertUpdate" yields mode "insertupdate", with no separator.
		assertEquals(ImportRunStatusPojo.Status.SUCCESSFUL, status.getStatus());
		assertEquals(0L, status.getAmountOfLinesErroneous());
		assertEquals(2L, status.getAmountOfLinesSuccessful());
		assertEquals(2L, status.getAmountOfLinesProcessed());
		assertEquals(2L, status.getAmountOfLinesToProcess());
		assertEquals("inventory", status.getType());
		assertEquals("insertupdate", status.getMode());
	}


	@Test
	@Transactional
	public void testCreateAndGetStatusError() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("inventoryInsert");
		creationData.setFileName("filename");
		creationData.setCode("testCreateAndGetStatusError");
		creationData.setAmountOfLines(2);

		importRunService.create(creationData);

		final ImportLineCreationData importLine1 = new ImportLineCreationData();
		importLine1.setImportRunCode(creationData.getCode());
		importLine1.setLineNumber(1);
		importLine1.setErrorCode("error");
		importLine1.setFaultyContent("faulty content");
		importLineService.create(importLine1);

		final ImportLineCreationData importLine2 = new ImportLineCreationData();
		importLine2.setImportRunCode(creationData.getCode());
		importLine2.setLineNumber(2);
		importLine2.setErrorCode("error");
		importLine2.setFaultyContent("faulty content");
		importLineService.create(importLine2);

		importRunService.calculateStatus(importRunService.getImportRunByCode(creationData.getCode()));

		final ImportRunStatusPojo status = importRunService.getStatus(creationData.getCode());

		// Both lines carry an error code, so 2 of 2 are erroneous and the status is ERRONEOUS
		// rather than WARNING.
		assertEquals(ImportRunStatusPojo.Status.ERRONEOUS, status.getStatus());
		assertEquals(2L, status.getAmountOfLinesErroneous());
		assertEquals(0L, status.getAmountOfLinesSuccessful());
		assertEquals(2L, status.getAmountOfLinesProcessed());
		assertEquals(2L, status.getAmountOfLinesToProcess());
		assertEquals("inventory", status.getType());
		assertEquals("insert", status.getMode());
	}


	@Test
	@Transactional
	public void testCreateAndGetStatusInvalid() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		// Checks the INVALID case without calling calculateStatus first.
		createAndGetStatusInvalid(false);
	}

	@Test
	@Transactional
	public void testCreateCalculateStatusAndGetStatusInvalid() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		// Checks the same INVALID case, but with calculateStatus called before getStatus.
		createAndGetStatusInvalid(true);
	}

	/**
	 * Creates a run with an error code, zero declared lines and no import lines. It expects
	 * INVALID with every count at 0 whether or not calculateStatus ran, so getStatus alone reports
	 * INVALID for such a run, and calculateStatus does not turn it into another status.
	 */
	private void createAndGetStatusInvalid(final boolean withCalculateCall) throws NoSuchImportRunException, NoSuchImportLineException, ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("inventoryInsert");
		creationData.setFileName("filename");
		// This code is shared with testCreateAndGetStatusError; the wipe in setUp keeps the two
		// from clashing.
		creationData.setCode("testCreateAndGetStatusError");
		creationData.setAmountOfLines(0);
		creationData.setErrorCode("DOB_001");
		creationData.setErrorStackTrace("myTrace");

		importRunService.create(creationData);

		if (withCalculateCall)
		{
			importRunService.calculateStatus(importRunService.getImportRunByCode(creationData.getCode()));
		}

		final ImportRunStatusPojo status = importRunService.getStatus(creationData.getCode());

		assertEquals(ImportRunStatusPojo.Status.INVALID, status.getStatus());
		assertEquals(0L, status.getAmountOfLinesErroneous());
		assertEquals(0L, status.getAmountOfLinesSuccessful());
		assertEquals(0L, status.getAmountOfLinesProcessed());
		assertEquals(0L, status.getAmountOfLinesToProcess());
		assertEquals("inventory", status.getType());
		assertEquals("insert", status.getMode());
		// The error code given at creation is carried through to the status summary.
		assertEquals("DOB_001", status.getErrorCode());
	}

	@Test
	@Transactional
	public void testGetPagedImportRunsSuccess() throws ImportRunAlreadyExistsException
	{
		// Three runs at a page size of 2: page 0 holds 2, page 1 holds the remaining 1, and both
		// pages report a total of 3.
		final int totalRuns = 3;
		final int pageSize = 2;
		final String value = "dummy";
		for (int i = 0; i < totalRuns; i++)
		{
			final ImportRunCreationData creationData = new ImportRunCreationData();
			// "dummy" has no mode suffix; only paging is checked here, not route parsing.
			creationData.setRoute(value);
			creationData.setFileName("dummy" + i);
			creationData.setCode("dummy" + i);
			importRunService.create(creationData);
		}
		// Page indexes start at 0, so this is the first page.
		final Page<ImportRunData> page = importRunService.getImportRuns(0, pageSize);
		assertEquals(totalRuns, page.getTotalElements());
		assertEquals(pageSize, page.getNumberOfElements());
		assertNotNull(page.getContent());
		assertEquals(pageSize, page.getContent().size());

		final Page<ImportRunData> page2 = importRunService.getImportRuns(1, pageSize);
		assertEquals(totalRuns, page2.getTotalElements());
		assertEquals(1L, page2.getNumberOfElements());
		assertNotNull(page2.getContent());
		assertEquals(1L, page2.getContent().size());
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetPagedImportRunsWithNegative()
	{
		// A negative page index is rejected as invalid data; a page size of 0 is passed alongside
		// it.
		importRunService.getImportRuns(-1, 0);
	}
}
