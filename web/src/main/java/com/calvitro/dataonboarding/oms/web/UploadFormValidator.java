/*
 * Checks an upload form for a non-empty file, tenant and route, and records a field error for each
 * one that is missing. The controller registers it for its @Valid form.
 */
package com.calvitro.dataonboarding.oms.web;

import org.slf4j.LoggerFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

class UploadFormValidator implements Validator {

  @Override
  public boolean supports(final Class<?> clazz) {

    return UploadForm.class.equals(clazz);
  }

  @Override
  public void validate(final Object target, final Errors errors) {

    // Other target types are skipped without error, and supports admits exactly UploadForm.
    if (target instanceof UploadForm) {
      doValidate((UploadForm)target, errors);
    }
  }

  private void doValidate(final UploadForm form, final Errors errors) {

    LoggerFactory.getLogger(getClass()).debug("Validating: '" + form + "'.");

    // Each check runs on its own, so all missing fields are reported at once. Whitespace-only
    // values pass isEmpty.
    if (form.getFile() == null || form.getFile().isEmpty()) {
      errors.rejectValue("file", "NotProvided", "Please provide a file to upload.");
    }

    if (form.getTenant() == null || form.getTenant().isEmpty()) {
      errors.rejectValue("tenant", "NoTenant", "Please provide a tenant.");
    }

    if (form.getRoute() == null || form.getRoute().isEmpty()) {
      errors.rejectValue("route", "NoRoute", "Please provide a route.");
    }
  }
}
