/*
 * Integration-tests the import-line service inside a Spring test context backed by the MongoDB
 * persistence engine. Each scenario first creates a parent import run through the run service,
 * then adds lines keyed by that run's code and a line number, and reads them back singly, as a
 * list of error lines, or page by page. Storage is wiped before every test. The argument-check
 * tests expect InvalidDataException even where the run does not exist, so validation has to come
 * before any lookup in storage.
 */
package com.calvitro.dataonboarding.service.importrun.impl;

import com.calvitro.dataonboarding.service.InvalidDataException;
import com.calvitro.dataonboarding.service.domain.ImportLineData;
import com.calvitro.dataonboarding.service.importrun.ImportLineAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportLineException;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.kernel.api.Page;
import com.calvitro.kernel.engine.mongo.MongoDBPersistenceEngine;
import com.calvitro.kernel.typesystem.TypeSystem;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The classpath XML context supplies both services, the engine and the type system injected below.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:/dataonboarding-service-spring-test.xml")
public class DefaultImportLineServiceTest
{

	@Autowired
	private ImportLineService importLineService;

	@Autowired
	private ImportRunService importRunService;

	/**
	 * Used here only to wipe stored objects before each test.
	 */
	@Resource
	private MongoDBPersistenceEngine engine;

	@Resource
	private TypeSystem typeSystem;

	@Before
	public void setUp()
	{
		// Empties storage for every type code the type system manages, so codes and line numbers
		// left by earlier tests cannot trigger the already-exists paths.
		this.engine.cleanSystem(this.typeSystem.getManagedObjectTypeCodes());
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testCreateWithNull() throws NoSuchImportRunException, ImportLineAlreadyExistsException
	{
		// Null creation data is rejected as invalid input instead of reaching the run lookup.
		this.importLineService.create(null);
	}

	@Test
	@Transactional
	public void testCreateAndGetLineSuccess() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("productInsert");
		creationData.setFileName("filename");
		creationData.setCode("testCreateAndGetLineSuccess");
		// The parent run must exist before any line refers to it by code; the line create method
		// declares NoSuchImportRunException for an unknown run.
		this.importRunService.create(creationData);

		final ImportLineCreationData importLine = new ImportLineCreationData();
		importLine.setImportRunCode(creationData.getCode());
		importLine.setLineNumber(1);
		importLine.setErrorCode("code");
		importLine.setFaultyContent("error");
		importLine.setErrorStackTrace("stackTrace");
		this.importLineService.create(importLine);

		// Lookup is by the parent run's code plus the 1-based line number.
		final ImportLineData data2 = this.importLineService.getLineByImportRunAndCodeQuery(creationData.getCode(), 1);

		Assert.assertEquals(importLine.getImportRunCode(), data2.getImportRun().getCode());
		Assert.assertEquals(importLine.getLineNumber(), data2.getLineNumber());
		Assert.assertEquals(importLine.getFaultyContent(), data2.getFaultyContent());
		Assert.assertEquals(importLine.getErrorStackTrace(), data2.getErrorStackTrace());
	}

	@Test(expected = ImportLineAlreadyExistsException.class)
	@Transactional
	public void testCreateAlreadyExists() throws NoSuchImportRunException, NoSuchImportLineException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("productInsert");
		creationData.setFileName("filename");
		creationData.setCode("testCreateAlreadyExists");
		this.importRunService.create(creationData);

		final ImportLineCreationData importLine = new ImportLineCreationData();
		importLine.setImportRunCode(creationData.getCode());
		importLine.setLineNumber(1);
		importLine.setErrorCode("code");
		importLine.setFaultyContent("error");
		importLine.setErrorStackTrace("stackTrace");
		this.importLineService.create(importLine);

		// Same run code and line number a second time: the pair identifies a line, so this second
		// create must throw.
		this.importLineService.create(importLine);
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetLineWithNullCode() throws NoSuchImportLineException, NoSuchImportRunException
	{
		this.importLineService.getLineByImportRunAndCodeQuery(null, 1);
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetLineWithEmptyCode() throws NoSuchImportLineException, NoSuchImportRunException
	{
		this.importLineService.getLineByImportRunAndCodeQuery("", 1);
	}

	/**
	 * Storage is empty, so the missing run is reported before any line is searched for.
	 */
	@Test(expected = NoSuchImportRunException.class)
	@Transactional
	public void testGetLineWithNoImportAndNoLines() throws NoSuchImportLineException, NoSuchImportRunException
	{
		this.importLineService.getLineByImportRunAndCodeQuery("testGetLineWithNoImportAndNoLines", 1);
	}

	/**
	 * Not transactional and never touching storage; line numbers start at 1, so 0 or a negative
	 * value is invalid even though no run with this code exists.
	 */
	@Test(expected = InvalidDataException.class)
	public void testGetLineWithNoImportAndLineLowerThanZero() throws NoSuchImportLineException, NoSuchImportRunException
	{
		this.importLineService.getLineByImportRunAndCodeQuery("testGetLineWithNoImportAndLineLowerThanZero", -1);
	}

	@Test(expected = InvalidDataException.class)
	public void testGetLineWithNoImportAndLineZero() throws NoSuchImportLineException, NoSuchImportRunException
	{
		this.importLineService.getLineByImportRunAndCodeQuery("testGetLineWithNoImportAndLineZero", 0);
	}

	@Test(expected = NoSuchImportLineException.class)
	@Transactional
	public void testCreateAndGetLineButDoesNotExist() throws NoSuchImportLineException, NoSuchImportRunException,
			ImportRunAlreadyExistsException, ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("productsInsert");
		creationData.setFileName("filename2");
		creationData.setCode("testCreateAndGetLineButDoesNotExist");
		this.importRunService.create(creationData);

		final ImportLineCreationData importLine = new ImportLineCreationData();
		importLine.setImportRunCode(creationData.getCode());
		importLine.setLineNumber(1);
		importLine.setFaultyContent("error");
		this.importLineService.create(importLine);

		this.importLineService.getLineByImportRunAndCodeQuery(creationData.getCode(), 4);
	}

