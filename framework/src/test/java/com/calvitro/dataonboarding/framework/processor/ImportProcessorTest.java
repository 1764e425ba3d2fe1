/*
 * Checks ImportProcessor's two tenant-scoped actions: startProcess creating an import run and save
 * updating its line count. Each test captures the TenantContextTemplate passed to the mocked
 * TenantContextService together with the exception class passed with it. It runs the template by
 * hand so the mocked ImportRunService gets called, then checks that call.
 */
package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;

import java.io.File;

import org.apache.camel.Exchange;
import org.apache.camel.Message;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;

public class ImportProcessorTest
{
	private ImportProcessor importProcessor;
	
	@Mock
	private Exchange exchange;
	
	@Mock
	private TenantContextService tenantContextService;
	
	@Mock
	private ImportRunService importRunService;
	
	@Before
	public void setUp()
	{
		MockitoAnnotations.initMocks(this);
		// The same path is used for the run header property and the message's
		// CamelFileRelativePath header, and the exchange id matches the header's "pupu". The
		// expected values therefore hold whichever source the processor reads.
		String filePath = File.separator + "laber" + File.separator + "rhabarber" + File.separator + "input.csv";
		ImportRunMessageHeader header = new ImportRunMessageHeader("pupu", filePath);
		Mockito.when(exchange.getProperty("importRunMessageHeader", ImportRunMessageHeader.class)).thenReturn(header);
		
		Message message = Mockito.mock(Message.class);
		Mockito.when(exchange.getIn()).thenReturn(message);
		Mockito.when(message.getHeader("CamelFileRelativePath", String.class)).thenReturn(filePath);
		Mockito.when(exchange.getExchangeId()).thenReturn("pupu");
		
		importProcessor = new ImportProcessor();
		importProcessor.setTenantContextService(tenantContextService);
		importProcessor.setImportRunService(importRunService);
	}
	
	@Test
	public void testStartProcess() throws Exception
	{
		importProcessor.startProcess(exchange);
		ImportRunCreationData importRunCreationData = verifyAndExecuteStartTemplate();
		// A new run starts with route "rhabarber", file "input.csv", code "pupu", zero lines and
		// no error data.
		assertBasicLineData(importRunCreationData);
		Assert.assertNull(importRunCreationData.getErrorCode());
		Assert.assertNull(importRunCreationData.getErrorStackTrace());
	}
	
	@Test
	public void testSave() throws Exception
	{
		// The count 2 must reach updateAmountOfLines for run "pupu".
		importProcessor.save(exchange, 2);
		verifyAndExecuteSaveTemplate("pupu", 2);
	}
	
	private void assertBasicLineData(ImportRunCreationData importRun)
	{
		Assert.assertEquals("rhabarber", importRun.getRoute());
		Assert.assertEquals("input.csv", importRun.getFileName());
		Assert.assertEquals("pupu", importRun.getCode());
		Assert.assertEquals(0L, importRun.getAmountOfLines());
	}
	
	private ImportRunCreationData verifyAndExecuteStartTemplate() throws Exception
	{
		// verify tenant
		ArgumentCaptor<TenantContextTemplate> templateCaptor = ArgumentCaptor.forClass(TenantContextTemplate.class);
		// Mockito.same requires the very class object ImportRunAlreadyExistsException.class as the
		// second argument, while saving passes NoSuchImportRunException.class instead.
		Mockito.verify(tenantContextService).executeWithTenant(templateCaptor.capture(), Mockito.same(ImportRunAlreadyExistsException.class));
		Assert.assertEquals("laber", templateCaptor.getValue().getTenant());
		// Executing the captured template is what triggers the create call verified below.
		templateCaptor.getValue().execute();
		
		// verify service called
		ArgumentCaptor<ImportRunCreationData> creationDataCaptor = ArgumentCaptor.forClass(ImportRunCreationData.class);
		Mockito.verify(importRunService).create(creationDataCaptor.capture());
		return creationDataCaptor.getValue();
	}
	
	private void verifyAndExecuteSaveTemplate(String importRun, int amount) throws Exception
	{
		// verify tenant
		ArgumentCaptor<TenantContextTemplate> templateCaptor = ArgumentCaptor.forClass(TenantContextTemplate.class);
		Mockito.verify(tenantContextService).executeWithTenant(templateCaptor.capture(), Mockito.same(NoSuchImportRunException.class));
		Assert.assertEquals("laber", templateCaptor.getValue().getTenant());
		// Only running this template makes the processor call updateAmountOfLines.
		templateCaptor.getValue().execute();
		
		// verify service called
		Mockito.verify(importRunService).updateAmountOfLines(importRun, amount);
	}
}
