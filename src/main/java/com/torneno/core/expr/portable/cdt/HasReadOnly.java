/*
 * Lets an implementing type report through one boolean getter whether it is read-only.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasReadOnly {
  boolean isReadOnly();
}
