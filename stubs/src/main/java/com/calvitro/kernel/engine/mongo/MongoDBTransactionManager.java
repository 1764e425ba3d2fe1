// Stand-in for the persistence platform (not available here): the transaction manager. The store keeps no undo log, so a transaction only begins and commits.
package com.calvitro.kernel.engine.mongo;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

public class MongoDBTransactionManager extends AbstractPlatformTransactionManager
{
	private static final long serialVersionUID = 1L;

	@Override
	protected Object doGetTransaction()
	{
		return new Object();
	}

	@Override
	protected void doBegin(final Object transaction, final TransactionDefinition definition)
	{
		// nothing to open
	}

	@Override
	protected void doCommit(final DefaultTransactionStatus status)
	{
		// changes are stored as they are made
	}

	@Override
	protected void doRollback(final DefaultTransactionStatus status)
	{
		// no undo log is kept
	}
}
