package com.talsatra.android.widget.recyclerview;

import android.content.Context;

/**
 * The line drawn between the rows of the app's lists: the platform's divider, for a vertical (1)
 * or horizontal (0) list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

  public DividerItemDecoration(Context context, int orientation) {
    super(context, orientation);
  }
}
