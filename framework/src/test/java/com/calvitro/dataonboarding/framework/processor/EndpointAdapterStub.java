/*
 * A minimal endpoint for tests: doInTenant logs the payload and sets a flag, so tests can see
 * whether the base class reached the tenant step.
 */
package com.calvitro.dataonboarding.framework.processor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointAdapterStub extends AbstractTenantAwareEndpoint<String> {

	private static final Logger LOG = LoggerFactory.getLogger(EndpointAdapterStub.class);

	private boolean hasRun;

	@Override
	protected void doInTenant(String payload) {
		LOG.info("Running stub endpoint for test. Payload: {}", payload);
		hasRun = true;
	}

	public boolean isHasRun() {
		return hasRun;
	}

}
