package com.torneno.core.expr;

/**
 * Whether a name can be written as a bare identifier (as Lex reads identifiers) or must be
 * quoted.
 */
public final class IdentifierValidity {

  private IdentifierValidity() {}

  /**
   * True for the empty name and for a name that starts with a letter, '@', the lambda character
   * or a char 128-255, and goes on with those, digits and '_'.
   */
  public static boolean isSimple(final String name) {
    if (name == null) {
      return false;
    }
    for (int i = 0; i < name.length(); i++) {
      final char ch = name.charAt(i);
      if (!(isIdStart(ch) || (i > 0 && ((ch >= '0' && ch <= '9') || ch == '_')))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Like isSimple, but the name may be made of several simple, non-empty parts joined by '.'.
   */
  public static boolean isSimpleAllowingNamespace(final String name) {
    if (name == null) {
      return false;
    }
    if (name.isEmpty()) {
      return true;
    }
    for (String part : name.split("\\.", -1)) {
      if (part.isEmpty() || !isSimple(part)) {
        return false;
      }
    }
    return true;
  }

  private static boolean isIdStart(final char ch) {
    return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '@' || Lex.LAMBDA_CHAR.charAt(0) == ch
        || (ch >= 128 && ch <= 255);
  }
}
