/*
 * Runs a subclass's work for one named tenant inside a single Spring transaction. The tenant name
 * goes to the TenantContextTemplate base. The final execute method wraps executeInTransaction in a
 * TransactionTemplate and returns nothing.
 */
package com.calvitro.dataonboarding.service.health.impl;

import com.calvitro.commons.tenant.TenantContextTemplate;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public abstract class TransactionalTenantOperation extends TenantContextTemplate<Void> {

    private final PlatformTransactionManager transactionManager;

    public TransactionalTenantOperation(String tenant, PlatformTransactionManager transactionManager) {
        super(tenant);
        this.transactionManager = transactionManager;
    }

    /**
     * Subclasses put their work here. It may throw any exception.
     */
    protected abstract void executeInTransaction() throws Exception;

    @Override
    public final Void execute() throws Exception {
        // A default TransactionTemplate uses PROPAGATION_REQUIRED, so it joins a transaction that
        // is already active instead of opening a new one.
        TransactionTemplate template = new TransactionTemplate(transactionManager);
        return template.execute(new TransactionCallback<Void>() {

            @Override
            public Void doInTransaction(final TransactionStatus status) {
                try {
                    executeInTransaction();
                    return null;
                } catch (Exception e) {
                    // doInTransaction cannot throw checked exceptions, so they are wrapped.
                    // Because the wrapper is a runtime exception, TransactionTemplate rolls the
                    // transaction back.
                    throw new IllegalStateException("Error executing the transaction", e);
                }
            }
        });
    }
}
