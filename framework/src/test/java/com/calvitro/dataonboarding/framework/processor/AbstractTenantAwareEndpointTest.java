/*
 * Drives AbstractTenantAwareEndpoint through EndpointAdapterStub. A null header, or a file path
 * without tenant and route segments, must throw IllegalArgumentException. A well-formed path must
 * reach doInTenant. The tenant context service is built on a real DefaultContext instead of a
 * mock, so tenant switching actually runs.
 */
package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.context.Context;
import com.calvitro.commons.context.impl.DefaultContext;
import com.calvitro.commons.tenant.MultiTenantContextService;

import java.io.File;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.mockito.InjectMocks;
import org.mockito.MockitoAnnotations;

public class AbstractTenantAwareEndpointTest {

	@InjectMocks
	private final EndpointAdapterStub stub = new EndpointAdapterStub();

	private static final String PAYLOAD = "some text";

	@Before
	public void setUp() {
		Context context = new DefaultContext();
		// The service is set by hand before initMocks runs.
		stub.setTenantContextService(new MultiTenantContextService(context));
		MockitoAnnotations.initMocks(this);
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowExceptionWhenHeaderIsNull() {
		stub.process(null, PAYLOAD);
		// This line is reached only if process does not throw, and the AssertionError it raises
		// then fails the test.
		Assert.fail();
	}

	@Test(expected = IllegalArgumentException.class)
	public void shouldThrowExceptionWhenHeaderHasInvalidFilepath() {
		stub.process(buildInvalidImportLineMessageHeader(), PAYLOAD);
		Assert.fail();
	}

	@Test
	public void shouldExecuteEndpointAdapter() {
		stub.process(buildValidImportLineMessageHeader(), PAYLOAD);
		Assert.assertTrue(stub.isHasRun());
	}

	private ImportLineMessageHeader buildValidImportLineMessageHeader() {
		// With File.separator the path becomes "/tenantId/route/filename.csv" on Unix, which
		// splits into tenant "tenantId", route "route" and file "filename.csv".
		ImportRunMessageHeader importRunMessageHeader = new ImportRunMessageHeader("exchangeId", String.format("%stenantId%sroute%sfilename.csv",
		                                                                                                       File.separator,
		                                                                                                       File.separator,
				File.separator));
		// The line number is 0, and this test expects it to be accepted here.
		return new ImportLineMessageHeader(importRunMessageHeader, "rawLine", 0);
	}

	private ImportLineMessageHeader buildInvalidImportLineMessageHeader() {
		// A bare file name has no tenant or route segment, so it is expected to be rejected.
		ImportRunMessageHeader importRunMessageHeader = new ImportRunMessageHeader("exchangeId", "filename.csv");
		return new ImportLineMessageHeader(importRunMessageHeader, "rawLine", 0);
	}

}
