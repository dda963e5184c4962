/*
 * Holds the XML type name, qualified name and four property key strings (icon, value, label,
 * tooltip) for one segmented control choice.
 */
package com.torneno.core.expr.portable.cdt;

public final class SegmentedControlChoiceConstants {
  public static final String LOCAL_PART = "SegmentedControlChoice";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String ICON = "icon";
  public static final String VALUE = "value";
  public static final String LABEL = "label";
  public static final String TOOLTIP = "tooltip";
  private SegmentedControlChoiceConstants() { }

}
