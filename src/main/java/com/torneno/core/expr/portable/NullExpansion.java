package com.torneno.core.expr.portable;

/**
 * What a null value becomes when something is inserted into it: a null, or an empty list.
 */
public enum NullExpansion {
  NULL,
  EMPTY_LIST
}
