package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.client.RestCallException;
import com.calvitro.commons.client.RestServerException;
import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;
import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.service.importrun.ImportLineAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;
import com.sun.jersey.api.client.ClientHandlerException;

import java.net.SocketTimeoutException;

import org.apache.camel.Exchange;
import org.apache.camel.NoSuchPropertyException;
import org.apache.camel.util.ExchangeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Processor associated with every import route responsible for storing processed, including erroneous, import lines.
 * 
 */
@Component("importLineProcessor")
public class ImportLineProcessor
{
	private static final Logger LOG = LoggerFactory.getLogger(ImportLineProcessor.class);

	@Autowired
	private ImportLineService importLineService;

	@Autowired
	private TenantContextService tenantContextService;

	/**
	 * Stores an import line entry for the provided property data. If an exception has been already caught i.e.
	 * the error processing hasn't been marked as being completed, this exception will be evaluated and its full stack
	 * trace will be stored as well. In case no such exception has been set the import line is stored without error
	 * information.
	 * 
	 * @param exchange
	 *           Current exchange.
	 */
	public void save(final Exchange exchange)
	{
		// Read before the try so the catch below can decide whether to rethrow depending on
		// whether an exception already existed.
		final Exception exception = exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class);

		try
		{
			final ImportLineMessageHeader header = ExchangeHelper.getMandatoryProperty(exchange,
					ImportLineMessageHeader.EXCHANGE_PROPERTY_NAME, ImportLineMessageHeader.class);
			final ImportLineCreationData importLine = createImportLine(header);
			// No caught exception means the line is stored as a success, with no error data.
			if (exception == null)
			{
				LOG.debug("Processed successful " + header);
			}
			else
			{
				// Error - enforce error handling
				handleException(header, importLine, exception);
				LOG.debug("Processed errorneous " + header, exception);
			}
			// Save import line
			saveImportLine(header, importLine);
		}
		catch (final NoSuchPropertyException e)
		{
			// A missing header means the line can't be linked to a run; it is only logged and
			// nothing is saved.
			LOG.error("Failed to extract vital import message information.", e);
		}
		catch (final RuntimeException e)
		{
			// Failures during normal saving propagate; failures while recording an existing error
			// are only logged, so the original error is not masked.
			if (exception == null)
			{
				throw e;
			}
			else
			{
				LOG.error("Failed to handle exception '" + exception + "'.", e);
			}
		}
	}

	/**
	 * Collects the basic line data from the provided import line header.
	 * 
	 * @param header
	 *           Original import header.
	 * @return Basic collected property data.
	 */
	private ImportLineCreationData createImportLine(final ImportLineMessageHeader header)
	{
		final ImportLineCreationData data = new ImportLineCreationData();
		// The line is linked to its run through the run header's message id.
		data.setImportRunCode(header.getImportRunMessageHeader().getMessageID());
		data.setLineNumber(header.getLineNumber());
		return data;
	}

	/**
	 * Handles the given exception by extracting as much useful information as possible to the given property bundle.
	 * 
	 * @param header
	 *           Original import header.
	 * @param importLine
	 *           Bundle of collected property data.
	 * @param exception
	 *           Exception that has been caught by the appropriate Camel onException declaration.
	 */
	private void handleException(final ImportLineMessageHeader header, final ImportLineCreationData importLine,
			final Exception exception)
	{
		final String errorCode;
		final String stackTrace;
		// Rest exceptions are checked server first, then general rest call, so a
		// RestServerException that is also a RestCallException gets _006.
		if (exception instanceof RestServerException)
		{
			errorCode = DataonboardingErrorCode._006.getCode();
			// For these wrapped client errors only the cause's trace is kept; a missing cause
			// gives an empty string.
			stackTrace = AbstractImportException.getStackTrace(exception.getCause());
		}
		else if (exception instanceof RestCallException)
		{
			errorCode = DataonboardingErrorCode._007.getCode();
			stackTrace = AbstractImportException.getStackTrace(exception.getCause());
		}
		else if (exception instanceof ClientHandlerException)
		{
			// A socket timeout under the client handler gets its own code; any other cause falls
			// into _009.
			if (exception.getCause() instanceof SocketTimeoutException)
			{
				errorCode = DataonboardingErrorCode._008.getCode();
				stackTrace = AbstractImportException.getStackTrace(exception.getCause());
			}
			else
			{
				errorCode = DataonboardingErrorCode._009.getCode(); // unknown API exception
				stackTrace = AbstractImportException.getStackTrace(exception);
			}
		}
		else
		{
			errorCode = AbstractImportException.getErrorCode(exception);
			stackTrace = AbstractImportException.getStackTrace(exception);
		}

		importLine.setErrorCode(errorCode);
		// The raw line is stored only for failed lines, so it can be inspected with its error.
		importLine.setFaultyContent(header.getRawLine());
		importLine.setErrorStackTrace(stackTrace);
	}

	/**
	 * Method responsible for storing a new import line based on the given arguments, within the tenant of the import
	 * run.
	 * 
	 * @param header
	 *           Header of the import line as provided by the Camel context.
	 * @param data
	 *           Collected property data of the import line.
	 */
	private void saveImportLine(final ImportLineMessageHeader header, final ImportLineCreationData data)
	{
		// The line is created in the run's tenant, taken from the header, not from the current
		// thread.
		tenantContextService.executeWithTenant(new TenantContextTemplate<Void>(header.getImportRunMessageHeader().getTenantId())
		{
			@Override
			public Void execute()
			{	
				try
				{
					importLineService.create(data);
					LOG.debug("Created ImportLine entity");
				}
				catch (final NoSuchImportRunException e)
				{
					// A missing run or duplicate line is only logged, so the exchange still
					// completes without the line being saved.
					LOG.error("Associated import run could not be found.", e);
				}
				catch (final ImportLineAlreadyExistsException e)
				{
					LOG.error("Import line already exists.", e);
				}
				
				return null;
			}
		});
	}

	/**
	 * @param importLineService
	 *           the importLineService to set
	 */
	public void setImportLineService(final ImportLineService importLineService)
	{
		this.importLineService = importLineService;
	}

	/**
	 * @param tenantContextService
	 *           the tenantContextService to set
	 */
	public void setTenantContextService(final TenantContextService tenantContextService)
	{
		this.tenantContextService = tenantContextService;
	}

}
