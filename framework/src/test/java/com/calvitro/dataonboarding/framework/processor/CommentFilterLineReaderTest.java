/*
 * Reads a whole input through CommentFilterLineReader and then checks its two counters.
 * getAbsoluteAmountOfLines counts every physical line. getAmountOfLines counts lines that are not
 * blank, whitespace-only or starting with '#', minus one. In every case the expected net value is
 * that content count less one.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.io.IOException;

import org.fusesource.hawtbuf.ByteArrayInputStream;
import org.junit.Assert;
import org.junit.Test;

/**
 * Test case for the class {@link CommentFilterLineReader}.
 */
public class CommentFilterLineReaderTest {

	@Test
	public void testSimple() throws IOException {
		final CommentFilterLineReader reader = read("bla\n" +
				"blupp\n" +
				"laber\n");
		// Three content lines give an absolute count of 3 and a net count of 2, so the first
		// content line is not in the net count.
		assertLineNumbers(reader, 3, 2);
	}

	@Test
	public void testWithComments1() throws IOException {
		final CommentFilterLineReader reader = read("bla\n" +
				"blupp\n" +
				"#laber\n");
		// "#laber" is skipped, which leaves bla and blupp, so the net count is 1.
		assertLineNumbers(reader, 3, 1);
	}

	@Test
	public void testWithComments2() throws IOException {
		final CommentFilterLineReader reader = read("# this is a comment\n" +
				"bla\n" +
				"blupp\n" +
				"laber\n");
		// A leading comment does not change which line is left out: bla, blupp and laber remain,
		// so the net count is 2.
		assertLineNumbers(reader, 4, 2);
	}

	@Test
	public void testWithComments3() throws IOException {
		final CommentFilterLineReader reader = read("# this is a comment\n" +
				"#\n" +
				"#\n" +
				"#\n" +
				"bla\n" +
				"#\n" +
				"blupp\n" +
				"# klmfdvlkdf\n" +
				"# sdfkfslfkmds\n" +
				"laber\n");
		// Lines made of a bare "#" are also comments, so ten physical lines still give a net count
		// of 2.
		assertLineNumbers(reader, 10, 2);
	}

	@Test
	public void testWithEmpty1() throws IOException {
		final CommentFilterLineReader reader = read("bla\n" +
				"blupp\n" +
				"\n" +
				"\n");
		// Trailing empty lines raise the absolute count to 4 but add nothing to the net count.
		assertLineNumbers(reader, 4, 1);
	}

	@Test
	public void testWithEmpty2() throws IOException {
		final CommentFilterLineReader reader = read("\n" +
				"bla\n" +
				"blupp\n" +
				"laber\n");
		assertLineNumbers(reader, 4, 2);
	}

	@Test
	public void testWithEmpty3() throws IOException {
		final CommentFilterLineReader reader = read("# this is a comment\n" +
				"\n" +
				"\n" +
				"\n" +
				"bla\n" +
				"\n" +
				"blupp\n" +
				"# klmfdvlkdf\n" +
				"# sdfkfslfkmds\n" +
				"laber\n");
		assertLineNumbers(reader, 10, 2);
	}

	@Test
	public void testWithWhitespace1() throws IOException {
		final CommentFilterLineReader reader = read("bla\n" +
				"blupp\n" +
				"   \n" +
				"\n");
		// A line of spaces is treated like an empty line.
		assertLineNumbers(reader, 4, 1);
	}

	@Test
	public void testWithWhitespace2() throws IOException {
		final CommentFilterLineReader reader = read("\t\n" +
				"bla\n" +
				"blupp\n" +
				"laber\n");
		// A tab-only line at the start is skipped in the same way as an empty one.
		assertLineNumbers(reader, 4, 2);
	}

	@Test
	public void testWithWhitespace3() throws IOException {
		final CommentFilterLineReader reader = read("# this is a comment\n" +
				"     \n" +
				"\t\n" +
				" \t \t \t \n" +
				"bla\n" +
				"\n" +
				"blupp\n" +
				"# klmfdvlkdf\n" +
				"# sdfkfslfkmds\n" +
				"laber\n");
		// Lines mixing spaces and tabs count as blank.
		assertLineNumbers(reader, 10, 2);
	}

	private CommentFilterLineReader read(final String text) throws IOException {
		final CommentFilterLineReader reader = new CommentFilterLineReader(new ByteArrayInputStream(text.getBytes()));
		// consume all lines so that the line counters are complete
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
		}
		// The counters are queried after close, so the test expects them to stay readable once the
		// reader is closed.
		reader.close();
		return reader;
	}

	private void assertLineNumbers(final CommentFilterLineReader reader, final int absolute, final int net) {
		// The messages show which of the two counters failed.
		Assert.assertEquals("total lines", absolute, reader.getAbsoluteAmountOfLines());
		Assert.assertEquals("net lines", net, reader.getAmountOfLines());
	}

}
