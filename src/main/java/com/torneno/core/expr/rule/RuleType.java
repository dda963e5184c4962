/*
 * Lists the kinds of rule, each carrying an integer code, a freeform flag and whether keywords are
 * required. It also converts codes back to constants and picks an editor name for a type.
 */
package com.torneno.core.expr.rule;

import java.io.Serializable;

public enum RuleType implements Serializable {
  /**
   * Codes are not contiguous: 2 is unassigned, so getRuleType(2) throws.
   */
  CONSTANT(0, false, false),
  FREEFORM(1, true, false),
  QUERY_RULE(3, true, false),
  DECISION(4, true, true),
  OUTBOUND_INTEGRATION(5, true, false),
  INTERFACE(6, true, false);

  private final int value;
  private final boolean freeform;
  private final boolean requiresKeywords;

  RuleType(int value, boolean freeform, boolean requiresKeywords) {
    this.value = value;
    this.freeform = freeform;
    this.requiresKeywords = requiresKeywords;
  }

  public int getValue() {
    return value;
  }

  public boolean isFreeform() {
    return freeform;
  }

  public boolean requiresKeywords() {
    return requiresKeywords;
  }

  /**
   * Uses an explicit switch rather than ordinal(), because QUERY_RULE's ordinal is 2 while its
   * code is 3.
   */
  public static RuleType getRuleType(int value) {
    switch (value) {
      case 0: return CONSTANT;
      case 1: return FREEFORM;
      case 3: return QUERY_RULE;
      case 4: return DECISION;
      case 5: return OUTBOUND_INTEGRATION;
      case 6: return INTERFACE;
      default:
        throw new IllegalArgumentException("Cannot obtain rule type " + value);
    }
  }

  public static String getPreferredEditorByType(RuleType ruleType) {
    // Only INTERFACE yields "interface"; null and every other type yield "legacy".
    return ruleType != null && ruleType.equals(INTERFACE) ? "interface" : "legacy";
  }

  /**
   * A null subtype throws NullPointerException on unboxing, and an unknown code throws
   * IllegalArgumentException from getRuleType.
   */
  public static String getPreferredEditorByType(Integer subtype) {
    return getPreferredEditorByType(getRuleType(subtype));
  }
}
