package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.torneno.suiteapi.type.TypedValue;

/**
 * A component of a dynamic form that takes a value: its id, label, where it saves its value, and
 * whether it is disabled or read-only. Built from the component's JSON in the ui config.
 */
public class Field implements ComponentCreator, HasLabel, HasDisabled, ComponentCreator.SupportsValueRestoration {

  private final String id;
  private final String label;
  private final String saveInto;
  private final boolean readOnly;
  private boolean disabled;
  private TypedValue initialValue;

  public Field(final JsonNode component) {
    this.id = component.path("_cId").asText(null);
    this.label = component.path("label").asText(null);
    this.saveInto = component.path("saveInto").isMissingNode() ? null : component.path("saveInto").toString();
    this.readOnly = component.path("readOnly").asBoolean(false);
    this.disabled = component.path("disabled").asBoolean(false);
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public void setDisabled(final boolean disabled) {
    this.disabled = disabled;
  }

  public boolean isDisabled() {
    return disabled;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  @Override
  public void updateInitialModelValue(final TypedValue value) {
    this.initialValue = value;
  }

  /**
   * The value restored into the field, or null when none was.
   */
  public TypedValue getInitialModelValue() {
    return initialValue;
  }

  @Override
  public String getSailSaveInto() {
    return saveInto;
  }
}
