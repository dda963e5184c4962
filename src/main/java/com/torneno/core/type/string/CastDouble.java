package com.torneno.core.type.string;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Decimals as text.
 */
public final class CastDouble {

  private CastDouble() {
  }

  /**
   * The number as the locale writes it, with up to 15 decimals; the empty text for null or NaN.
   */
  public static String toString(Double value, Locale locale) {
    if (value == null || value.isNaN()) {
      return "";
    }
    final NumberFormat format = NumberFormat.getNumberInstance(locale == null ? Locale.US : locale);
    format.setGroupingUsed(false);
    format.setMaximumFractionDigits(15);
    return format.format(value);
  }
}
