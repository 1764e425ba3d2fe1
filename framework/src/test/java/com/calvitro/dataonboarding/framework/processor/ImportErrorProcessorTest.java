/*
 * Tests ImportErrorProcessor against a mocked Exchange, TenantContextService and ImportRunService.
 * Each test calls process, captures the TenantContextTemplate passed to executeWithTenant and runs
 * it by hand, because the mocked service does nothing with it. When the run lookup throws
 * NoSuchImportRunException, the template must create a run whose error code comes from the caught
 * exception. When the run exists, it must update the run's error cause instead. The mapping to an
 * error code is checked for five cases: no exception, a JMS cause inside a Camel exception, a bare
 * Camel exception, an unknown exception and an ImportFileException.
 */
package com.calvitro.dataonboarding.framework.processor;

import static org.mockito.Mockito.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.notNull;
import static org.mockito.Mockito.same;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.exceptions.ImportFileException;
import com.calvitro.dataonboarding.framework.exceptions.SystemErrorCode;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;

import java.io.File;

import org.apache.camel.CamelExecutionException;
import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.apache.camel.NoSuchHeaderException;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.springframework.jms.UncategorizedJmsException;

public class ImportErrorProcessorTest {

	/**
	 * setUp builds a new processor for each test, so no state carries over between tests.
	 */
	private ImportErrorProcessor importErrorProcessor;
	@Mock
	private TenantContextService tenantContextService;
	@Mock
	private Exchange exchange;
	@Mock
	private ImportRunService importRunService;

	@Before
	public void setUp() {
		MockitoAnnotations.initMocks(this);

		// The path is "/laber/rhabarber/input.csv" on Unix, and the tests expect tenant "laber",
		// route "rhabarber" and file "input.csv" from it.
		final String filePath = File.separator + "laber" + File.separator + "rhabarber" + File.separator + "input.csv";

		// The message id and the exchange id are both "myTenant", so the expected run code
		// "myTenant" holds whichever of the two the processor reads.
		final ImportRunMessageHeader header = new ImportRunMessageHeader("myTenant", filePath);
		// The property is stubbed under this literal name, and a Mockito mock returns null for any
		// other name.
		when(exchange.getProperty("importRunMessageHeader", ImportRunMessageHeader.class)).thenReturn(header);
		
		final Message message = mock(Message.class);
		when(exchange.getIn()).thenReturn(message);
		when(message.getHeader("CamelFileRelativePath", String.class)).thenReturn(filePath);
		when(exchange.getExchangeId()).thenReturn("myTenant");

		importErrorProcessor = new ImportErrorProcessor();
		// The processor's collaborators are wired through setters instead of by injection.
		importErrorProcessor.setTenantContextService(tenantContextService);
		importErrorProcessor.setImportRunService(importRunService);
	}

	@Test
	public void testProcessWithRunNotExist() throws Exception {
		// When no exception was caught, the expected code is DataonboardingErrorCode._003 with an
		// empty stack trace.
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(null);
		// A failing lookup sends the processor down the create path.
		when(importRunService.getImportRunByCode("myTenant")).thenThrow(new NoSuchImportRunException("bla"));

		importErrorProcessor.process(exchange);
		final ImportRunCreationData result = verifyAndExecuteTemplateForCreate();

		assertBasicLineData(result);
		Assert.assertEquals(DataonboardingErrorCode._003.getCode(), result.getErrorCode());
		Assert.assertEquals("", result.getErrorStackTrace());
	}

	@Test
	public void testProcessWithRunDoesExist() throws Exception {
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(null);

		// The existing run is only a mock, and no assertion reads its content.
		final ImportRunData importRunMock = Mockito.mock(ImportRunData.class);
		when(importRunService.getImportRunByCode("myTenant")).thenReturn(importRunMock);

		importErrorProcessor.process(exchange);

		verifyAndExecuteTemplate();

		// On the update path, the run code and _003 must match exactly, and any non-null string is
		// accepted as the third argument.
		verify(importRunService).updateErrorCause(eq("myTenant"), eq(DataonboardingErrorCode._003.getCode()), notNull(String.class));
	}

