/*
 * Holds the XML qualified name of EndUserReportingColumnDisplayInfo and keys for its three
 * properties, ALIGNMENT_FN, DISPLAY_FN and TRUNCATE_TEXT, each mapped to its lower camel case form
 * such as alignmentFn.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class EndUserReportingColumnDisplayInfoConstants {

  /**
   * Private and empty so the holder is never instantiated.
   */
  private EndUserReportingColumnDisplayInfoConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EndUserReportingColumnDisplayInfo";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * EndUserReportingColumnDisplayInfo.ALIGNMENT_FN
   */
  public static final String ALIGNMENT_FN = "alignmentFn";
  /**
   * EndUserReportingColumnDisplayInfo.DISPLAY_FN
   */
  public static final String DISPLAY_FN = "displayFn";
  /**
   * EndUserReportingColumnDisplayInfo.TRUNCATE_TEXT
   */
  public static final String TRUNCATE_TEXT = "truncateText";
}
