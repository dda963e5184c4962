package com.torneno.type.cdt;

/**
 * A link that can stand in a grid column.
 */
public interface GridLink {

  String getLabel();
}
