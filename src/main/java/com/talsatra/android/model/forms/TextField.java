package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.torneno.core.expr.portable.cdt.Keyboard;

/**
 * A text field, with the keyboard it asks for (null when the form names none).
 */
public class TextField extends Field {

  private final Keyboard keyboard;

  public TextField(final JsonNode component) {
    super(component);
    final String keyboardName = component.path("keyboard").asText(null);
    Keyboard named = null;
    for (final Keyboard candidate : Keyboard.values()) {
      if (candidate.value().equalsIgnoreCase(keyboardName)) {
        named = candidate;
      }
    }
    this.keyboard = named;
  }

  public Keyboard getKeyboard() {
    return keyboard;
  }
}
