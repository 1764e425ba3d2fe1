/*
 * Integration test that seeds two tenants with import runs and checks the figures HealthService
 * reports against hand-counted expectations. setUp creates TenantA and TenantB and records their
 * runs in one transaction per tenant: 18 for TenantA and 8 for TenantB, and all but one run per
 * tenant carry an error code. Seeding is skipped when TenantA already exists, so the data is
 * shared across tests. Each test first recalculates one aggregation class for every initialized
 * tenant through recalculateAggregations and then queries the service. Two tests remove both
 * tenants, which makes the next setUp rebuild the data from scratch.
 */
package com.calvitro.dataonboarding.service.health.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.health.HealthService;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRun;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByErrorCodes;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByFinishedStatus;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByNumberOfLines;
import com.calvitro.dataonboarding.service.health.agg.AggregateImportRunByProcessing;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.calvitro.kernel.api.AggregationService;
import com.calvitro.kernel.persistence.initialization.InitializationService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("/dataonboarding-service-spring-test-multi-tenant.xml")
public class DefaultHealthServiceTest {

    private static final String ERROR1 = "error1";
    private static final String ERROR3 = "error3";
    private static final String ERROR2 = "error2";
    private static final String TENANT_B_IMPORT = "TenantBimport";
    private static final String TENANT_A_IMPORT = "TenantAimport";
    private static final String TENANT_B = "TenantB";
    private static final String TENANT_A = "TenantA";
    private static final String TENANT_A_IMPORT2 = "TenantAimport2";
    private static final String TENANT_B_IMPORT2 = "TenantBimport2";
    @Autowired
    private AggregationService aggregationService;
    @Autowired
    private HealthService healthService;
    @Autowired
    private InitializationService initializationService;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @Autowired
    private ImportRunService importRunService;
    @Autowired
    private TenantContextService tcs;

    @Before
    public void setUp() {
        // TenantA serves as the marker for seeded data. If it is present, the runs left by an
        // earlier test are reused as they are.
        Set<String> tenants = initializationService.getInitializedTenants();
        if (!tenants.contains("TenantA")) {
            // Every existing tenant is dropped first, not only TenantA and TenantB, so runs from
            // other tenants cannot inflate the global totals asserted below.
            initializationService.removeTenants(tenants);
            initializationService.createTenants(new HashSet<>(Arrays.asList(TENANT_A, TENANT_B)));

            //import runs for tenant A
            tcs.executeWithTenant(new TransactionalTenantOperation(TENANT_A, transactionManager) {

                @Override
                public void executeInTransaction() throws ImportRunAlreadyExistsException, NoSuchImportRunException {
                    // This is TenantA's only run without an error code, so it is the tenant's
                    // single running import. Its 2 lines bring the tenant average to 70 lines over
                    // 18 runs, about 3.89, which the tests expect as 3.
                    startImportRun(TENANT_A_IMPORT, 2);

                    // TenantA's 17 erroneous runs have 4 lines each. They carry error1 twice (runs
                    // 2 and 20), error3 five times (runs 3 to 7), and error10 to error19 once
                    // each.
                    startErroneousImportRun(TENANT_A_IMPORT2, 4, ERROR1);
                    startErroneousImportRun("TenantAimport3", 4, ERROR3);
                    startErroneousImportRun("TenantAimport4", 4, ERROR3);
                    startErroneousImportRun("TenantAimport5", 4, ERROR3);
                    startErroneousImportRun("TenantAimport6", 4, ERROR3);
                    startErroneousImportRun("TenantAimport7", 4, ERROR3);

                    // These ten single-use codes give TenantA 12 distinct error codes in total.
                    // That is more than ten, so the per-tenant top-ten list has to be cut off.
                    startErroneousImportRun("TenantAimport10", 4, "error10");
                    startErroneousImportRun("TenantAimport11", 4, "error11");
                    startErroneousImportRun("TenantAimport12", 4, "error12");
                    startErroneousImportRun("TenantAimport13", 4, "error13");
                    startErroneousImportRun("TenantAimport14", 4, "error14");
                    startErroneousImportRun("TenantAimport15", 4, "error15");
                    startErroneousImportRun("TenantAimport16", 4, "error16");
                    startErroneousImportRun("TenantAimport17", 4, "error17");
                    startErroneousImportRun("TenantAimport18", 4, "error18");
                    startErroneousImportRun("TenantAimport19", 4, "error19");
                    startErroneousImportRun("TenantAimport20", 4, ERROR1);

                }
            });

            //import runs for tenant B
            tcs.executeWithTenant(new TransactionalTenantOperation(TENANT_B, transactionManager) {

                @Override
                public void executeInTransaction() throws ImportRunAlreadyExistsException, NoSuchImportRunException {
                    // This is TenantB's only running import. With 6 lines it joins the 8-line run
                    // and six 4-line runs, giving 38 lines over 8 runs, 4.75, expected as 4.
                    startImportRun(TENANT_B_IMPORT, 6);

                    // Uses the default code DOB_001. Its 8 lines are the largest file of either
                    // tenant, so it sets both TenantB's maximum and the global maximum.
                    startErroneousImportRun(TENANT_B_IMPORT2, 8);
                    startErroneousImportRun("TenantBimport4", 4, ERROR2);
                    startErroneousImportRun("TenantBimport5", 4, ERROR2);
                    startErroneousImportRun("TenantBimport7", 4, ERROR2);
                    startErroneousImportRun("TenantBimport8", 4, ERROR2);

                    // Together with TenantA's two, this makes error1 occur 3 times across both
                    // tenants.
                    startErroneousImportRun("TenantBimport6", 4, ERROR1);

                    startErroneousImportRun("TenantBimport9", 4, ERROR3);
                }
            });

        }
    }

