package com.torneno.type.cdt;

/**
 * An axis whose labels may show decimals.
 */
public interface HasAllowDecimalsAxisLabels {

  boolean isAllowDecimalAxisLabels();
}