	@Test
	@Transactional
	public void testGetErroneousLinesSuccess() throws NoSuchImportRunException, ImportRunAlreadyExistsException,
			ImportLineAlreadyExistsException
	{
		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute("productInsert");
		creationData.setFileName("filenameErrorLine");
		creationData.setCode("testGetErroneousLinesSuccess");
		this.importRunService.create(creationData);

		final ImportLineCreationData importLine = new ImportLineCreationData();
		importLine.setImportRunCode(creationData.getCode());
		importLine.setLineNumber(1);
		this.importLineService.create(importLine);

		final ImportLineCreationData importLine2 = new ImportLineCreationData();
		importLine2.setImportRunCode(creationData.getCode());
		importLine2.setLineNumber(2);
		importLine2.setFaultyContent("error");
		importLine2.setErrorCode("something went wrong");
		importLine2.setErrorStackTrace("bla");
		this.importLineService.create(importLine2);

		final Collection<ImportLineData> list = this.importLineService.getErrorLinesByImportRun(creationData.getCode());

		Assert.assertEquals(1, list.size());
		Assert.assertEquals(2, list.iterator().next().getLineNumber());
		Assert.assertEquals("error", list.iterator().next().getFaultyContent());
		Assert.assertEquals("something went wrong", list.iterator().next().getErrorCode());
		Assert.assertEquals("bla", list.iterator().next().getErrorStackTrace());

	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetErroneousLinesWithNull() throws NoSuchImportRunException
	{
		this.importLineService.getErrorLinesByImportRun(null);
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetErroneousLinesWithEmpty() throws NoSuchImportRunException
	{
		this.importLineService.getErrorLinesByImportRun("");
	}

	@Test
	@Transactional
	public void testGetPagedErroneousLinesSuccess() throws NoSuchImportRunException, ImportRunAlreadyExistsException,
			ImportLineAlreadyExistsException
	{
		final int totalLines = 10;
		final int pageSize = 3;
		// Timestamp-suffixed value reused as route, file name and run code.
		final String value = "dummy_" + System.currentTimeMillis();

		final ImportRunCreationData creationData = new ImportRunCreationData();
		creationData.setRoute(value);
		creationData.setFileName(value);
		creationData.setCode(value);
		this.importRunService.create(creationData);

		for (int i = 0; i < totalLines; i++)
		{
			final int lineNumber = i + 1;
			final boolean isErrorLine = lineNumber % 2 == 0;

			final ImportLineCreationData importLine = this.buildImportLine(creationData.getCode(), lineNumber, isErrorLine);
			this.importLineService.create(importLine);
		}

		// The page index is zero-based; with a page size of 3 and 5 error lines, the first page is
		// full.
		final Page<ImportLineData> page = this.importLineService.getErrorLinesByImportRun(creationData.getCode(), 0, pageSize);

		Assert.assertEquals(pageSize, page.getNumberOfElements());
		// Content is cast to a typed list; each entry must carry an error code, showing that only
		// error lines are paged.
		for (final ImportLineData data : (List<ImportLineData>) page.getContent())
		{
			Assert.assertNotNull(data.getErrorCode());
		}

		// The second page holds the remaining 5 - 3 = 2 error lines.
		final Page<ImportLineData> page2 = this.importLineService.getErrorLinesByImportRun(creationData.getCode(), 1, pageSize);

		Assert.assertEquals(2, page2.getNumberOfElements());
		for (final ImportLineData data : (List<ImportLineData>) page2.getContent())
		{
			Assert.assertNotNull(data.getErrorCode());
		}
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetPagedErroneousLinesWithNull() throws NoSuchImportRunException
	{
		this.importLineService.getErrorLinesByImportRun(null, 0, 0);
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetPagedErroneousLinesWithEmpty() throws NoSuchImportRunException
	{
		this.importLineService.getErrorLinesByImportRun("", 0, 0);
	}

	@Test(expected = InvalidDataException.class)
	@Transactional
	public void testGetPagedErroneousLinesWithNegative() throws NoSuchImportRunException
	{
		// A negative page index is invalid; the run code does not exist, so the check must happen
		// before any lookup.
		this.importLineService.getErrorLinesByImportRun("dummyCode", -1, 0);
	}

	private ImportLineCreationData buildImportLine(final String code, final int number, final boolean isErrorLine)
	{
		// One timestamp-based string fills all three error fields of an error line; non-error
		// lines get none of them, which is what keeps them out of the error queries.
		final String error = "error" + System.currentTimeMillis();
		final ImportLineCreationData importLine = new ImportLineCreationData();
		importLine.setImportRunCode(code);
		importLine.setLineNumber(number);
		if (isErrorLine)
		{
			importLine.setFaultyContent(error);
			importLine.setErrorCode(error);
			importLine.setErrorStackTrace(error);
		}
		return importLine;
	}
}
