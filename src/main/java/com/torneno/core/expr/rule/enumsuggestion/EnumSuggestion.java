package com.torneno.core.expr.rule.enumsuggestion;

import java.util.List;

/**
 * The values a rule input suggests to its callers, as declared in the rule's
 * ruleInputEnumSuggestions metadata.
 */
public interface EnumSuggestion {

  /**
   * @return the suggested values, in their declared order
   */
  List<String> getSuggestions();
}
