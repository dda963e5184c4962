/*
 * Generic getter for a style value whose concrete type each implementer fixes through T.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasStyle<T> {
  T getStyle();
}
