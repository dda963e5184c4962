/*
 * Holds the qualified XML name and the member-name strings for the activity filter type, so code
 * can refer to its members by constant instead of by literal.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningActivityFilterDto.
 */
public final class ProcessMiningActivityFilterDtoConstants {
  
  /**
   * The local part repeats the LOCAL_PART literal, so renaming the type means changing both
   * strings together.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningActivityFilterDto");
  
  public static final String INVERTED = "inverted";
  public static final String CREATED_TS = "createdTs";
  public static final String TYPE = "type";
  public static final String ACTIVITY = "activity";
  public static final String IS_START = "isStart";
  public static final String IS_ENDPOINT = "isEndpoint";
  public static final String LOCAL_PART = "ProcessMiningActivityFilterDto";

  private ProcessMiningActivityFilterDtoConstants() {
  }

}
