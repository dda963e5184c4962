/*
 * Lets an implementing type expose a colour value through one getter returning a plain string.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasColor {
  String getColor();
}
