package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A field whose value is picked from suggestions (users, groups, records...).
 */
public class PickerField extends Field {

  public PickerField(final JsonNode component) {
    super(component);
  }
}
