package com.talsatra.android.ui.adapters;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the adapters of the action and pending form lists: the rows are the adapter's items,
 * which may mix section headers with the items themselves (two row types).
 */
public abstract class AbstractActionsAdapter<T> extends BaseAdapter implements UpdatableAdapter<T> {
  private static final int ROW_TYPES = 2;

  /**
   * The rows, headers included.
   */
  abstract List<?> getItems();

  @Override
  public int getCount() {
    return getItems().size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return ROW_TYPES;
  }
}
