package com.calvitro.dataonboarding.framework.test;

import java.io.File;
import java.io.FileFilter;

/** FileFilter that skips hidden directories */
final class TestInputFileFilter implements FileFilter
{
	static final FileFilter INSTANCE = new TestInputFileFilter();

	/**
	 * Create a new {@link TestInputFileFilter} instance.
	 */
	private TestInputFileFilter()
	{
		super();
	}

	/**
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(final File file)
	{
		// Hidden directories such as ".done" and ".invalid" are skipped, so cleanup leaves them
		// and their contents alone; files are always accepted.
		return file.isDirectory() ? (file.getName().charAt(0) != '.') : true;
	}
}