    @Test
    @Transactional
    public void testNumberOfImportsCurrentlyRunning() throws ImportRunAlreadyExistsException {
        recalculateAggregations(AggregateImportRunByFinishedStatus.class);
        // One running import per tenant, namely TenantAimport and TenantBimport. The erroneous
        // runs are not counted here.
        assertEquals(2, healthService.getNumberOfRunningImports());

        //finish the job, and recalculate
        tcs.executeWithTenant(new TransactionalTenantOperation(TENANT_A, transactionManager) {

            @Override
            public void executeInTransaction() throws ImportRunAlreadyExistsException, NoSuchImportRunException {
                // This runs in its own TenantA transaction, so the finished flag is committed
                // before the aggregation is recalculated.
                finishJobs(TENANT_A_IMPORT);
            }
        });

        recalculateAggregations(AggregateImportRunByFinishedStatus.class);
        // Only TenantB's running import remains.
        assertEquals(1, healthService.getNumberOfRunningImports());
        // Drops both tenants, so the next setUp rebuilds them and later tests see TenantA running.
        initializationService.removeTenants(new HashSet<>(Arrays.asList(TENANT_A, TENANT_B)));
    }

    @Test
    @Transactional
    public void testNumberOfRunningImportsForTenant() {
        recalculateAggregations(AggregateImportRunByFinishedStatus.class);

        // Each tenant has exactly one run created without an error code.
        assertEquals(1, healthService.getNumberOfRunningImportsForTenant(TENANT_A));
        assertEquals(1, healthService.getNumberOfRunningImportsForTenant(TENANT_B));
    }

    @Test
    @Transactional
    public void testNumberOfRunningImportsPerTenant() {
        recalculateAggregations(AggregateImportRunByFinishedStatus.class);

        Map<String, Long> importsPerTenant = healthService.getNumberOfRunningImportsPerTenant();
        assertEquals(Long.valueOf(1), importsPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(1), importsPerTenant.get(TENANT_B));
    }

    @Test
    @Transactional
    public void testNumberOfImportsPerTenant() {
        recalculateAggregations(AggregateImportRun.class);
        Map<String, Long> importsPerTenant = healthService.getNumberOfImportsPerTenant();
        // 18 is TenantA's 1 running plus 17 erroneous runs. 8 is TenantB's 1 running plus 7
        // erroneous runs.
        assertEquals(Long.valueOf(18), importsPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(8), importsPerTenant.get(TENANT_B));
    }

    @Test
    @Transactional
    public void testNumberOfImportsForTenant() {
        recalculateAggregations(AggregateImportRun.class);

        assertEquals(18, healthService.getNumberOfImportsForTenant(TENANT_A));
        assertEquals(8, healthService.getNumberOfImportsForTenant(TENANT_B));
    }

    @Test
    @Transactional
    public void testTopTenFailureReasons() {
        recalculateAggregations(AggregateImportRunByErrorCodes.class);
        Map<String, Long> topTenFailure = healthService.getTopTenFailureReasons();

        // Both tenants together hold 14 distinct codes: error1, error2, error3, DOB_001 and
        // error10 to error19. Only ten are expected back.
        assertEquals(10, topTenFailure.size());

        // The assertions below read the entries in iteration order, so the returned map must keep
        // the entries sorted by count, highest first.
        Iterator<Entry<String, Long>> entryIterator = topTenFailure.entrySet().iterator();
        Entry<String, Long> entry = entryIterator.next();

        assertEquals(ERROR3, entry.getKey());
        // 5 runs from TenantA (runs 3 to 7) plus 1 from TenantB (TenantBimport9).
        assertEquals(Long.valueOf(6), entry.getValue());

        entry = entryIterator.next();

        assertEquals(ERROR2, entry.getKey());
        // All 4 come from TenantB runs 4, 5, 7 and 8.
        assertEquals(Long.valueOf(4), entry.getValue());

        entry = entryIterator.next();

        assertEquals(ERROR1, entry.getKey());
        // TenantA runs 2 and 20 plus TenantB run 6. The remaining codes occur once each, so their
        // order is not asserted.
        assertEquals(Long.valueOf(3), entry.getValue());
    }

