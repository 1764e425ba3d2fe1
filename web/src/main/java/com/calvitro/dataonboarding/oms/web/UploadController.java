/*
 * Serves an upload page and stores each submitted file under the configured input directory, in a
 * tenant/route subdirectory. Both handlers render the same view. The POST handler depends on the
 * validator set in initBinder and on the form created by initForm.
 */
package com.calvitro.dataonboarding.oms.web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.validation.DataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
public class UploadController {

  private static final Logger LOG = LoggerFactory.getLogger(UploadController.class);

	/**
	 * Every target path is checked to stay below this root.
	 */
	@Value("${dataonboarding.inputDirectory}")
	private File rootDirectory;

  @RequestMapping(value = "/upload.html", method = RequestMethod.GET)
  public String showForm(final Model model) {

  	return "upload";
  }

  @RequestMapping(value = "/upload.html", method = RequestMethod.POST)
  public String upload(@ModelAttribute("form") @Valid final UploadForm form, final BindingResult result,
                       final Model model) throws IOException {

    // Validation errors redisplay the form, so the storing step only ever sees a non-empty file,
    // tenant and route.
    if (result.hasErrors()) {
      return "upload";
    }

    // Rejections inside only log and return, so the same view follows whether or not the file was
    // stored.
    upload(form);

    return "upload";
  }

  @ModelAttribute("form")
  public UploadForm initForm() {

    return new UploadForm();
  }

  @InitBinder
  public void initBinder(final DataBinder binder) {

    binder.setValidator(new UploadFormValidator());
  }

  private void upload(final UploadForm form) throws IOException {

  	final String fileName = form.getFile().getOriginalFilename();

  	final File directory = new File(new File(rootDirectory, form.getTenant()), form.getRoute());

  	// tenant and route come from the request and must not lead outside the root directory
  	final Path normalizedDirectory = directory.toPath().toAbsolutePath().normalize();
  	// This is checked before mkdirs so that no directory is created outside the root. For example,
  	// root /in with tenant acme and route ../../etc normalizes to /etc and is rejected.
  	if (!normalizedDirectory.startsWith(rootDirectory.toPath().toAbsolutePath().normalize())) {
      LOG.warn("Rejected directory '" + directory + "' outside the input directory.");
  		return;
  	}

  	if (!directory.isDirectory() && !directory.mkdirs()) {
      LOG.warn("Failed to create directory '" + directory + "'.");
  		return;
		}

		// With route orders, the name ../a.csv normalizes to parent /in/acme rather than
		// /in/acme/orders, so the check below rejects it.
		final Path path = Paths.get(directory.getAbsolutePath(), fileName);

  	// the file name must denote a file directly inside the target directory
  	if (!normalizedDirectory.equals(path.normalize().getParent())) {
      LOG.warn("Rejected file name '" + fileName + "'.");
  		return;
  	}

  	LOG.info("Storing stream to '" + path + "'.");

		try (InputStream inputStream = form.getFile().getInputStream()) {
			// An existing file of the same name is overwritten, and the try block closes the
			// upload stream even if copying fails.
			Files.copy(inputStream, path, StandardCopyOption.REPLACE_EXISTING);
		}
  }
}
