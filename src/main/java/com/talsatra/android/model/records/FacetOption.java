package com.talsatra.android.model.records;

import org.parceler.Parcel;

/**
 * One option of a facet: its id (null when the option is known only by its place), label, and
 * whether it is selected.
 */
@Parcel
public class FacetOption {

  String id;
  String label;
  boolean selected;

  FacetOption() {
  }

  public FacetOption(final String id, final String label, final boolean selected) {
    this.id = id;
    this.label = label;
    this.selected = selected;
  }
}
