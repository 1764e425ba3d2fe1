package com.calvitro.dataonboarding.framework.processor;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.Charsets;
import org.apache.commons.io.input.BOMInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A line reader class filtering out comment lines from raw import lines.
 * 
 */
class CommentFilterLineReader implements Closeable
{
	/**
	 * Identifier of comment lines.
	 */
	public static final String COMMENT = "#";

	private static final Logger LOG = LoggerFactory.getLogger(CommentFilterLineReader.class);

	private final BufferedReader reader;
	// counted non-empty and non-commented lines. Counter starts with -1 to simply start counting with 0 (yes not really nice)
	private int readLines = -1;
	//counted all lines (empty, comment, valid)
	private int absoluteLines;

	/**
	 * Public constructor.
	 * 
	 * @param stream
	 *           the UTF-8 character input stream of a CSV file (BOMs will be ignored = not returned as line)
	 */
	public CommentFilterLineReader(final InputStream stream)
	{
		if (stream == null)
		{
			throw new IllegalArgumentException("Reader delegate must not be null.");
		}
		this.absoluteLines = 0;
		// Strips a leading UTF-8 BOM so it is not read as part of the first line and the first
		// line is not mistaken for non-comment content.
		this.reader = new BufferedReader(new InputStreamReader(new BOMInputStream(stream,ByteOrderMark.UTF_8), Charsets.UTF_8));
	}

	/**
	 * Returns the next line of raw import data without any comments.
	 * 
	 * @return Next data line or null if no more data is available.
	 */
	public String readLine() throws IOException
	{
		String ret = this.reader.readLine();
		if (ret == null)
		{
			LOG.debug("No file content available");
		}

		// Try to find the next content line
		boolean gotLine = false;
		// Skips comment and blank lines until a content line is found or the stream ends; returns
		// null at end of stream.
		while (ret != null && !gotLine)
		{
			this.absoluteLines++;
			// A line is a comment only when "#" is its first character; leading whitespace before
			// "#" makes it a content line.
			if (!ret.startsWith(COMMENT) && !ret.trim().isEmpty())
			{
				// Starting at -1, the first content line gets number 0, so this is a zero-based
				// index.
				this.readLines++;
				LOG.debug("Reading " + absoluteLines + ". line. New line number ="+ readLines + ", line content=" + ret);
				gotLine = true;
			}
			else
			{
				LOG.debug("Skipping " + absoluteLines + ". line as it is empty or a comment, line content=" + ret);
				ret = this.reader.readLine();
			}
		}

		return ret;
	}

	/**
	 * Returns the total number of valid line read.
	 * 
	 * @return Total number of lines that have been read and that contained neither a comment nor being an empty line
	 */
	public int getAmountOfLines()
	{
		// Because counting starts at -1, this returns the index of the last content line, or -1
		// when none were read.
		return this.readLines;
	}

	/**
	 * Returns the total number of lines read.
	 * 
	 * @return Total number of lines that have been read including comment lines and empty lines
	 */
	public int getAbsoluteAmountOfLines()
	{
		// Counts every line consumed, including blank and comment lines, starting at 1.
		return this.absoluteLines;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() throws IOException
	{
		this.reader.close();
	}
}
