package com.torneno.type.cdt;

/**
 * A column of a grid.
 */
public interface GridColumn {
}
