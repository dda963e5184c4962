/*
 * Lets a chart series type report its color as a string.
 */
package com.torneno.core.expr.portable.cdt;

public interface ChartSeries {
  String getColor();
}