	@Test
	public void testProcessWithRunNotExistWithUncategorizedJmsException() throws Exception {
		// The UncategorizedJmsException cause maps to SystemErrorCode._002, so the wrapped cause
		// decides the code, not the Camel wrapper.
		final CamelExecutionException e = new CamelExecutionException("bla", exchange, new UncategorizedJmsException("bla"));
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(e);
		when(importRunService.getImportRunByCode("myTenant")).thenThrow(new NoSuchImportRunException("bla"));

		importErrorProcessor.process(exchange);
		final ImportRunCreationData result = verifyAndExecuteTemplateForCreate();

		assertBasicLineData(result);
		Assert.assertEquals(SystemErrorCode._002.getCode(), result.getErrorCode());
		Assert.assertNotNull(result.getErrorStackTrace());
	}

	@Test
	public void testProcessWithRunNotExistWithCamelExecutionException() throws Exception {
		// With no cause, the code falls back to the exception's simple class name,
		// "CamelExecutionException".
		final CamelExecutionException e = new CamelExecutionException("bla", exchange);
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(e);
		when(importRunService.getImportRunByCode("myTenant")).thenThrow(new NoSuchImportRunException("bla"));

		importErrorProcessor.process(exchange);
		final ImportRunCreationData result = verifyAndExecuteTemplateForCreate();

		assertBasicLineData(result);
		Assert.assertEquals(e.getClass().getSimpleName(), result.getErrorCode());
		Assert.assertNotNull(result.getErrorStackTrace());
	}

	@Test
	public void testProcessWithRunNotExistWithUnknownException() throws Exception {
		// An exception without its own error code also maps to its simple class name,
		// "IllegalArgumentException".
		final Exception exception = new IllegalArgumentException("bla");
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(exception);
		when(importRunService.getImportRunByCode("myTenant")).thenThrow(new NoSuchImportRunException("bla"));

		importErrorProcessor.process(exchange);
		final ImportRunCreationData result = verifyAndExecuteTemplateForCreate();

		assertBasicLineData(result);
		Assert.assertEquals(exception.getClass().getSimpleName(), result.getErrorCode());
		Assert.assertNotNull(result.getErrorStackTrace());
	}

	@Test
	public void testProcessWithRunNotExistWithImportException() throws Exception {
		// An ImportFileException carries its own code, here _001, and that code is expected in the
		// created run.
		final ImportFileException e = new ImportFileException(DataonboardingErrorCode._001, "bla");
		when(exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class)).thenReturn(e);
		when(importRunService.getImportRunByCode("myTenant")).thenThrow(new NoSuchImportRunException("bla"));

		importErrorProcessor.process(exchange);
		final ImportRunCreationData result = verifyAndExecuteTemplateForCreate();

		assertBasicLineData(result);
		Assert.assertEquals(DataonboardingErrorCode._001.getCode(), result.getErrorCode());
		Assert.assertNotNull(result.getErrorStackTrace());
	}

	private void assertBasicLineData(final ImportRunCreationData importRun) {
		Assert.assertEquals("rhabarber", importRun.getRoute());
		Assert.assertEquals("input.csv", importRun.getFileName());
		Assert.assertEquals("myTenant", importRun.getCode());
		// Every create case expects 0 lines.
		Assert.assertEquals(0, importRun.getAmountOfLines());
	}

	private void verifyAndExecuteTemplate() throws Exception {
		ArgumentCaptor<TenantContextTemplate> templateCaptor = ArgumentCaptor.forClass(TenantContextTemplate.class);
		// The two exception classes are matched by identity with same, so passing any other class
		// objects fails the verification.
		verify(tenantContextService).executeWithTenant(templateCaptor.capture(),
                                               same(NoSuchHeaderException.class),
                                               same(ImportRunAlreadyExistsException.class));
		// The template's tenant is "laber", the first path segment, not the "myTenant" code.
		Assert.assertEquals("laber", templateCaptor.getValue().getTenant());
		// Calls on importRunService happen only once this runs, so verifying create or
		// updateErrorCause must come after it.
		templateCaptor.getValue().execute();
	}

	private ImportRunCreationData verifyAndExecuteTemplateForCreate() throws Exception {
		verifyAndExecuteTemplate();

		ArgumentCaptor<ImportRunCreationData> creationDataCaptor = ArgumentCaptor.forClass(ImportRunCreationData.class);
		// verify defaults to exactly one call, so a second create would fail the test.
		verify(importRunService).create(creationDataCaptor.capture());
		return creationDataCaptor.getValue();
	}

}
