/*
 * Constant holder giving WizardStep its qualified name and seven property names, from label,
 * instructions and contents to actions, validations, a validation group and a flag that disables
 * the next button.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class WizardStepConstants {
  public static final String LOCAL_PART = "WizardStep";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private WizardStepConstants() {}

  public static final String DISABLE_NEXT_BUTTON = "disableNextButton";
  public static final String VALIDATIONS = "validations";
  public static final String ACTIONS = "actions";
  public static final String CONTENTS = "contents";
  public static final String INSTRUCTIONS = "instructions";
  public static final String LABEL = "label";
  public static final String VALIDATION_GROUP = "validationGroup";
}
