/*
 * Holds the XML qualified name of EncryptedTextField and string keys for its properties, from
 * accessibility text and label through validations and value. Keys appear in alphabetical order of
 * constant name and each value is that name in lower camel case, for instance LABEL_POSITION to
 * labelPosition and SAVE_INTO to saveInto. QNAME is built once when the class initializes, from
 * the shared namespace and LOCAL_PART, while the String keys are compile-time constants that Java
 * copies into the classes using them, so a changed value reaches those classes only after they are
 * recompiled.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class EncryptedTextFieldConstants {

  /**
   * Private and empty so the holder cannot be instantiated; nothing else runs here.
   */
  private EncryptedTextFieldConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EncryptedTextField";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * EncryptedTextField.ACCESSIBILITY_TEXT
   */
  public static final String ACCESSIBILITY_TEXT = "accessibilityText";
  /**
   * EncryptedTextField.ACTIONS
   */
  public static final String ACTIONS = "actions";
  /**
   * EncryptedTextField.ALIGN
   */
  public static final String ALIGN = "align";
  /**
   * EncryptedTextField.DISABLED
   */
  public static final String DISABLED = "disabled";
  /**
   * EncryptedTextField.HELP_TOOLTIP
   */
  public static final String HELP_TOOLTIP = "helpTooltip";
  /**
   * EncryptedTextField.INPUT_PURPOSE
   */
  public static final String INPUT_PURPOSE = "inputPurpose";
  /**
   * EncryptedTextField.INSTRUCTIONS
   */
  public static final String INSTRUCTIONS = "instructions";
  /**
   * EncryptedTextField.KEYBOARD
   */
  public static final String KEYBOARD = "keyboard";
  /**
   * EncryptedTextField.LABEL
   */
  public static final String LABEL = "label";
  /**
   * EncryptedTextField.LABEL_POSITION
   */
  public static final String LABEL_POSITION = "labelPosition";
  /**
   * EncryptedTextField.MARGIN_ABOVE
   */
  public static final String MARGIN_ABOVE = "marginAbove";
  /**
   * EncryptedTextField.MARGIN_BELOW
   */
  public static final String MARGIN_BELOW = "marginBelow";
  /**
   * EncryptedTextField.MASKED
   */
  public static final String MASKED = "masked";
  /**
   * EncryptedTextField.PLACEHOLDER
   */
  public static final String PLACEHOLDER = "placeholder";
  /**
   * EncryptedTextField.READ_ONLY
   */
  public static final String READ_ONLY = "readOnly";
  /**
   * EncryptedTextField.REFRESH_AFTER
   */
  public static final String REFRESH_AFTER = "refreshAfter";
  /**
   * EncryptedTextField.REQUIRED
   */
  public static final String REQUIRED = "required";
  /**
   * EncryptedTextField.SAVE_INTO
   */
  public static final String SAVE_INTO = "saveInto";
  /**
   * EncryptedTextField.VALIDATIONS
   */
  public static final String VALIDATIONS = "validations";
  /**
   * EncryptedTextField.VALUE
   */
  public static final String VALUE = "value";
}
