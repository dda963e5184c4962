package com.torneno.core.expr.fn.text;

import java.util.Locale;

/**
 * Case changes of expression text, the same whatever the machine's default locale (no Turkish
 * dotless i, for example).
 */
public final class ExpressionTextManipulation {
  private ExpressionTextManipulation() {}

  public static String toUpperCase(String s) {
    return s.toUpperCase(Locale.ROOT);
  }

  public static String toLowerCase(String s) {
    return s.toLowerCase(Locale.ROOT);
  }
}
