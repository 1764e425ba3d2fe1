package com.calvitro.dataonboarding.service.jobs;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.service.domain.ImportRunData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.impl.ImportRunQueryFactory;
import com.calvitro.kernel.api.JobWorkerBean;
import com.calvitro.kernel.persistence.initialization.InitializationService;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * JobWorkerBean which iterates through the non-finished ImportRun instances
 * and calculates their final status.
 */
public class ImportsFinalStatusCalculatorWorker implements JobWorkerBean {

    /**
     * The worker is serializable, so collaborators are transient; after deserialization they are
     * null until the setters run again.
     */
    private static final long serialVersionUID = -7600549692239943225L;

    /** LOG */
    private static final Logger LOG = LoggerFactory.getLogger(ImportsFinalStatusCalculatorWorker.class);

    /** The bean name. */
    private String beanName;

    /** Import Run query factory **/
    private transient ImportRunQueryFactory importRunQueryFactory;

    /** The import run service **/
    private transient ImportRunService importRunService;

    /** The tenant context service. */
    private transient TenantContextService tenantContextService;

    /** The initialization service. */
    private transient InitializationService initializationService;

    /** The transaction manager. */
    private transient PlatformTransactionManager transactionManager;

    /**
     * Iterates through all the initialized tenants and calculates the status of all the non-finished ImportRuns.
     * @param params the parameters
     */
    @Override
    public void execute(final Serializable params) {
        // Tenants are processed one after another in the order returned; an exception thrown for
        // one tenant stops the loop, so later tenants are not processed in this execution.
        for (final String tenant : this.initializationService.getInitializedTenants()) {
            // The query and service calls depend on tenant context, so they run inside
            // executeWithTenant instead of directly in this loop.
            this.tenantContextService.executeWithTenant(new TenantJobsStatusCalculatorContext(tenant));
        }
    }

    @Override
    public void setBeanName(final String name) {
        this.beanName = name;
    }

    @Override
    public String getBeanName() {
        return this.beanName;
    }

    /**
     * Sets the import run query factory.
     * @param importRunQueryFactory the importRunQueryFactory to set
     */
    public void setImportRunQueryFactory(final ImportRunQueryFactory importRunQueryFactory) {
        this.importRunQueryFactory = importRunQueryFactory;
    }

    /**
     * Sets the importRunService.
     * @param importRunService the importRunService to set
     */
    public void setImportRunService(final ImportRunService importRunService) {
        this.importRunService = importRunService;
    }


    /**
     * Sets the tenant context service.
     * @param tenantContextService the tenantContextService to set
     */
    public void setTenantContextService(final TenantContextService tenantContextService) {
        this.tenantContextService = tenantContextService;
    }

    /**
     * Sets the initialization service.
     * @param initializationService the initialization service to set.
     */
    public void setInitializationService(final InitializationService initializationService) {
        this.initializationService = initializationService;
    }

    /**
     * Sets the transaction manager.
     * @param transactionManager the transactionManager to set
     */
    public void setTransactionManager(final PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    /**
     *  The custom tenant context template for the ImportRun status calculation.
     */
    private final class TenantJobsStatusCalculatorContext extends TenantContextTemplate<Void> {

        /**
         * Constructor.
         * @param tenant the tenant identifier.
         */
        private TenantJobsStatusCalculatorContext(final String tenant) {
            super(tenant);
        }

        @Override
        public Void execute() {
            // A fresh template is built per tenant run, so each tenant's work runs in its own
            // transaction and a failure rolls back only that tenant's status updates.
            final TransactionTemplate transactionTemplate = new TransactionTemplate(transactionManager);
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {

                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    // The query and every status calculation share one transaction; an exception
                    // from any ImportRun rolls back the updates already made for the other runs of
                    // this tenant.
                    final List<ImportRunData> unfinishedImports = importRunQueryFactory.getAllNonFinishedImportRunsQuery().resultList();
                    // Logging is skipped when nothing is unfinished, so idle runs leave no debug
                    // entry.
                    if (!unfinishedImports.isEmpty()) {
                        LOG.debug("Found " + unfinishedImports.size() + " unfinished imports. Calculating statuses.");
                    }
                    for (final ImportRunData importRunData : unfinishedImports) {
                        importRunService.calculateStatus(importRunData);
                    }
                }
            });

            // The result type is Void, so null is the only possible return value.
            return null;
        }
    }

}
