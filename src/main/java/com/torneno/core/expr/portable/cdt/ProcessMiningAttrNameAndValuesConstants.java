/*
 * Holds the qualified XML name and the name and values member strings for the attribute
 * name-and-values type, so code can refer to them by constant.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningAttrNameAndValues.
 */
public final class ProcessMiningAttrNameAndValuesConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningAttrNameAndValues");
  
  public static final String VALUES = "values";
  public static final String NAME = "name";
  public static final String LOCAL_PART = "ProcessMiningAttrNameAndValues";

  /**
   * Private: constant holder only.
   */
  private ProcessMiningAttrNameAndValuesConstants() {
  }

}
