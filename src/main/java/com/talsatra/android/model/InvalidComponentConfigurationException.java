package com.talsatra.android.model;

/**
 * A component of a form is configured in a way the app cannot show; names the component by its
 * label where it has one.
 */
public class InvalidComponentConfigurationException extends RuntimeException {

  private final String componentLabel;

  public InvalidComponentConfigurationException(String message, String componentLabel) {
    super(message);
    this.componentLabel = componentLabel;
  }

  public String getComponentLabel() {
    return componentLabel;
  }
}
