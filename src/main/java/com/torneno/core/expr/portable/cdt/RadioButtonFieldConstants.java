/*
 * Provides the XML type name, qualified name and twenty property key strings for a radio button
 * field, held as static constants in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class RadioButtonFieldConstants {
  public static final String LOCAL_PART = "RadioButtonField";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * Key strings are case-sensitive camel case, so a property lookup must use these exact
   * spellings, for example "choiceLayout" and not "choice_layout" or "ChoiceLayout".
   */
  public static final String CHOICES = "choices";
  public static final String CHOICE_LAYOUT = "choiceLayout";
  public static final String CHOICE_POSITION = "choicePosition";
  public static final String CHOICE_STYLE = "choiceStyle";
  public static final String INSTRUCTIONS = "instructions";
  public static final String SKIN_NAME = "skinName";
  public static final String SPACING = "spacing";
  public static final String ACCESSIBILITY_TEXT = "accessibilityText";
  public static final String CHOICE_TOOLTIPS = "choiceTooltips";
  public static final String LABEL = "label";
  public static final String LABEL_POSITION = "labelPosition";
  public static final String HELP_TOOLTIP = "helpTooltip";
  public static final String REQUIRED = "required";
  /**
   * SAVE_INTO, VALUE, DISABLED and ACTIONS carry the same strings as the matching keys in
   * RadioButtonGroupConstants, so code handling both types can share them.
   */
  public static final String SAVE_INTO = "saveInto";
  public static final String VALIDATIONS = "validations";
  public static final String VALUE = "value";
  public static final String DISABLED = "disabled";
  public static final String ACTIONS = "actions";
  public static final String MARGIN_ABOVE = "marginAbove";
  public static final String MARGIN_BELOW = "marginBelow";
  private RadioButtonFieldConstants() { }

}
