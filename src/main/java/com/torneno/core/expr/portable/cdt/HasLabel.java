/*
 * Lets an implementing type expose its label text through one getter returning a plain string.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasLabel {
  String getLabel();
}
