package com.torneno.type.cdt.bridge;

/**
 * Told when a list view had to replace its array to grow, so the holder of the list can keep the
 * new array.
 */
interface ListResizeListener {

  void onResize(int listId, Object[] oldArray, Object[] newArray);
}
