/*
 * Parses URI templates into literal and variable components, and percent-encodes and decodes
 * strings over their UTF-8 bytes. tokenize splits a template at its braces, and getVariableNames
 * reads variable names out of the resulting components. Three nested character filters drive two
 * operations: checkEncoding tests whether a string needs no escaping, and doEncode escapes every
 * byte a filter rejects. Each filter admits the previous one's set plus more. The join overloads
 * hand a precomputed total length to doJoin, which fills a char array of exactly that size.
 */
package com.talsatra.uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UriUtils {
  /**
   * Names are collected in template order and duplicates are kept.
   */
  public static String[] getVariableNames(String pattern) {
    List<String> names = new ArrayList<String>();
    for (UriComponent comp : tokenize(pattern)) {
      if (comp instanceof UriComponentVariable) {
        for (String rawToken : comp.rawValue().split(",")) {
          // Removes every ":digits" length suffix before the name is cleaned, so "x:3" yields "x".
          String variable = rawToken.replaceAll(":\\d+", "");
          // Only one leading and one trailing character outside the variable set are dropped, such
          // as an operator or a trailing '*'; "x*" becomes "x".
          if (!isValidVariableChar(variable.charAt(0)))
            variable = variable.substring(1);
          if (!isValidVariableChar(variable.charAt(variable.length() - 1))) {
            int lastIndex = variable.length() - 1;
            variable = variable.substring(0, lastIndex);
          }
          names.add(variable);
        }
      }
    }
    return names.toArray(new String[0]);
  }

  /**
   * Returns a new factory on each call; nothing is cached.
   */
  static UriTemplateFactory getService() {
    return new UriTemplateFactoryImpl();
  }

  /**
   * Each listed encoding maps to its filter; any other encoding value is reported valid without
   * checking the string.
   */
  static boolean isValidEncoding(String encode, UriEncoding encoding) {
    switch (encoding) {
      case U:
        return checkEncoding(encode, GENERAL_ALLOWED);
      case UF:
        return checkEncoding(encode, FRAGMENT_ALLOWED);
      case UR:
        return checkEncoding(encode, RESERVED_ALLOWED);
    }
    return true;
  }

  /**
   * Admits the literal set plus the characters listed below, and is itself the base set for
   * isAllowedInReserved.
   */
  static boolean isAllowedInFragment(int v) {
    if (isAllowedInLiteral(v))
      return true;
    switch (v) {
      //$ ! & + , / : ; = ? @ ' ( ) *
      case 36:
      case 33:
      case 38:
      case 43:
      case 44:
      case 47:
      case 58:
      case 59:
      case 61:
      case 63:
      case 64:
      case 39:
      case 40:
      case 41:
      case 42:
        return true;
    }
    return false;

  }

  static boolean isAllowedInLiteral(int v) {
    // Alpha, Digit, - . _ ~
    switch (v) {
      case 45:
      case 46:
      case 95:
      case 126:
        return true;
    }

    // alpha
    switch (v) {
      case 'a':
      case 'b':
      case 'c':
      case 'd':
      case 'e':
      case 'f':
      case 'g':
      case 'h':
      case 'i':
      case 'j':
      case 'k':
      case 'l':
      case 'm':
      case 'n':
      case 'o':
      case 'p':
      case 'q':
      case 'r':
      case 's':
      case 't':
      case 'u':
      case 'v':
      case 'w':
      case 'x':
      case 'y':
      case 'z':
      case 'A':
      case 'B':
      case 'C':
      case 'D':
      case 'E':
      case 'F':
      case 'G':
      case 'H':
      case 'I':
      case 'J':
      case 'K':
      case 'L':
      case 'M':
      case 'N':
      case 'O':
      case 'P':
      case 'Q':
      case 'R':
      case 'S':
      case 'T':
      case 'U':
      case 'V':
      case 'W':
      case 'X':
      case 'Y':
      case 'Z':
        return true;
    }
    // digit
    switch (v) {
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
        return true;

    }
    return false;
  }

  /**
   * Widest of the three sets: everything allowed in a fragment plus '#', '[' and ']'.
   */
  static boolean isAllowedInReserved(int encoded) {
    if (isAllowedInFragment(encoded))
      return true;
    switch (encoded) {
      case '#':
      case '[':
      case ']':
        return true;
    }
    return false;
  }

  /**
   * Join an array of values into a single String. Null elements are joined
   * as empty strings.
   * @param seperator the seperator to use
   * @param values the array/var args to join
   * @return a String being the elements of the first parameter
   * seperated by the values of the second one
   */
  static String join(String seperator, Object... values) {
    if (values.length == 0)
      return "";
    char[] seps = seperator.toCharArray();
    String[] vals = new String[values.length];
    // x starts as the total separator length and gains each non-null value's length, so doJoin can
    // fill an exact-size array; join(",", "a", null, "bc") gives x = 2 + 1 + 2 = 5 and "a,,bc".
    int x = (values.length - 1) * seps.length;
    for (int i = 0; i < values.length; i++) {
      if (values[i] == null)
        vals[i] = "";
      else {
        String v = String.valueOf(values[i]);
        x += v.length();
        vals[i] = v;
      }
    }

    return doJoin(seps, vals, x);
  }

  /**
   * Copies each value followed by the separator, then the last value with nothing after it; x must
   * equal the total output length and vals must be non-empty, which both join overloads ensure.
   */
  static String doJoin(char[] seps, String[] vals, int x) {
    char[] cc = new char[x];
    int i = 0;
    int k = vals.length - 1;
    for (int j = 0; j < k; j++) {
      System.arraycopy(vals[j].toCharArray(), 0, cc, i, vals[j].length());
      i += vals[j].length(); // else null is injected....
      System.arraycopy(seps, 0, cc, i, seps.length);
      i += seps.length;
    }
    System.arraycopy(vals[vals.length - 1].toCharArray(), 0, cc, i,
        vals[vals.length - 1].length());
    return new String(cc);
  }

  /**
   * Join an array of string values into a single String. Null elements are
   * replaced by empty strings in the given array.
   * @param seperator the seperator to use
   * @param values the array/var args to join
   * @return a String being the elements of the first parameter
   * seperated by the values of the second one
   */
  static String join(String seperator, String... values) {
    if (values.length == 0)
      return "";
    char[] seps = seperator.toCharArray();
    int x = (values.length - 1) * seps.length;
    for (int i = 0; i < values.length; i++) {
      // Unlike the Object overload, nulls are written back into the caller's array, so the caller
      // sees "" where null was.
      if (values[i] == null)
        values[i] = "";
      else
        x += values[i].length();

    }

    return doJoin(seps, values, x);
  }

  /**
   * Text before each '{' becomes a literal, and the text between it and the next '}' becomes a
   * component. Text after the last '}' becomes a final literal. For "/a/{x}/b" this gives literal
   * "/a/", the component for "x", and literal "/b".
   */
  static UriComponent[] tokenize(String template) {
    List<UriComponent> tokens = new ArrayList<UriComponent>();
    int clz;
    int open = template.indexOf('{');
    // This stray-'}' check runs only when the template has no '{' at all.
    if (open < 0 && template.indexOf('}') > -1)
      throw new UriParseException(
          "Malformed uri template; encountered closing brace without an opening brace in template "
              + template + ";");
    int et = 0;
    while (open > -1) {
      if (et < open) {
        tokens.add(new UriComponentLiteral(template.substring(et, open)));
      }
      clz = template.indexOf('}', open);
      if (clz < 0) {
        throw new UriParseException(
            "Malformed uri template; encountered opening brace without closing brace in template "
                + template + ";\nError found from character " + open + ": "
                + template.substring(open));
      }
      String c = template.substring(open + 1, clz);
      et = clz + 1;
      open = template.indexOf('{', clz);
      // The first character inside the braces picks the UriOperator, which builds the component
      // from the whole inner text.
      UriComponent comp =
          UriOperator.fromOpCode(c.charAt(0)).toComponent(c);
      tokens.add(comp);
    }
    if (et < template.length()) {
      tokens.add(new UriComponentLiteral(template.substring(et)));
    }
    return tokens.toArray(new UriComponent[tokens.size()]);
  }

  static byte[] toBytes(String str) throws UnsupportedEncodingException {
    return str.getBytes("UTF-8");
  }

  public static String encode(String toEncode) {
    return doEncode(toEncode, GENERAL_ALLOWED);
  }

  public static String encodeFragment(String toEncode) {
    return doEncode(toEncode, FRAGMENT_ALLOWED);
  }

  public static String encodeReserved(String toEncode) {
    return doEncode(toEncode, RESERVED_ALLOWED);
  }

  static boolean checkEncoding(String encode, Filter test) {
    try {
      byte[] v = toBytes(encode);
      // Every UTF-8 byte must pass; bytes of non-ASCII characters are negative, match no case in
      // the filters, and so make the check fail.
      for (byte b : v) {
        if (!test.convert(b))
          return false;
      }
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    return true;
  }

  private interface Filter {
    boolean convert(byte fromChar);
  }

  /**
   * Each filter adapts one isAllowedIn check to a byte, so checkEncoding and doEncode can take any
   * of them.
   */
  final static Filter FRAGMENT_ALLOWED = new Filter() {
    @Override
    public boolean convert(byte fromChar) {
      return isAllowedInFragment(fromChar);
    }
  };
  final static Filter GENERAL_ALLOWED = new Filter() {
    @Override
    public boolean convert(byte fromChar) {
      return isAllowedInLiteral(fromChar);
    }
  };
  final static Filter RESERVED_ALLOWED = new Filter() {
    @Override
    public boolean convert(byte fromChar) {
      return isAllowedInReserved(fromChar);
    }
  };

  /**
   * Writes the byte at the given index. If overflow is true and the index is
   * past the end of the buffer (i.e. transformingIndex >= buffer.length), it grows the array first.
   */
  static byte[] append(int value, byte[] buffer, int transformingIndex, boolean overflow) {
    // Growth happens only when overflow is set, to double the length or just past the index,
    // whichever is larger; without overflow the write goes straight to the index.
    if (overflow && transformingIndex >= buffer.length) {
      byte[] newbuffer = new byte[Math.max((buffer.length << 1), transformingIndex + 1)];
      System.arraycopy(buffer, 0, newbuffer, 0, buffer.length);
      buffer = newbuffer;
    }
    buffer[transformingIndex] = (byte) value;
    return buffer;
  }

  static String doEncode(String toEncode, Filter filter) {
    // Sized to the character count: until the first escape, every byte seen is single-byte ASCII
    // and the output index equals the input index, so writes with overflowBuf false stay in
    // bounds.
    byte[] buf = new byte[toEncode.length()];

    byte[] bb;
    try {
      bb = toEncode.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    int transformingIndex = 0;
    int pos = 0;
    boolean overflowBuf = false;
    while (pos < bb.length) {
      byte l = bb[pos];
      // if the character is not in the legal character sets, we encode it.
      if (!filter.convert(l)) {
        // The '%' uses the current overflow flag, while the two hex digits pass true because three
        // bytes replace one.
        buf = append('%', buf, transformingIndex, overflowBuf);
        transformingIndex++;

        // and we encode each octet.
        char c = Character.toUpperCase(Character.forDigit(((l >> 4) & 0xF), 16));
        buf = append(c, buf, transformingIndex, true);
        transformingIndex++;

        c = Character.toUpperCase(Character.forDigit((l & 0xF), 16));
        buf = append(c, buf, transformingIndex, true);
        transformingIndex++;

        // Escaping makes the output longer than the input, so later writes may need to grow the buffer.
        overflowBuf = true;
      } else {
        buf = append(l, buf, transformingIndex, overflowBuf);
        transformingIndex++;
      }
      pos++;
    }
    try {
      // Only the first transformingIndex bytes form the result; the rest of the buffer is spare
      // capacity.
      return new String(buf, 0, transformingIndex, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Decodes the provided %-encoded String.
   * This is, for instance, an alternative to URLDecoder to convert
   * "A%20B" into "A B". URLDecoder returns "A B" for "A+B".
   *
   * @param toDecode the %-encoded String.
   */
  public static String decode(String toDecode) {
    byte[] bs;
    try {
      bs = toDecode.getBytes("UTF-8");
    } catch (Exception e1) {
      throw new RuntimeException(e1);
    }
    // Each escape turns three input bytes into one, so output never exceeds input length and the
    // buffer never grows.
    byte[] buffer = new byte[bs.length];
    int pos = 0;
    int i = 0;
    while (i < bs.length) {
      if (bs[i] == '%') {
        // Requires two bytes after the '%'; "A%2" fails here.
        if (i + 2 >= bs.length)
          throw new UriParseException("Incomplete %-escape in " + toDecode);
        int c1 = Character.digit((char) bs[++i], 16);
        byte c2 = bs[++i];
        c2 = (byte) Character.digit((char) c2, 16);
        if (c1 < 0 || c2 < 0)
          throw new UriParseException("Invalid %-escape in " + toDecode);
        // "%20" gives 2*16+0 = 32, the space in "A B".
        buffer[pos] = (byte) (c1 * 16 + c2);
      } else {
        buffer[pos] = bs[i];
      }
      i++;
      pos++;
    }
    try {
      return new String(buffer, 0, pos, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Letters and digits follow Character's Unicode rules, plus '%' and '_'.
   */
  static boolean isValidVariableChar(char charAt) {
    return Character.isLetterOrDigit(charAt) || charAt == '%' || charAt == '_';
  }
}
