/*
 * Serves suggestions from a list of text behind an unmodifiable view; changes to the list passed
 * in still show through.
 */
package com.torneno.core.expr.rule.enumsuggestion;

import java.util.Collections;
import java.util.List;

/**
 * Suggestions given as a list of text.
 */
public class TextListEnumSuggestion implements EnumSuggestion {

  private final List<String> suggestions;

  public TextListEnumSuggestion(List<String> suggestions) {
    this.suggestions = Collections.unmodifiableList(suggestions);
  }

  @Override
  public List<String> getSuggestions() {
    return suggestions;
  }
}
