/*
 * Integration test that starts Jetty on loopback with RestWebServlet under a Spring root context.
 * It seeds one import run with three lines through the service beans and then reads them back over
 * HTTP through the client library's facades. The server and the client context are built once in
 * startServer and shared by both tests. Both tests only read, so the order they run in does not
 * matter. stopServer closes the client before it stops the server.
 */
package com.calvitro.dataonboarding.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.calvitro.dataonboarding.api.EntityValidationException;
import com.calvitro.dataonboarding.api.ImportLineFacade;
import com.calvitro.dataonboarding.api.ImportLineNotFoundException;
import com.calvitro.dataonboarding.api.ImportRunFacade;
import com.calvitro.dataonboarding.api.ImportRunNotFoundException;
import com.calvitro.dataonboarding.api.PagedImportLines;
import com.calvitro.dataonboarding.rest.servlet.RestWebServlet;
import com.calvitro.dataonboarding.service.importrun.ImportLineCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportLineService;
import com.calvitro.dataonboarding.service.importrun.ImportRunCreationData;
import com.calvitro.dataonboarding.service.importrun.ImportRunService;

import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The client library against RestWebServlet in Jetty on loopback, under a root context with the service.
 */
public class RestClientTest
{
	private static Server server;
	private static ClassPathXmlApplicationContext client;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = new Server();
		final ServerConnector connector = new ServerConnector(server);
		// Binds to loopback only; no port is set, so the connector takes a free one, which is read
		// back later with getLocalPort.
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		final ServletContextHandler handler = new ServletContextHandler();
		// The ContextLoaderListener added next builds the root context from this service
		// configuration, and the servlet and the seeding code below depend on that context.
		handler.setInitParameter("contextConfigLocation", "classpath:/dataonboarding-service-spring.xml");
		handler.addEventListener(new ContextLoaderListener());
		// Reuses the servlet's own @WebServlet name, init parameters and first URL pattern, so the
		// servlet is registered the way its annotation declares.
		final WebServlet annotation = RestWebServlet.class.getAnnotation(WebServlet.class);
		final ServletHolder servlet = new ServletHolder(annotation.name(), RestWebServlet.class);
		for (final WebInitParam param : annotation.initParams())
		{
			servlet.setInitParameter(param.name(), param.value());
		}
		// A positive init order makes Jetty initialise the servlet during start rather than on the
		// first request.
		servlet.setInitOrder(1);
		handler.addServlet(servlet, annotation.urlPatterns()[0]);
		server.setHandler(handler);
		server.start();

		// Looked up after start, because the listener creates the root context only then.
		final WebApplicationContext root = WebApplicationContextUtils.getWebApplicationContext(handler.getServletContext());
		final ImportRunCreationData run = new ImportRunCreationData();
		run.setCode("run1");
		run.setRoute("inventoryInsert");
		run.setFileName("run1.csv");
		run.setAmountOfLines(3);
		root.getBean(ImportRunService.class).create(run);
		for (final String errorCode : new String[] { null, "E2", "E3" })
		{
			final ImportLineCreationData line = new ImportLineCreationData();
			line.setImportRunCode("run1");
			line.setLineNumber(errorCode == null ? 1 : Integer.parseInt(errorCode.substring(1)));
			line.setErrorCode(errorCode);
			line.setFaultyContent("content of " + line.getLineNumber());
			root.getBean(ImportLineService.class).create(line);
		}

		// Set before the client context is built, so that its configuration can pick up the server
		// address with the port Jetty actually took.
		System.setProperty("dataonboarding.server", "http://127.0.0.1:" + connector.getLocalPort());
		client = new ClassPathXmlApplicationContext("dataonboarding-client-spring.xml");
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		client.close();
		server.stop();
	}

	@Test
	public void testReadBack() throws Exception
	{
		final ImportRunFacade runs = client.getBean(ImportRunFacade.class);
		final ImportLineFacade lines = client.getBean(ImportLineFacade.class);

		assertEquals("run1.csv", runs.getImportRun("run1").getFileName());
		// Two of the three seeded lines carry an error code, so two count as erroneous.
		assertEquals(2, runs.getImportRunStatus("run1").getAmountOfLinesErroneous());
		assertEquals(1, runs.getImportRuns(0, 5).getTotalNumberOfImportRuns());
		assertEquals(1, runs.getImportRuns().size());
		final PagedImportLines page = lines.getErroneousImportLines("run1", 1, 1);
		assertEquals(2, page.getTotalNumberOfImportLines());
		assertEquals(3, page.getImportLines().iterator().next().getLineNumber());
		assertEquals("E2", lines.getImportLine("run1", 2).getErrorCode());
		assertEquals(2, lines.getErroneousImportLines("run1").size());
	}

	@Test
	public void testErrors() throws Exception
	{
		try
		{
			client.getBean(ImportRunFacade.class).getImportRunStatus("unknown");
			fail();
		}
		catch (final ImportRunNotFoundException e)
		{
			assertEquals("unknown", e.getImportRunCode());
		}
		try
		{
			client.getBean(ImportLineFacade.class).getImportLine("run1", 1);
			fail();
		}
		catch (final ImportLineNotFoundException e)
		{
			assertEquals(Integer.valueOf(1), e.getLine());
		}
		try
		{
			// A negative page number is rejected as invalid input and reaches the client as an
			// EntityValidationException with no attribute set.
			client.getBean(ImportRunFacade.class).getImportRuns(-1, 5);
			fail();
		}
		catch (final EntityValidationException e)
		{
			assertEquals(null, e.getAttribute());
		}
	}
}
