package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A field choosing among options (checkboxes, radio buttons, dropdowns), with the labels it shows
 * for them, in order.
 */
public class MultipleChoiceField extends Field {

  private final List<String> optionDisplayValues = new ArrayList<>();

  public MultipleChoiceField(final JsonNode component) {
    super(component);
    for (final JsonNode choiceLabel : component.path("choiceLabels")) {
      optionDisplayValues.add(choiceLabel.isNull() ? null : choiceLabel.asText());
    }
  }

  public List<String> getOptionDisplayValues() {
    return optionDisplayValues;
  }
}
