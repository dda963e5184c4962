package com.torneno.type.cdt;

/**
 * A field that shows a placeholder text while it is empty.
 */
public interface HasPlaceholder {

  String getPlaceholder();
}
