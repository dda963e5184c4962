package com.talsatra.android.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The values of a legacy form, in the order the form shows them, as they are sent to the server.
 */
public class LabelValueTable {

  private final List<LabelValue> rows = new ArrayList<>();

  public void add(final LabelValue row) {
    rows.add(row);
  }

  public List<LabelValue> getRows() {
    return Collections.unmodifiableList(rows);
  }
}
