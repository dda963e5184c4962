/*
 * Holds the XML type name, qualified name and property key strings for a process-mining sequence
 * filter, as constants in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class ProcessMiningSequenceFilterDtoConstants {
  public static final String LOCAL_PART = "ProcessMiningSequenceFilterDto";
  /**
   * Pairs the shared type namespace with LOCAL_PART, so this QName's local part always equals
   * LOCAL_PART.
   */
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String PRE_ACTIVITY = "preActivity";
  public static final String SUCC_ACTIVITY = "succActivity";
  public static final String CREATED_TS = "createdTs";
  public static final String INVERTED = "inverted";
  public static final String DIRECT = "direct";
  private ProcessMiningSequenceFilterDtoConstants() { }

}
