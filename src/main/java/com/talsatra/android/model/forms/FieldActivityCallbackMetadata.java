package com.talsatra.android.model.forms;

/**
 * What a form keeps of an activity it started for one of its fields, so the result is handed back
 * to that field: the field's id.
 */
public class FieldActivityCallbackMetadata {

  private final String id;

  public FieldActivityCallbackMetadata(final String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
