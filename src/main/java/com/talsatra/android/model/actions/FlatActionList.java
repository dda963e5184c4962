package com.talsatra.android.model.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions the server lists for the user, in the server's order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlatActionList {

  @JsonProperty("actions")
  private List<Action> actions = new ArrayList<>();

  public List<ActionFacade> getActions() {
    return new ArrayList<ActionFacade>(actions);
  }
}
