package com.torneno.core.expr;

/**
 * A piece of a string, kept as the whole string with a begin and end index, so that the lexer can
 * take pieces of the script without copying them.
 */
public final class StringWrapper implements CharSequence {

  public static final StringWrapper EMPTY = new StringWrapper("", 0, 0);

  private final String string;
  private final int begin;
  private final int end;

  private StringWrapper(String string, int begin, int end) {
    this.string = string;
    this.begin = begin;
    this.end = end;
  }

  /**
   * An empty or null string gives {@link #EMPTY}.
   */
  public static StringWrapper createStringWrapper(String string) {
    if (string == null || string.isEmpty()) {
      return EMPTY;
    }
    return new StringWrapper(string, 0, string.length());
  }

  @Override
  public int length() {
    return end - begin;
  }

  @Override
  public char charAt(int index) {
    if (index < 0 || index >= length()) {
      throw new StringIndexOutOfBoundsException(index);
    }
    return string.charAt(begin + index);
  }

  @Override
  public CharSequence subSequence(int from, int to) {
    return substring(from, to);
  }

  /**
   * The piece from begin to end; null when end lies beyond this piece.
   */
  public StringWrapper substring(int from, int to) {
    if (from < 0 || to > length() || from > to) {
      return null;
    }
    if (from == to) {
      return EMPTY;
    }
    return new StringWrapper(string, begin + from, begin + to);
  }

  public StringWrapper substring(int from) {
    return substring(from, length());
  }

  public int indexOf(char c) {
    return indexOf(c, 0);
  }

  public int indexOf(char c, int from) {
    final int i = string.indexOf(c, begin + Math.max(0, from));
    return i < 0 || i >= end ? -1 : i - begin;
  }

  public int indexOf(String s) {
    return indexOf(s, 0);
  }

  public int indexOf(String s, int from) {
    final int i = string.indexOf(s, begin + Math.max(0, from));
    return i < 0 || i + s.length() > end ? -1 : i - begin;
  }

  public boolean equalsToString(String s) {
    return s != null && s.length() == length() && string.regionMatches(begin, s, 0, s.length());
  }

  /**
   * Without leading and trailing whitespace.
   */
  public StringWrapper trim() {
    int b = begin;
    int e = end;
    while (b < e && Character.isWhitespace(string.charAt(b))) {
      b++;
    }
    while (e > b && Character.isWhitespace(string.charAt(e - 1))) {
      e--;
    }
    return b == e ? EMPTY : new StringWrapper(string, b, e);
  }

  /**
   * This piece followed by the other. Pieces that lie next to each other in the same string stay
   * one piece of it.
   */
  public StringWrapper append(StringWrapper other) {
    if (other == null || other.length() == 0) {
      return this;
    }
    if (length() == 0) {
      return other;
    }
    if (other.string == string && other.begin == end) {
      return new StringWrapper(string, begin, other.end);
    }
    return createStringWrapper(toString() + other.toString());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof StringWrapper && ((StringWrapper)o).equalsToString(toString());
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public String toString() {
    return string.substring(begin, end);
  }
}
