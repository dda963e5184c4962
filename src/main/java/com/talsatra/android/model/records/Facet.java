package com.talsatra.android.model.records;

import android.net.Uri;
import android.os.Parcelable;

import com.google.common.base.Function;

import org.parceler.Parcel;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a record list: its id, label, whether only one option may be selected, and its
 * options in order.
 */
@Parcel
public class Facet {

  /**
   * Reads back a facet that was passed on wrapped as a Parcelable.
   */
  public static final Function<Parcelable, Facet> PARCELABLE_TO_FACET = new Function<Parcelable, Facet>() {
    @Override
    public Facet apply(final Parcelable parcelable) {
      return Parcels.unwrap(parcelable);
    }
  };

  String id;
  String label;
  boolean singleSelect;
  List<FacetOption> options;

  Facet() {
  }

  public Facet(final String id, final String label, final boolean singleSelect, final List<FacetOption> options) {
    this.id = id;
    this.label = label;
    this.singleSelect = singleSelect;
    this.options = options;
  }

  public String getId() {
    return id;
  }

  /**
   * The 1-based places of the selected options: options [A, B, C] with B selected give [2].
   */
  public List<Long> getSelectedIndicesAsLongs() {
    final List<Long> indices = new ArrayList<>();
    for (int i = 0; options != null && i < options.size(); i++) {
      if (options.get(i).selected) {
        indices.add((long) (i + 1));
      }
    }
    return indices;
  }

  /**
   * The uri with one query parameter for each selected option, named by its facet's id, its value
   * the option's id (its label when it has none).
   */
  public static Uri appendFacetsToUri(final Uri uri, final List<Facet> facets) {
    final Uri.Builder builder = uri.buildUpon();
    for (final Facet facet : facets) {
      for (final FacetOption option : facet.options) {
        if (option.selected) {
          builder.appendQueryParameter(facet.id, option.id != null ? option.id : option.label);
        }
      }
    }
    return builder.build();
  }
}