    @Test
    @Transactional
    public void testTopTenFailureReasonsListIsLimited() {
        recalculateAggregations(AggregateImportRunByErrorCodes.class);
        Map<String, Long> topTenFailure = healthService.getTopTenFailureReasons();

        // Repeats the size check alone, without depending on entry order.
        assertEquals(10, topTenFailure.size());
    }

    @Test
    @Transactional
    public void testTopTenFailureReasonsForTenant() {
        recalculateAggregations(AggregateImportRunByErrorCodes.class);

        Map<String, Long> tenantATopTenFailure = healthService.getTopTenFailureReasonsForTenant(TENANT_A);
        assertNotNull(tenantATopTenFailure);

        // Only TenantA's runs are counted here. TenantB's error1 and error3 runs are left out,
        // which gives 2 and 5 instead of the global 3 and 6.
        assertEquals(Long.valueOf(2), tenantATopTenFailure.get(ERROR1));
        assertEquals(Long.valueOf(5), tenantATopTenFailure.get(ERROR3));

        // TenantA has 12 distinct codes, which are cut to ten.
        assertEquals(10, tenantATopTenFailure.values().size());

        // The first key must be the most frequent code, so the map must keep its ranking order.
        assertEquals(ERROR3, tenantATopTenFailure.keySet().toArray()[0]);
    }

    @Test
    @Transactional
    public void testTopTenFailureReasonsPerTenant() {
        recalculateAggregations(AggregateImportRunByErrorCodes.class);

        Map<String, Map<String, Long>> topTenFailure = healthService.getTopTenFailureReasonsPerTenant();

        // The outer map is keyed by tenant name, and each value has the same shape as the
        // single-tenant result above.
        Map<String, Long> tenantATopTenFailure = topTenFailure.get(TENANT_A);
        assertNotNull(tenantATopTenFailure);

        assertEquals(Long.valueOf(2), tenantATopTenFailure.get(ERROR1));
        assertEquals(Long.valueOf(5), tenantATopTenFailure.get(ERROR3));

        assertEquals(10, tenantATopTenFailure.values().size());

        assertEquals(ERROR3, tenantATopTenFailure.keySet().toArray()[0]);
    }


