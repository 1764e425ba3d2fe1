package com.calvitro.dataonboarding.framework.processor;

import java.text.MessageFormat;

import org.apache.camel.Property;
import org.apache.camel.RecipientList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Helper class responsible for picking a route based on the domain defined in the header information of an exchange.
 * 
 */
@Component("domainRouteRecipient")
public class DomainRouteRecipient
{
	/**
	 * Pattern of a domain specific route to a import related endpoint.
	 */
	public static final String DOMAIN_ROUTE_PATTERN = "context:dataonboarding.{0}:dataonboarding.{0}";

	private static final Logger LOG = LoggerFactory.getLogger(DomainRouteRecipient.class);

	/**
	 * Picks a domain specific route based on the exchange.
	 * 
	 * @param header
	 *           Header information defining the domain.
	 * @return Domain specific endpoint uri.
	 */
	@RecipientList
	public String pickDomainRoute(@Property(ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME)
	final ImportLineMessageHeader header)
	{
		if (header == null)
		{
			throw new IllegalArgumentException("No header specified.");
		}
		if (header.getImportRunMessageHeader().getRoute() == null)
		{
			throw new IllegalArgumentException("Header has no route set.");
		}

		// Example: route "product" gives "context:dataonboarding.product:dataonboarding.product".
		final String endpointUri = MessageFormat.format(DOMAIN_ROUTE_PATTERN, header.getImportRunMessageHeader().getRoute());
		LOG.debug("Sending exchange '" + header.getImportRunMessageHeader().getMessageID() + "' to endpoint uri '" + endpointUri + "'.");
		return endpointUri;
	}
}
