package com.talsatra.android.model.records;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * A user filter of a record list as React sends it: the component id, label, choices, whether
 * several may be selected, and the selected choices (1-based).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReactRecordUserFilter {

  private String cId;
  private String filterLabel;
  private List<Object> choices;
  private Boolean allowMultipleSelections;
  private List<Long> value;

  public String getcId() {
    return cId;
  }

  public void setcId(final String cId) {
    this.cId = cId;
  }

  public String getFilterLabel() {
    return filterLabel;
  }

  public List<Object> getChoices() {
    return choices;
  }

  public boolean getAllowMultipleSelections() {
    return Boolean.TRUE.equals(allowMultipleSelections);
  }

  public List<Long> getValue() {
    return value;
  }

  public void setValue(final List<Long> value) {
    this.value = value;
  }
}
