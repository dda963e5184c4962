/*
 * Contract for a layout holding a replaceable list of columns of type C.
 */
package com.torneno.type.cdt;

import java.util.List;

/**
 * A layout of columns.
 */
public interface ColumnArrayLayoutLike<C> {

  void setColumns(List<C> columns);

  List<C> getColumns();

  Boolean getFillParent();
}
