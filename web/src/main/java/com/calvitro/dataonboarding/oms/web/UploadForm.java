/*
 * A plain mutable bean for one upload: the multipart file, the tenant and the route are each set
 * through a setter and read back through its getter, and toString names the file only by its
 * original filename.
 */
package com.calvitro.dataonboarding.oms.web;

import org.springframework.web.multipart.MultipartFile;

/**
 * The upload form: a file and the tenant and route whose folder it goes to.
 */
public class UploadForm {

  /**
   * The setters accept null and check nothing, so any of these three fields may be null when it is
   * read.
   */
  private MultipartFile file;
  private String tenant;
  private String route;

  public MultipartFile getFile() {

    return file;
  }

  public void setFile(final MultipartFile file) {

    this.file = file;
  }

  public String getTenant() {

    return tenant;
  }

  public void setTenant(final String tenant) {

    this.tenant = tenant;
  }

  public String getRoute() {

    return route;
  }

  public void setRoute(final String route) {

    this.route = route;
  }

  /**
   * Gives, for example, "UploadForm[file=stock.csv, tenant=t1, route=inventoryInsert]"; a null
   * file prints as "null" and the file's bytes are left out.
   */
  @Override
  public String toString() {

    return getClass().getSimpleName() + "[file=" + (file == null ? null : file.getOriginalFilename()) + ", tenant="
        + tenant + ", route=" + route + "]";
  }
}
