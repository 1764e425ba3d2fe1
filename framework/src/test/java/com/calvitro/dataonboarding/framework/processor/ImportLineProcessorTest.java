/*
 * Checks that ImportLineProcessor.save turns the line header and any exception stored on a Camel
 * exchange into an ImportLineCreationData record, including the error code picked for each
 * exception type. Every test stubs the "CamelExceptionCaught" property and calls save. It then
 * captures the TenantContextTemplate handed to the mocked TenantContextService and runs it by
 * hand, which is what makes the processor call ImportLineService.create, and checks the captured
 * data.
 */
package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.client.RestCallException;
import com.calvitro.commons.client.RestServerException;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;
import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.exceptions.ImportLineException;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.sun.jersey.api.client.ClientHandlerException;

import java.io.File;
import java.net.SocketTimeoutException;

import org.apache.camel.Exchange;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class ImportLineProcessorTest
{
	/**
	 * Rebuilt before each test with fresh mocks, so the plain verify calls below expect exactly
	 * one save per test.
	 */
	private ImportLineProcessor importLineProcessor;
	
	@Mock
	private Exchange exchange;
	
	@Mock
	private TenantContextService tenantContextService;
	
	@Mock
	private ImportLineService importLineService;
	
	@Before
	public void setUp()
	{
		// Must run before the stubbing below, otherwise exchange is still null and the when(...)
		// call fails.
		MockitoAnnotations.initMocks(this);
		// The path "/laber/rhabarber/input.csv" yields tenant "laber", and "pupu", "rawLine" and 2
		// are the run code, faulty content and line number the assertions expect.
		ImportLineMessageHeader header = new ImportLineMessageHeader(new ImportRunMessageHeader("pupu", File.separator + "laber" + File.separator + "rhabarber"
				+ File.separator + "input.csv"), "rawLine", 2);
		Mockito.when(exchange.getProperty("importLineMessageHeader", ImportLineMessageHeader.class)).thenReturn(header);
		
		importLineProcessor = new ImportLineProcessor();
		importLineProcessor.setTenantContextService(tenantContextService);
		importLineProcessor.setImportLineService(importLineService);
	}
	
	@Test
	public void testSaveWithNoException() throws Exception
	{
		// A null caught exception is the success path, so no error code, faulty content or stack
		// trace may be stored.
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(null);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		Assert.assertNull(importLine.getErrorCode());
		Assert.assertNull(importLine.getFaultyContent());
		Assert.assertNull(importLine.getErrorStackTrace());
	}
	
	@Test
	public void testSaveWithRestServerException() throws Exception
	{
		// The exception is a mock, so only its type sets it apart, and it must map to _006
		// (RestCallException maps to _007 in the next test).
		Exception exception = Mockito.mock(RestServerException.class);
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(exception);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		assertErrorLineData(DataonboardingErrorCode._006, importLine);
	}
	
	@Test
	public void testSaveWithRestCallException() throws Exception
	{
		Exception exception = Mockito.mock(RestCallException.class);
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(exception);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		assertErrorLineData(DataonboardingErrorCode._007, importLine);
	}
	
	@Test
	public void testSaveWithClientHandlerException() throws Exception
	{
		// This test and the next differ only in the cause: a generic cause maps to _009, while a
		// SocketTimeoutException cause maps to _008, so the cause decides the code.
		ClientHandlerException e = new ClientHandlerException(new IllegalArgumentException());
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(e);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		assertErrorLineData(DataonboardingErrorCode._009, importLine);
	}
	
	@Test
	public void testSaveWithSocketTimeoutException() throws Exception
	{
		ClientHandlerException e = new ClientHandlerException(new SocketTimeoutException());
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(e);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		assertErrorLineData(DataonboardingErrorCode._008, importLine);
	}
	
	@Test
	public void testSaveWithImportRunException() throws Exception
	{
		// An ImportLineException keeps the code it was built with, here _001.
		ImportLineException e = new ImportLineException(DataonboardingErrorCode._001, "bla");
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(e);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		assertErrorLineData(DataonboardingErrorCode._001, importLine);
	}
	
	@Test
	public void testSaveWithAnyException() throws Exception
	{
		// An exception of no known type falls back to its simple class name,
		// "IllegalArgumentException", as the error code.
		Exception exception = new IllegalArgumentException();
		Mockito.when(exchange.getProperty("CamelExceptionCaught", Exception.class)).thenReturn(exception);
		importLineProcessor.save(exchange);
		ImportLineCreationData importLine = verifyAndExecuteTemplate();
		assertBasicLineData(importLine);
		Assert.assertEquals(IllegalArgumentException.class.getSimpleName(), importLine.getErrorCode());
		Assert.assertEquals("rawLine", importLine.getFaultyContent());
		Assert.assertNotNull(importLine.getErrorStackTrace());
	}
	
	private void assertBasicLineData(ImportLineCreationData importLine)
	{
		Assert.assertEquals("pupu", importLine.getImportRunCode());
		Assert.assertEquals(2L, importLine.getLineNumber());
	}
	
	/**
	 * Checks shared by every failing case: the stored code equals errorCode.getCode(), the faulty
	 * content is the header's raw line, and a stack trace is present.
	 */
	private void assertErrorLineData(AbstractImportException.ErrorCode errorCode, ImportLineCreationData importLine)
	{
		Assert.assertEquals(errorCode.getCode(), importLine.getErrorCode());
		Assert.assertEquals("rawLine", importLine.getFaultyContent());
		Assert.assertNotNull(importLine.getErrorStackTrace());
	}
	
	/**
	 * Because the tenant service is a mock, nothing reaches the line service until the captured
	 * template is executed, so the create verification has to come after execute.
	 */
	private ImportLineCreationData verifyAndExecuteTemplate() throws Exception
	{
		// verify tenant
		ArgumentCaptor<TenantContextTemplate> templateCaptor = ArgumentCaptor.forClass(TenantContextTemplate.class);
		Mockito.verify(tenantContextService).executeWithTenant(templateCaptor.capture());
		// The expected tenant is the first directory of the header path.
		Assert.assertEquals("laber", templateCaptor.getValue().getTenant());
		templateCaptor.getValue().execute();
		
		// verify service called
		ArgumentCaptor<ImportLineCreationData> creationDataCaptor = ArgumentCaptor.forClass(ImportLineCreationData.class);
		Mockito.verify(importLineService).create(creationDataCaptor.capture());
		return creationDataCaptor.getValue();
	}
}
