/*
 * Copies classpath test resources into the upload directory set by the
 * dataonboarding.inputDirectory property, laid out as input directory, then tenant, then route. It
 * later checks that a file with the same base name and extension sits in a subfolder such as
 * .done. An upload writes a temporary file first and renames it, so the target name appears only
 * with its full content. Cleaning deletes files under the input directory recursively, skips
 * hidden directories and keeps every directory.
 */
package com.calvitro.dataonboarding.framework.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FilenameUtils;
import org.junit.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/** Helper that takes test data from classpath and puts it into upload folder to get contstant name files */
@Component
public class TestUploadHelper
{
	private static final Logger LOG = LoggerFactory.getLogger(TestUploadHelper.class);

	@Value("${dataonboarding.inputDirectory}")
	private String inputDirectory;

	public void cleanUploadFolder()
	{
		// Does nothing when the directory is missing or is not a directory.
		final File dir = new File(inputDirectory);
		if (dir.isDirectory())
		{
			deleteAll(dir);
		}
	}

	private void deleteAll(final File file)
	{
		// Directories are descended but never deleted. Those whose name starts with a dot, such as
		// .done and .invalid, are skipped by the filter, so their contents stay, while hidden
		// files are still deleted.
		if (file.isDirectory())
		{
			for (final File kid : file.listFiles(TestInputFileFilter.INSTANCE))
			{
				deleteAll(kid);
			}
		}
		else if (file.delete())
		{
			LOG.debug("Deleted zombie '" + file + "'.");
		}
		else
		{
			// A failed delete is only logged, so cleaning never fails the test.
			LOG.warn("Failed to delete zombie '" + file + "'.");
		}
	}

	public void upload(final String tenant, final String route, final String resource) throws IOException
	{
		// The target keeps only the last path segment of the resource as its name.
		final File targetFile = new File(getUploadFolder(tenant, route), getUploadResourceName(resource));
		InputStream stream = null;
		try
		{
			stream = getClass().getResourceAsStream(resource);
			if (stream == null)
			{
				throw new FileNotFoundException("Failed to access resource '" + resource + "'.");
			}
			LOG.info("Copying resource '" + resource + "' to '" + targetFile + "'.");
			// The temporary file sits in the same folder as the target, so the rename stays within
			// one directory. A leftover .tmp is overwritten by the copy.
			final File tmpFile = new File(targetFile.getParent(), ".tmp");

			Files.copy(stream, Paths.get(tmpFile.getAbsolutePath()), StandardCopyOption.REPLACE_EXISTING);
			if (!tmpFile.renameTo(targetFile))
			{
				throw new IllegalStateException("Failed to rename tmp file '" + tmpFile + "' to '" + targetFile + "'.");
			}

			// The copied file is removed when the JVM exits if it still exists then.
			targetFile.deleteOnExit();
		}
		finally
		{
			// Close errors are logged rather than thrown, so they cannot replace an exception from
			// the copy.
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (final IOException logged)
				{
					LOG.error("Exception while closing input stream.", logged);
				}
			}
		}

	}

	public File getUploadFolder(final String tenant, final String route)
	{
		final File root = new File(this.inputDirectory);
		final File targetDir = new File(new File(root, tenant), route);
		// A failed mkdirs is only logged, and the returned folder may not exist.
		if (!targetDir.isDirectory() && !targetDir.mkdirs())
		{
			LOG.warn("Failed to created target import directory '" + targetDir + "'.");
		}
		return targetDir;
	}

	/**
	 * @param resource
	 * @return Name of the resource (without path)
	 */
	public String getUploadResourceName(final String resource)
	{
		// Uses the last separator of either kind, e.g. "/product/productTestData.csv" gives idx 8
		// and the name "productTestData.csv"; a name with no separator is rejected.
		final int idx = Math.max(resource.lastIndexOf('\\'), resource.lastIndexOf('/'));
		if (idx == -1)
		{
			throw new IllegalArgumentException("Failed to extract resource file name from " + resource);
		}

		return resource.substring(idx + 1);
	}

	/**
	 * @param tenant
	 * @param route
	 * @param resource
	 * @param folder
	 * 
	 *           Check whether the file (independent of extension) uploaded from the given resource is in the given folder.
	 */
	public void assertFileInUploadFolder(final String tenant, final String route, final String resource, final String folder)
	{
		final File doneFolder = new File(getUploadFolder(tenant, route), folder);
		Assert.assertTrue("Folder " + folder + " does not exist.", doneFolder.isDirectory());

		// Matches on base name prefix and extension suffix, so a file whose name has extra text
		// between them still counts, e.g. "productTestData" and "csv".
		final String prefix = FilenameUtils.getBaseName(resource);
		final String suffix = FilenameUtils.getExtension(resource);

		final File[] matchingFiles = doneFolder.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(final File dir, final String name)
			{
				return name.startsWith(prefix) && name.endsWith(suffix);
			}
		});

		Assert.assertTrue("File " + prefix + "XXX" + suffix + " do not exist in folder " + doneFolder, matchingFiles.length > 0);
	}
}
