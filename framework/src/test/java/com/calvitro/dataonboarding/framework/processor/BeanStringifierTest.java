/*
 * Fixes the exact text BeanStringifier produces for an ImportRunMessageHeader: the class name,
 * then its properties in alphabetical order. Tenant, route and file name are taken from the path,
 * and unset values print as null.
 */
package com.calvitro.dataonboarding.framework.processor;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

/**
 *
 * Test case for the class {@link BeanStringifier}.
 */
public class BeanStringifierTest {

  @Test
  public void testImportMessageHeader()
  {
    final ImportRunMessageHeader header = new ImportRunMessageHeader("123", File.separator + "myTenant" +
      File.separator + "music" + File.separator + "rocks.csv");

    Assert.assertEquals("ImportRunMessageHeader [FileName=rocks.csv, Header=null, MessageID=123, Route=music, TenantId=myTenant]",
        BeanStringifier.toString(header));

    // The second assertion shows that the text reflects the bean's state at the time of the call.
    header.setHeader("huhu");

    Assert.assertEquals("ImportRunMessageHeader [FileName=rocks.csv, Header=huhu, MessageID=123, Route=music, TenantId=myTenant]",
                        BeanStringifier.toString(header));

  }


}
