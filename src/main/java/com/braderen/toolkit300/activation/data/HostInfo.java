/*
 * Supplies a host address: getHost returns the mutable static HOST_NAME, while getFinalHost always
 * returns a fixed literal.
 */
package com.braderen.toolkit300.activation.data;

public class HostInfo
{
  public static String HOST_NAME = "http://www.vendor.example";

  public static String getHost() {
    return HOST_NAME;
  }

  public static String getFinalHost()
  {
    return "http://www.vendor.example";
  }
}