    @Test
    @Transactional
    public void testAverageFileSize() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        // 3 is what you get by averaging the per-tenant averages 3 and 4 and truncating 3.5. It is
        // not all 108 lines divided by 26 runs, which is about 4.15.
        assertEquals(3, healthService.getAverageFileSize());
    }

    @Test
    @Transactional
    public void testAverageFileSizeWithNoTenants() {
        // After this, the recalculation loop only visits tenants that are still initialized. With
        // no data left, the expected average is 0. Removing TenantA also makes the next setUp
        // reseed.
        initializationService.removeTenants(new HashSet<>(Arrays.asList(TENANT_A, TENANT_B)));
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        assertEquals(0, healthService.getAverageFileSize());
    }

    @Test
    @Transactional
    public void testAverageFileSizeForrTenant() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        assertEquals(3, healthService.getAverageFileSizeForTenant(TENANT_A));
        // The results are truncated: TenantA 70/18 gives 3, and TenantB 38/8 gives 4.
        assertEquals(4, healthService.getAverageFileSizeForTenant(TENANT_B));
    }

    @Test
    @Transactional
    public void testAverageFileSizePerTenant() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        Map<String, Long> avgPerTenant = healthService.getAverageFileSizePerTenant();
        assertEquals(Long.valueOf(3), avgPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(4), avgPerTenant.get(TENANT_B));
    }


    @Test
    @Transactional
    public void testNumberOfFailedImportsForTenant() {
        recalculateAggregations(AggregateImportRunByProcessing.class);

        // 17 and 7 are the runs created with an error code in each tenant. The running import of
        // each tenant is not counted.
        assertEquals(17, healthService.getNumberOfFailedImportsForTenant(TENANT_A));
        assertEquals(7, healthService.getNumberOfFailedImportsForTenant(TENANT_B));
    }

    @Test
    @Transactional
    public void testNumberOfFailedImportsPerTenant() {
        recalculateAggregations(AggregateImportRunByProcessing.class);

        Map<String, Long> failedPerTenant = healthService.getNumberOfFailedImportsPerTenant();
        assertEquals(Long.valueOf(17), failedPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(7), failedPerTenant.get(TENANT_B));
    }

    @Test
    @Transactional
    public void testNumberOfFailedImports() {
        recalculateAggregations(AggregateImportRunByProcessing.class);

        // 17 plus 7 failed runs across both tenants.
        assertEquals(24, healthService.getNumberOfFailedImports());
    }

    @Test
    @Transactional
    public void testTotalNumberOfImports() {
        recalculateAggregations(AggregateImportRun.class);

        // 18 TenantA runs plus 8 TenantB runs. The total includes both running and failed imports.
        assertEquals(26, healthService.getNumberOfImports());
    }

    @Test
    @Transactional
    public void testTotalNumberOfImportsPerTenant() {
        recalculateAggregations(AggregateImportRun.class);

        Map<String, Long> maxPerTenant = healthService.getNumberOfImportsPerTenant();
        assertEquals(Long.valueOf(18), maxPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(8), maxPerTenant.get(TENANT_B));
    }

    @Test
    @Transactional
    public void testMaximumFileSize() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        // Comes from TenantBimport2, the only run larger than 6 lines.
        assertEquals(8, healthService.getMaximumFileSize());
    }

    @Test
    @Transactional
    public void testMaximumFileSizeForTenant() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        // Every TenantA run has at most 4 lines. TenantB's maximum comes from TenantBimport2.
        assertEquals(4, healthService.getMaximumFileSizeForTenant(TENANT_A));
        assertEquals(8, healthService.getMaximumFileSizeForTenant(TENANT_B));
    }

    @Test
    @Transactional
    public void testMaximumFileSizePerTenant() {
        recalculateAggregations(AggregateImportRunByNumberOfLines.class);

        Map<String, Long> maxPerTenant = healthService.getMaximumFileSizePerTenant();
        assertEquals(Long.valueOf(4), maxPerTenant.get(TENANT_A));
        assertEquals(Long.valueOf(8), maxPerTenant.get(TENANT_B));
    }

    /**
     * No error code is set, and this is what keeps the run counted as running in the tests above.
     */
    private void startImportRun(String importCode, int amount) throws ImportRunAlreadyExistsException {
        final ImportRunCreationData creationData = new ImportRunCreationData();
        creationData.setRoute("inventoryUpdate");
        creationData.setFileName("filename");
        creationData.setAmountOfLines(amount);
        creationData.setCode(importCode);
        importRunService.create(creationData);
    }

    /**
     * Defaults the error code to DOB_001. Only TenantBimport2 uses this, so DOB_001 is one of the
     * codes with a single occurrence.
     */
    private void startErroneousImportRun(String importCode, int amount) throws ImportRunAlreadyExistsException {
        startErroneousImportRun(importCode, amount, "DOB_001");
    }

    private void startErroneousImportRun(String importCode, int amount, String errorCode) throws ImportRunAlreadyExistsException {
        final ImportRunCreationData creationData = new ImportRunCreationData();
        creationData.setRoute("inventoryInsert");
        creationData.setFileName("filename");
        creationData.setCode(importCode);
        creationData.setAmountOfLines(amount);
        creationData.setErrorCode(errorCode);
        creationData.setErrorStackTrace("myTrace");
        // This throws ImportRunAlreadyExistsException on a duplicate code, which rolls back the
        // whole enclosing tenant transaction. So every code seeded within one tenant must be
        // unique.
        importRunService.create(creationData);
    }


    /**
     * The test must call this before querying healthService. Otherwise the asserted figures would
     * not reflect the seeded or changed runs. Each tenant gets its own tenant context and
     * transaction, because the recalculation applies only to the current tenant.
     */
    private void recalculateAggregations(final Class<?> clasz) {
        Set<String> tenants = initializationService.getInitializedTenants();
        for (final String tenant : tenants) {
            tcs.executeWithTenant(new TransactionalTenantOperation(tenant, transactionManager) {

                @Override
                public void executeInTransaction() throws ImportRunAlreadyExistsException, NoSuchImportRunException {
                    aggregationService.recalculateAggregation(clasz);
                }
            });
        }
    }

    private void finishJobs(String importCode) throws NoSuchImportRunException {
        final ImportRunData importRun = importRunService.getImportRunByCode(importCode);
        // No save call follows. The test relies on this change being stored when the enclosing
        // transaction commits, since the running count drops to 1 afterwards.
        importRun.setFinished(true);
    }

}
