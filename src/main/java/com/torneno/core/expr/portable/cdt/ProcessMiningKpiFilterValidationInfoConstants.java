/*
 * Holds the qualified XML name and the view name, valid attribute names and valid attribute values
 * member strings for the KPI filter validation info type.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningKpiFilterValidationInfo.
 */
public final class ProcessMiningKpiFilterValidationInfoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningKpiFilterValidationInfo");
  
  public static final String VALID_ATTRIBUTE_VALUES = "validAttributeValues";
  public static final String VIEW_NAME = "viewName";
  public static final String VALID_ATTRIBUTE_NAMES = "validAttributeNames";
  public static final String LOCAL_PART = "ProcessMiningKpiFilterValidationInfo";

  /**
   * The private constructor makes this a constant holder only.
   */
  private ProcessMiningKpiFilterValidationInfoConstants() {
  }

}
