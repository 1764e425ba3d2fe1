/*
 * Checks the figures of HealthService against import runs created in two tenants. The test first
 * removes every initialized tenant, then creates four runs in tenant A and two in tenant B through
 * ImportRunService. Each tenant's runs are created in one operation passed to executeWithTenant.
 * Each figure is then read either across all tenants or for a single tenant, and every expected
 * number follows from the code, line count and error code given to createRuns.
 */
package com.calvitro.dataonboarding.service.health.impl;

import static org.junit.Assert.assertEquals;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.dataonboarding.service.health.HealthService;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.kernel.persistence.initialization.InitializationService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The health figures over runs of two tenants, read through the service's own Spring context.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/dataonboarding-service-spring-test-multi-tenant.xml")
public class HealthFiguresTest {

    @Autowired
    private HealthService healthService;
    @Autowired
    private ImportRunService importRunService;
    @Autowired
    private InitializationService initializationService;
    @Autowired
    private TenantContextService tenantContextService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    public void testFiguresOverTwoTenants() {
        // Removing the tenants first makes the counts below depend only on the six runs created
        // here. Runs left in the shared Spring test context by another test would otherwise raise
        // them.
        initializationService.removeTenants(initializationService.getInitializedTenants());
        createRuns("A", "a1", 3, null, "a2", 5, "E1", "a3", 2, "E2", "a4", 4, "E1");
        createRuns("B", "b1", 7, "E1", "b2", 1, null);

        assertEquals(6, healthService.getNumberOfImports());
        // Tenant A holds a1 to a4, so 4.
        assertEquals(Long.valueOf(4), healthService.getNumberOfImportsPerTenant().get("A"));
        // a1 and b2 are the only runs without an error code, so 2 are running.
        assertEquals(2, healthService.getNumberOfRunningImports());
        // The failed runs are a2, a3 and a4 in A and b1 in B: 3 + 1 = 4.
        assertEquals(4, healthService.getNumberOfFailedImports());
        assertEquals(1, healthService.getNumberOfFailedImportsForTenant("B"));
        // runs without an error code are no failure reason
        assertEquals(Arrays.asList("E1", "E2"), new ArrayList<>(healthService.getTopTenFailureReasons().keySet()));
        // E1 is on a2, a4 and b1, so 3; E2 is on a3 only.
        assertEquals(Long.valueOf(3), healthService.getTopTenFailureReasons().get("E1"));
        // 7 is b1's line count, the largest over both tenants; within A the largest is a2's 5.
        assertEquals(7, healthService.getMaximumFileSize());
        assertEquals(5, healthService.getMaximumFileSizeForTenant("A"));
    }

    /**
     * Creates runs in the tenant from triples of code, amount of lines and error code.
     */
    private void createRuns(final String tenant, final Object... runs) {
        tenantContextService.executeWithTenant(new TransactionalTenantOperation(tenant, transactionManager) {
            @Override
            protected void executeInTransaction() throws Exception {
                // Each run takes three consecutive arguments, so runs.length must be a multiple of
                // three. A partial last triple throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < runs.length; i += 3) {
                    final ImportRunCreationData creationData = new ImportRunCreationData();
                    creationData.setCode((String) runs[i]);
                    creationData.setRoute("inventoryInsert");
                    creationData.setFileName(runs[i] + ".csv");
                    // The line count must be passed as an int literal, which autoboxes to Integer;
                    // any other type fails this cast with ClassCastException. A null error code
                    // passes the String cast and stays null.
                    creationData.setAmountOfLines((Integer) runs[i + 1]);
                    creationData.setErrorCode((String) runs[i + 2]);
                    importRunService.create(creationData);
                }
            }
        });
    }
}
