package com.torneno.core.expr.fn.text;

/**
 * Removes characters from text.
 */
public final class Strip {
  private Strip() {}

  /**
   * The text without any of the characters in strip; null text stays null, and null or empty strip
   * leaves the text unchanged.
   */
  public static String strip(String string, String strip) {
    if (string == null || strip == null || strip.isEmpty()) {
      return string;
    }
    final StringBuilder b = new StringBuilder(string.length());
    string.codePoints().filter(c -> strip.indexOf(c) < 0).forEach(b::appendCodePoint);
    return b.toString();
  }
}
