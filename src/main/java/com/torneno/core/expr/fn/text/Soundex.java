package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.UniformStringNoNullCheck;

import java.util.Set;

/**
 * Computes the Soundex code of a string: a four character code based on
 * the sound of the string.
 */
public class Soundex extends UniformStringNoNullCheck {
  /**
   * Mapping from character to Soundex digit.
   */
  private static char[] SOUNDEX_MAPPER = new char[256];

  /**
   * Character used to fill out Soundex codes.
   */
  private static final char TRAILING_CHAR = '0';

  /**
   * Code for H and W. Such characters are skipped without changing the last
   * digit, so equal codes on both sides of them are written only once.
   */
  private static final char CONTROL_REPEAT_WHEN_FOUND_CHAR = '8';

  /**
   * Code for characters that add no digit, such as vowels and non-letters.
   */
  private static final char CONTROL_DEFAULT_CHAR = '9';

  /**
   * The length of soundex codes in our implementation of this algorithm.
   */
  private static final int SOUNDEX_LENGTH = 4;

  /**
   * The size of {@link #SOUNDEX_MAPPER}.
   */
  private static final int SOUNDEX_MAPPER_LENGTH = 256;

  public static final String FN_NAME = "soundex";

  private static char soundexMap(final char c) {
    // Characters outside the 256-entry table add no digit, like non-letters.
    return c < SOUNDEX_MAPPER_LENGTH && c >= 0 ? SOUNDEX_MAPPER[c] : CONTROL_DEFAULT_CHAR;
  }

  private static void setSoundexMapper(final char c, final char value) {
    // Both cases are stored so lookups need no case conversion.
    SOUNDEX_MAPPER[Character.toLowerCase(c)] = value;
    SOUNDEX_MAPPER[Character.toUpperCase(c)] = value;
  }

  private static void setSoundexMapper(final String str, final char value) {
    final int l = str.length();
    for (int i = 0; i < l; i++) {
      setSoundexMapper(str.charAt(i), value);
    }
  }

  static {
    // initialize the invalid characters in the SOUNDEX_MAPPER
    for (int i = 0; i < SOUNDEX_MAPPER_LENGTH; i++) {
      SOUNDEX_MAPPER[i] = CONTROL_DEFAULT_CHAR;
    }

    // set the mapping characters in SOUNDEX_MAPPER
    setSoundexMapper("bfpv", '1');
    setSoundexMapper("cgjkqsxz", '2');
    setSoundexMapper("dt", '3');
    setSoundexMapper("l", '4');
    setSoundexMapper("mn", '5');
    setSoundexMapper("r", '6');
    setSoundexMapper("hw", '8');
  }

  /**
   * Calculates the Soundex code for the given String.
   * 
   * <p>
   * Returns <code>null</code> for <code>null</code> and <code>" 000"</code>
   * for an empty {@link String}.
   * </p>
   * 
   * @param value the text to encode
   * @return The Soundex code associated with <code>value</code>.
   */
  public static String soundex(final String value) {
    if (value == null) return null;
    // Empty input gives a space followed by three zeros, not a letter code.
    if (value.length() == 0) return " 000";

    final StringBuilder soundex = new StringBuilder(SOUNDEX_LENGTH);
    // start with the first character of the string, upper-cased
    soundex.append(Character.isLowerCase(value.charAt(0)) ? Character.toUpperCase(value.charAt(0)) : value.charAt(0));

    final int len = value.length();
    // Seeding with the first letter's code stops a same-coded second letter being written:
    // "Pfister" gives "P236", not "P123".
    char lastDigit = soundexMap(value.charAt(0)); // has to be initialized to start with
    for (int i = 1; i < len; i++) {
      char digit = soundexMap(value.charAt(i));
      // H and W leave lastDigit unchanged while vowels reset it, so "Ashcraft" gives "A261": the c
      // after h is dropped as a repeat of s.
      if (digit != CONTROL_REPEAT_WHEN_FOUND_CHAR) {
        if (digit != CONTROL_DEFAULT_CHAR && digit != lastDigit) {
          soundex.append(digit);
          if (soundex.length() >= SOUNDEX_LENGTH) break; // done as soon as the code has 4 characters
        }
        lastDigit = digit;
      }
    }
    // found fewer than four digits in the Soundex encoding which means the 
    // rest are zeros
    while (soundex.length() < SOUNDEX_LENGTH) {
      soundex.append(TRAILING_CHAR);
    }
    return soundex.toString();
  }

  @Override
  public String op(String str) {
    // Null input returns null.
    return soundex(str);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
