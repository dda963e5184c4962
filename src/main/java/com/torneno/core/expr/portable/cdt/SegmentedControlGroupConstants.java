/*
 * Holds the XML type name, qualified name and seven property key strings for a segmented control
 * group, in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class SegmentedControlGroupConstants {
  public static final String LOCAL_PART = "SegmentedControlGroup";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * Every key string here, including CHOICES, also appears with the same spelling in
   * RadioButtonGroupConstants.
   */
  public static final String CHOICES = "choices";
  public static final String VALIDATIONS = "validations";
  public static final String SAVE_INTO = "saveInto";
  public static final String REQUIRED = "required";
  public static final String VALUE = "value";
  public static final String DISABLED = "disabled";
  public static final String ACTIONS = "actions";
  private SegmentedControlGroupConstants() { }

}
