package com.talsatra.android.model.forms;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Creates the components of a dynamic form from the components of its ui config (JSON objects
 * named by their "#t" type and "_cId" id). Each component created is handed to the listener, if
 * one is set, before it is used.
 */
public class ComponentCreatorFactory {

  /**
   * Told of each component as it is created, to change or collect it.
   */
  public interface ComponentCreatorListener {
    void transformComponentCreator(ComponentCreator creator);
  }

  private ComponentCreatorListener componentCreatorListener;

  public void setComponentCreatorListener(final ComponentCreatorListener componentCreatorListener) {
    this.componentCreatorListener = componentCreatorListener;
  }

  /**
   * The component for one component of the ui config, or null for one that is no component
   * (a layout without an id, plain data).
   */
  public ComponentCreator create(final JsonNode component) {
    if (component == null || !component.isObject() || !component.hasNonNull("_cId")) {
      return null;
    }
    final String type = typeName(component);
    final ComponentCreator creator;
    if (type.equals("GridLayout")) {
      creator = new GridLayout(component, this);
    } else if (type.equals("TextField") || type.equals("ParagraphField")) {
      creator = new TextField(component);
    } else if (type.startsWith("PickerField")) {
      creator = new PickerField(component);
    } else if (type.equals("CheckboxField") || type.equals("RadioButtonField") || type.equals("DropdownField")
        || type.equals("MultipleDropdownField")) {
      creator = new MultipleChoiceField(component);
    } else if (type.endsWith("FileUploadField")) {
      creator = new MultipleFileUploadField(component);
    } else {
      creator = new Field(component);
    }
    if (componentCreatorListener != null) {
      componentCreatorListener.transformComponentCreator(creator);
    }
    return creator;
  }

  /**
   * The local name of the component's type: "{ns}TextField" and "a:TextField" give "TextField".
   */
  static String typeName(final JsonNode component) {
    final String type = component.path("#t").asText("");
    final int start = Math.max(type.lastIndexOf('}'), type.lastIndexOf(':')) + 1;
    return type.substring(start);
  }
}
