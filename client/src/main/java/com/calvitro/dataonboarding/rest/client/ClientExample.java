package com.calvitro.dataonboarding.rest.client;

import com.calvitro.dataonboarding.api.ImportLine;
import com.calvitro.dataonboarding.api.ImportLineFacade;
import com.calvitro.dataonboarding.api.ImportRun;
import com.calvitro.dataonboarding.api.ImportRunFacade;
import com.calvitro.dataonboarding.api.ImportRunStatus;

import java.util.Collection;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example of the client library: lists the import runs of a running server, then prints the status and the
 * erroneous lines of the run given as argument, or of the first one.
 */
public final class ClientExample
{
	private ClientExample()
	{
		// main only
	}

	public static void main(final String[] args) throws Exception
	{
		// Try-with-resources closes the client context and its beans even when a call throws.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dataonboarding-client-spring.xml"))
		{
			final ImportRunFacade importRuns = context.getBean(ImportRunFacade.class);
			final Collection<ImportRun> runs = importRuns.getImportRuns();
			for (final ImportRun run : runs)
			{
				System.out.println(run);
			}
			// With no argument and no runs there is nothing to pick, so it stops before next() on
			// an empty collection.
			if (args.length == 0 && runs.isEmpty())
			{
				return;
			}
			// An argument wins over the listing; otherwise the first run is whichever the
			// collection yields first.
			final String code = args.length > 0 ? args[0] : runs.iterator().next().getCode();
			final ImportRunStatus status = importRuns.getImportRunStatus(code);
			System.out.println(code + ": " + status.getStatus() + ", " + status.getAmountOfLinesProcessed() + " of "
					+ status.getAmountOfLinesToProcess() + " lines processed, " + status.getAmountOfLinesErroneous() + " erroneous");
			for (final ImportLine line : context.getBean(ImportLineFacade.class).getErroneousImportLines(code))
			{
				System.out.println("  line " + line.getLineNumber() + ": " + line.getErrorCode() + " '" + line.getFaultyContent() + "'");
			}
		}
	}
}
