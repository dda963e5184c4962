/*
 * Lets an implementing type expose its instructions text through one getter returning a plain
 * string.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasInstructions {
  String getInstructions();
}
