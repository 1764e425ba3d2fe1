package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;

import org.apache.camel.Property;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of a tenant aware endpoint to be used within the camel routes. This endpoint is operating on the same
 * transaction as incoming messages i.e. the endpoint doInTenant(T) method call will be embraced by the incoming
 * message's transaction.
 * 
 * 
 * @param <T>
 *           type of the message body this endpoint supports
 */
public abstract class AbstractTenantAwareEndpoint<T>
{
	/**
	 * Field injection; the setter below allows wiring outside Spring.
	 */
	@Autowired
	private TenantContextService tenantContextService;

	/**
	 * Invoked by the camel route whenever a new message has arrived that should be processed within the tenant specific
	 * context derived from the tenant id of the import run header.
	 * 
	 * @param messageHeader
	 *           Header of the message to be processed.
	 * @param payload
	 *           Payload of the message to be processed.
	 */
	public final void process(@Property(ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME)
	final ImportLineMessageHeader messageHeader, final T payload)
	{

		// Fails fast if the route never set the line header property, rather than running without
		// a tenant.
		if (messageHeader == null)
		{
			throw new IllegalArgumentException("Mandatory exchange property '" + ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME
					+ "' not set.");
		}
		
		// Without a tenant id no tenant context could be opened, so the message is rejected.
		if(messageHeader.getImportRunMessageHeader().getTenantId() == null)
		{
			throw new IllegalArgumentException("Header does not include tenant id.");
		}
		
		// The payload is handled only inside the tenant context, so doInTenant always sees the
		// header's tenant as current.
		tenantContextService.executeWithTenant(new TenantContextTemplate<Void>(messageHeader.getImportRunMessageHeader().getTenantId())
		{
			@Override
			public Void execute()
			{
				doInTenant(payload);
				return null;
			}
		});
	}

	/**
	 * Returns the name of the current tenant.
	 * 
	 * @return Tenant name.
	 */
	protected String getCurrentTenant()
	{
		return tenantContextService.getCurrentTenant();
	}

	/**
	 * Invoked by the underlying message processing method. This method will be triggered within the application context
	 * provided by the envelope's tenant name.
	 * 
	 * @param payload
	 *           Tenant aware message to be processed.
	 */
	protected abstract void doInTenant(T payload);

	/**
	 * @param tenantContextService
	 *           the tenantContextService to set
	 */
	public void setTenantContextService(final TenantContextService tenantContextService)
	{
		this.tenantContextService = tenantContextService;
	}
}
