package com.calvitro.dataonboarding.framework.processor;

import com.calvitro.commons.tenant.TenantContextService;
import com.calvitro.commons.tenant.TenantContextTemplate;
import com.calvitro.dataonboarding.framework.exceptions.AbstractImportException;
import com.calvitro.dataonboarding.framework.exceptions.DataonboardingErrorCode;
import com.calvitro.dataonboarding.framework.exceptions.ImportFileException;
import com.calvitro.dataonboarding.framework.exceptions.SystemErrorCode;
import com.calvitro.dataonboarding.service.importrun.ImportRunAlreadyExistsException;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;
import com.calvitro.dataonboarding.service.importrun.NoSuchImportRunException;

import java.io.IOException;

import org.apache.camel.CamelExecutionException;
import org.apache.camel.Exchange;
import org.apache.camel.NoSuchHeaderException;
import org.apache.camel.Processor;
import org.apache.camel.util.ExchangeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.UncategorizedJmsException;
import org.springframework.stereotype.Component;

/**
 * Processor responsible for generating an import run in case the uploaded file is structurally invalid. The
 * processor would be typically attached as error handler of the import route.
 * 
 */
@Component("importErrorProcessor")
public class ImportErrorProcessor implements Processor
{
	private static final Logger LOG = LoggerFactory.getLogger(ImportErrorProcessor.class);

	@Autowired
	private ImportRunService importRunService;

	@Autowired
	private TenantContextService tenantContextService;

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.apache.camel.Processor#process(org.apache.camel.Exchange)
	 */
	@Override
	public void process(final Exchange exchange) throws IOException
	{
		// A missing file path header aborts handling with an ImportFileException before anything
		// is stored.
		final ImportRunMessageHeader header = resolveHeader(exchange);
		// Reading the exception also marks the failure as handled on the exchange.
		final Exception exception = resolveException(exchange);

		// Logged before any import run is stored, so the failure is visible even if storing fails
		// below.
		LOG.warn("Invalid input file '" + header.getFileName() + "' of tenant '" + header.getTenantId() + "' and route '"
				+ header.getRoute() + "' detected: " + header.getMessageID(), exception);

		final String errorCode = resolveErrorCode(exception);
		// For framework exceptions this is the cause's trace; it is an empty string when there is
		// none.
		final String stackTrace = AbstractImportException.getStackTrace(exception);
		createOrUpdateImportRun(header, errorCode, stackTrace);
	}

	/**
	 * Updates the error cause of an existing import run, or builds an {@linkplain ImportRunCreationData attribute
	 * container} and passes it for creation.
	 * 
	 * @param header
	 *           Import header.
	 * @param errorCode
	 *           Error code of current exception.
	 * @param stackTrace
	 *           Stack trace of current exception.
	 */
	private void createOrUpdateImportRun(final ImportRunMessageHeader header, final String errorCode,final String stackTrace)
	{
		try
		{
			// The run is looked up and written inside the header's tenant, so it is stored under
			// that tenant.
			tenantContextService.executeWithTenant(new TenantContextTemplate<Void>(header.getTenantId())
			{
				@Override
				public Void execute() throws ImportRunAlreadyExistsException 
				{
					try
					{
						// See if the import run already exists.
						importRunService.getImportRunByCode(header.getMessageID());
						// If so, update error cause.
						importRunService.updateErrorCause(header.getMessageID(), errorCode, stackTrace);
					}
					catch (final NoSuchImportRunException e)
					{
						// Otherwise create a new import run
						final ImportRunCreationData creationData = new ImportRunCreationData();
						creationData.setRoute(header.getRoute());
						creationData.setFileName(header.getFileName());
						creationData.setCode(header.getMessageID());
						creationData.setErrorCode(errorCode);
						creationData.setErrorStackTrace(stackTrace);
						importRunService.create(creationData);
					}					
					
					return null;
				}
			}, NoSuchHeaderException.class, ImportRunAlreadyExistsException.class);
		}
		catch (final NoSuchHeaderException e)
		{
			// The same system code and message as a missing file header are used when the tenant
			// template throws NoSuchHeaderException.
			throw new ImportFileException(SystemErrorCode._003, "No file name available.", e);
		}
		catch (final ImportRunAlreadyExistsException e)
		{
			// Creating a run whose code already exists is reported as a file-level import failure.
			throw new ImportFileException(SystemErrorCode._003, "Import run id not unique.", e);
		}
	}

	/**
	 * Resolves the error code belonging to the given exception. The will either be an {@link AbstractImportException}
	 * thrown by the import framework code or a system exception caught elsewhere.
	 * 
	 * @param exception
	 *           Exception whose error code is evaluated.
	 * @return Evaluated error code.
	 */
	private String resolveErrorCode(final Exception exception)
	{
		if (exception == null)
		{
			// With no caught exception, the run is still recorded with a framework error code.
			return DataonboardingErrorCode._003.getCode();
		}
		else if (exception instanceof CamelExecutionException && exception.getCause() instanceof UncategorizedJmsException)
		{
			return SystemErrorCode._002.getCode();
		}
		else
		{
			return AbstractImportException.getErrorCode(exception);
		}
	}

	/**
	 * Builds {@linkplain ImportRunMessageHeader import header} based on currently processed exchange.
	 * 
	 * @param exchange
	 *           Current processed exchange.
	 * @return Evaluated import header.
	 */
	private ImportRunMessageHeader resolveHeader(final Exchange exchange)
	{
		try
		{
			// The exchange id becomes the message id, which is also the code of the import run.
			return new ImportRunMessageHeader(exchange.getExchangeId(), ExchangeHelper.getMandatoryHeader(exchange,
					"CamelFileRelativePath", String.class));
		}
		catch (final NoSuchHeaderException e)
		{
			throw new ImportFileException(SystemErrorCode._003, "No file name available.", e);
		}
	}

	/**
	 * Retrieves the exception associated with the current processed exchange. If such an exception is found its
	 * corresponding "handled" property is set to <code>true</code>. Otherwise the <code>null</code> is returned.
	 * 
	 * @param exchange
	 *           The current exchange.
	 * @return Exception associated with given exchange, or <code>null</code> if no such exception exists.
	 */
	private Exception resolveException(final Exchange exchange)
	{
		final Exception exception = exchange.getProperty(Exchange.EXCEPTION_CAUGHT, Exception.class);
		if (exception != null)
		{
			// Marking the failure handled lets Camel treat the error as processed once this
			// processor returns.
			exchange.setProperty(Exchange.FAILURE_HANDLED, Boolean.TRUE);
		}
		return exception;
	}

	/**
	 * @param importRunService
	 *           the importRunService to set
	 */
	public void setImportRunService(final ImportRunService importRunService)
	{
		this.importRunService = importRunService;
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
