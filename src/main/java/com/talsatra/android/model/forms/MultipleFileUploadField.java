package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;
import com.talsatra.android.model.forms.interfaces.SupportsMultipleValueRestoration;
import com.torneno.suiteapi.type.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that uploads files. Each restored change adds to its value; its default value is the
 * value it had when the form was built.
 */
public class MultipleFileUploadField extends Field implements SupportsMultipleValueRestoration {

  private TypedValue defaultValue;
  private final List<TypedValue> values = new ArrayList<>();

  public MultipleFileUploadField(final JsonNode component) {
    super(component);
  }

  @Override
  public void updateInitialModelValue(final TypedValue value) {
    super.updateInitialModelValue(value);
    values.add(value);
  }

  public void clearValue() {
    values.clear();
  }

  public void setInitialValue(final TypedValue value) {
    this.defaultValue = value;
  }

  public TypedValue getDefaultValue() {
    return defaultValue;
  }

  /**
   * The values restored into the field, oldest first.
   */
  public List<TypedValue> getValues() {
    return values;
  }
}
