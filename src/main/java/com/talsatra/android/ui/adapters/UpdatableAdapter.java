package com.talsatra.android.ui.adapters;

import android.widget.ListAdapter;

import java.util.List;

/**
 * A list's adapter whose rows are replaced by a newer list of items.
 */
public interface UpdatableAdapter<T> extends ListAdapter {

  void update(List<T> items);
}
