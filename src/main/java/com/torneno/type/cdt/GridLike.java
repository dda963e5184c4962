/*
 * Read-only view of a grid: label, instructions, text columns, paging value, empty message and
 * save targets.
 */
package com.torneno.type.cdt;

import java.util.List;

/**
 * A grid.
 */
public interface GridLike {

  String getLabel();

  String getInstructions();

  List<GridTextColumn> getColumns();

  PagingInfo getValue();

  String getEmptyGridMessage();

  List<String> getSaveInto();
}
