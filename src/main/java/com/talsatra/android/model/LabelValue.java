package com.talsatra.android.model;

/**
 * One value of a legacy form, under the label the form shows it with.
 */
public class LabelValue {

  private final String label;
  private final String value;

  public LabelValue(final String label, final String value) {
    this.label = label;
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  public String getValue() {
    return value;
  }
}
