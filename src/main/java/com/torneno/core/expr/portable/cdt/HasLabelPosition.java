/*
 * Lets an implementing type report its placement as one of the LabelPosition enum constants.
 */
package com.torneno.core.expr.portable.cdt;

public interface HasLabelPosition {
  LabelPosition getLabelPosition();
}
