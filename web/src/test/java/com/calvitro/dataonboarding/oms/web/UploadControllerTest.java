/*
 * Starts the upload servlet context from the webapp's XML configuration, builds MockMvc on it, and
 * posts multipart requests to /upload.html. The tests then inspect the files under the configured
 * input directory and the bound form's errors. One test checks that a complete upload is written
 * as tenant/route/original filename with its bytes unchanged. The other checks that a missing
 * tenant gives a field error and no file.
 */
package com.calvitro.dataonboarding.oms.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.validation.BindingResult;
import org.springframework.web.context.WebApplicationContext;

/**
 * UploadController through its own MVC configuration.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/upload-servlet.xml")
public class UploadControllerTest {

  @Autowired
  private WebApplicationContext context;

  /**
   * Spring converts the property string to a File; it must name the same directory the controller
   * writes to, or both file assertions fail.
   */
  @Value("${dataonboarding.inputDirectory}")
  private File inputDirectory;

  private MockMvc mockMvc;

  /**
   * Each test gets a fresh MockMvc on the context that the runner shares between tests.
   */
  @Before
  public void setUp() {

    mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
  }

  @Test
  public void testUpload() throws Exception {

    // The part name "file" and the params "tenant" and "route" bind to the form's properties. The
    // response is not checked; the test relies only on the file written.
    mockMvc.perform(multipart("/upload.html").file(new MockMultipartFile("file", "stock.csv", "text/csv", "a,b\n1,2\n".getBytes()))
        .param("tenant", "t1").param("route", "inventoryInsert"));

    assertEquals("a,b\n1,2\n", new String(Files.readAllBytes(new File(inputDirectory, "t1/inventoryInsert/stock.csv").toPath())));
  }

  @Test
  public void testUploadWithoutTenant() throws Exception {

    // The key is "org.springframework.validation.BindingResult.form", so the form must be bound
    // under the name "form". The cast also needs the controller to return a model and view.
    final BindingResult result = (BindingResult) mockMvc.perform(multipart("/upload.html")
        .file(new MockMultipartFile("file", "other.csv", "text/csv", "a\n1\n".getBytes())).param("route", "inventoryInsert"))
        .andReturn().getModelAndView().getModel().get(BindingResult.MODEL_KEY_PREFIX + "form");

    assertEquals("Please provide a tenant.", result.getFieldError("tenant").getDefaultMessage());
    // Checks only the path without a tenant folder, where the file would land if the missing
    // tenant were skipped.
    assertFalse(new File(inputDirectory, "inventoryInsert/other.csv").exists());
  }
}
