package com.torneno.core.expr;

/**
 * How the type names in an expression are written when it is turned between its stored and
 * display forms.
 */
public enum TypeTransformation {
  /** Type names only, for the engine and the database. */
  EVO_ONLY,
  /** Type ids turned into the current type names with their namespace. */
  TYPE_ID_TO_TYPE_NAMESPACE_CURRENT
}
