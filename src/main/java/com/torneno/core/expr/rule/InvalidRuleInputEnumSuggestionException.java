package com.torneno.core.expr.rule;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;

/**
 * A rule's ruleInputEnumSuggestions metadata holds a value that is neither a type nor a list of
 * text.
 */
public class InvalidRuleInputEnumSuggestionException extends ExpressionRuntimeException {

  public InvalidRuleInputEnumSuggestionException(String message) {
    super(message);
  }
}
