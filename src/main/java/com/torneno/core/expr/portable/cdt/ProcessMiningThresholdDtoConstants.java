/*
 * Collects the XML type name, qualified name and property key strings for a process-mining
 * threshold, in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class ProcessMiningThresholdDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningThresholdDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String NAME = "name";
  public static final String VALUE = "value";
  public static final String ID = "id";
  public static final String DISPLAY_ON_GRAPH = "displayOnGraph";
  public static final String ALERTS = "alerts";
  /**
   * The private constructor blocks instantiation, so the class serves only as a holder of static
   * fields.
   */
  private ProcessMiningThresholdDtoConstants() { }

}
