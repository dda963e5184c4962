/*
 * Provides the XML type name, qualified name and thirteen property key strings for a radio button
 * group, a subset of the radio button field key set.
 */
package com.torneno.core.expr.portable.cdt;

public final class RadioButtonGroupConstants {
  public static final String LOCAL_PART = "RadioButtonGroup";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String CHOICES = "choices";
  public static final String CHOICE_LAYOUT = "choiceLayout";
  public static final String CHOICE_POSITION = "choicePosition";
  public static final String CHOICE_STYLE = "choiceStyle";
  /**
   * Every key here also appears in RadioButtonFieldConstants, which adds label, instructions, help
   * tooltip, accessibility text and margin keys that this group lacks.
   */
  public static final String SKIN_NAME = "skinName";
  public static final String SPACING = "spacing";
  public static final String CHOICE_TOOLTIPS = "choiceTooltips";
  public static final String REQUIRED = "required";
  public static final String SAVE_INTO = "saveInto";
  public static final String VALIDATIONS = "validations";
  public static final String VALUE = "value";
  public static final String DISABLED = "disabled";
  public static final String ACTIONS = "actions";
  private RadioButtonGroupConstants() { }

}
