package com.talsatra.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The React value of a saved change of an offline form, read for the model of the component that
 * made it (its JSON, whose "#t" names the component's type).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReevaluationRequestReactValue {

  @JsonProperty("model")
  private Object model;

  public Object getModel() {
    return model;
  }
}
