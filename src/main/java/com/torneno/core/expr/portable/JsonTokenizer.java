/*
 * Turns a character stream into JSON tokens one at a time, keeping a one-character lookahead in ch
 * that the constructor fills with the first read. Callers alternate skipWhitespace, which moves
 * past whitespace and returns the lookahead (or -1 at end of input), with readOneToken. That
 * method dispatches on the lookahead and returns a shared keyword for punctuation and literals, a
 * String for quoted text, or a BigInteger or BigDecimal for numbers. Every reader leaves ch on the
 * first character after its token, so the next call starts in the right place. Errors raise
 * JsonRuntimeException tagged with the running token count.
 */
package com.torneno.core.expr.portable;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Tokenizes JSON data.
 *
 */
final class JsonTokenizer {

  /**
   * Radix used when accumulating exponent digits in readNumber.
   */
  private static final int NUMERIC_BASE_10 = 10;

  /**
   * Default used when no initialCapacity is specified in the constructor.
   */
  private static final int EXPECTED_COUNT_OF_TOKENS = 256;

  public static final int NOT_FOUND = -1;

  private static final int NIBBLE_3_BITSHIFT = 12;

  private static final int NIBBLE_2_BITSHIFT = 8;

  private static final int NIBBLE_1_BITSHIFT = 4;

  private static final int INVALID_HEX_DIGIT = -1;

  private static final int LOOKUP_TABLE_SIZE = 256;

  /**
   * Indexed by character code; every entry is INVALID_HEX_DIGIT except the characters filled in by
   * the static block below, so a lookup is a single array read.
   */
  private static final int[] HEX_DIGITS = new int[LOOKUP_TABLE_SIZE];

  static {
    for (int i = 0; i < LOOKUP_TABLE_SIZE; i++) {
      HEX_DIGITS[i] = INVALID_HEX_DIGIT;
    }
    HEX_DIGITS['0'] = 0;
    HEX_DIGITS['1'] = 1;
    HEX_DIGITS['2'] = 2;
    HEX_DIGITS['3'] = 3;
    HEX_DIGITS['4'] = 4;
    HEX_DIGITS['5'] = 5;
    HEX_DIGITS['6'] = 6;
    HEX_DIGITS['7'] = 7;
    HEX_DIGITS['8'] = 8;
    HEX_DIGITS['9'] = 9;
    HEX_DIGITS['a'] = 10;
    HEX_DIGITS['b'] = 11;
    HEX_DIGITS['c'] = 12;
    HEX_DIGITS['d'] = 13;
    HEX_DIGITS['e'] = 14;
    HEX_DIGITS['f'] = 15;
    HEX_DIGITS['A'] = 10;
    HEX_DIGITS['B'] = 11;
    HEX_DIGITS['C'] = 12;
    HEX_DIGITS['D'] = 13;
    HEX_DIGITS['E'] = 14;
    HEX_DIGITS['F'] = 15;
  }

  private static final JsonReader.Keyword NULL = JsonReader.NULL;

  private static final String INVALID_NULL_MESSAGE = "Invalid null";

  private static final JsonReader.Keyword TRUE = JsonReader.TRUE;

  private static final String INVALID_TRUE_MESSAGE = "Invalid true";

  private static final JsonReader.Keyword FALSE = JsonReader.FALSE;

  private static final String INVALID_FALSE_MESSAGE = "Invalid false";

  private static final JsonReader.Keyword OPEN_BRACKET = JsonReader.OPEN_BRACKET;

  private static final JsonReader.Keyword CLOSE_BRACKET = JsonReader.CLOSE_BRACKET;

  private static final JsonReader.Keyword OPEN_BRACE = JsonReader.OPEN_BRACE;

  private static final JsonReader.Keyword CLOSE_BRACE = JsonReader.CLOSE_BRACE;

  private static final JsonReader.Keyword COMMA = JsonReader.COMMA;

  private static final JsonReader.Keyword COLON = JsonReader.COLON;

  /**
   * Incremented at the start of each readOneToken, so the first token is number 0; it is only used
   * in error messages.
   */
  private int tokenNumber = -1;
  private final Reader reader;
  /**
   * The lookahead character, or -1 once the reader is exhausted; each token reader must leave it
   * on the character just past its token.
   */
  private int ch;

  /**
   * Creates a tokenizer reading from the given reader.
   *
   * @param reader
   * @param initialCapacity
   * @throws IOException
   */
  public JsonTokenizer(final Reader reader, final int initialCapacity) throws IOException {
    if (initialCapacity < 1) {
      throw new IllegalArgumentException("Cannot pass negative initialCapacity [" + initialCapacity + "]");
    }
    if (reader == null) {
      throw new NullPointerException("reader");
    }
    this.reader = reader;
    // Fills the lookahead so that skipWhitespace and readOneToken can inspect the first character
    // without reading.
    ch = reader.read();
  }

  /**
   * Creates a tokenizer reading from the given reader.
   *
   * @param reader
   * @throws IOException
   */
  public JsonTokenizer(final Reader reader) throws IOException {
    this(reader, EXPECTED_COUNT_OF_TOKENS);
  }

  /**
   * Creates a tokenizer reading from the given JSON text.
   *
   * @param json
   * @param initialCapacity
   * @throws IOException
   */
  public JsonTokenizer(final String json, final int initialCapacity) throws IOException {
    this(new StringReader(json), initialCapacity);
  }

  /**
   * Creates a tokenizer reading from the given JSON text.
   *
   * @param json
   * @throws IOException
   */
  public JsonTokenizer(final String json) throws IOException {
    this(new StringReader(json));
  }

  /**
   * Returns -1 at end of input, since -1 is not whitespace; the token list uses that value as its
   * stop signal.
   */
  int skipWhitespace() throws IOException {
    while (Character.isWhitespace(ch)) {
      ch = reader.read();
    }
    return ch;
  }

  /**
   * Single-character tokens consume their character here, and the other branches hand off to
   * readers that consume the rest themselves. Only a leading '-' or digit selects readNumber, so
   * input such as "+1" or ".5" falls to the default branch.
   */
  Serializable readOneToken() throws IOException {
    tokenNumber++;
    final int receivedCharacter = ch;
    switch (receivedCharacter) {
      case '[':
        ch = reader.read();
        return OPEN_BRACKET;
      case ']':
        ch = reader.read();
        return CLOSE_BRACKET;
      case '{':
        ch = reader.read();
        return OPEN_BRACE;
      case '}':
        ch = reader.read();
        return CLOSE_BRACE;
      case ',':
        ch = reader.read();
        return COMMA;
      case ':':
        ch = reader.read();
        return COLON;
      case 't':
        readTrue();
        return TRUE;
      case 'f':
        readFalse();
        return FALSE;
      case 'n':
        readNull();
        return NULL;
      case '"':
        return readString();
      case '-':
        return readNumber();
      case '0':
        return readNumber();
      case '1':
        return readNumber();
      case '2':
        return readNumber();
      case '3':
        return readNumber();
      case '4':
        return readNumber();
      case '5':
        return readNumber();
      case '6':
        return readNumber();
      case '7':
        return readNumber();
      case '8':
        return readNumber();
      case '9':
        return readNumber();
      default:
        // At end of input ch is -1, which lands here and is reported as "End of File".
        throw JsonRuntimeException.receivedAtButExpected(
            tokenNumber, receivedCharacterMessage(receivedCharacter), "One of []{},:\"ntf-0123456789");
    }
  }

  private static String receivedCharacterMessage(final int receivedCharacter) {
    if (receivedCharacter == -1) {
      return "End of File";
    }
    else {
      return "Character code " + receivedCharacter + " [" + (char) receivedCharacter + "]";
    }
  }

  /**
   * Collects the sign and all digits, fraction digits included, into one unscaled string and
   * tracks the decimal scale separately. Example: "12.5e2" gives digits "125" and scale 1 from the
   * fraction; the exponent 2 then lowers the scale to -1, giving 125 × 10^1 = 1250. Without '.',
   * 'e' or 'E' the result is a BigInteger, so "42" and "42.0" come back as different types.
   */
  private Number readNumber() throws IOException {
    final StringBuilder numberDigits = new StringBuilder();
    int characterOrdinal = ch;
    if (characterOrdinal == '-') {
      numberDigits.append((char) characterOrdinal);
      ch = reader.read();
    }
    while ((characterOrdinal = ch) >= '0' && characterOrdinal <= '9') {
      numberDigits.append((char) characterOrdinal);
      ch = reader.read();
    }
    if (characterOrdinal == '.' || characterOrdinal == 'e' || characterOrdinal == 'E') {
      int scale = 0;
      if (characterOrdinal == '.') {
        ch = reader.read();
        while ((characterOrdinal = ch) >= '0' && characterOrdinal <= '9') {
          scale++;
          numberDigits.append((char) characterOrdinal);
          ch = reader.read();
        }
      }
      characterOrdinal = ch;
      if (characterOrdinal == 'e' || characterOrdinal == 'E') {
        // The character after e is read into characterOrdinal so that an optional sign can be
        // tested before it is consumed.
        characterOrdinal = reader.read();
        ch = characterOrdinal;
        final boolean exponentIsPositive;
        if (characterOrdinal == '+') {
          exponentIsPositive = true;
          ch = reader.read();
        }
        else if (characterOrdinal == '-') {
          exponentIsPositive = false;
          ch = reader.read();
        }
        else {
          // With no sign, this character is the first exponent digit and stays in ch for the digit
          // loop below.
          exponentIsPositive = true;
        }
        int exponent = 0;
        while ((characterOrdinal = ch) >= '0' && characterOrdinal <= '9') {
          exponent = exponent * NUMERIC_BASE_10 + characterOrdinal - '0';
          ch = reader.read();
        }
        // A positive exponent lowers the BigDecimal scale.
        if (exponentIsPositive) {
          scale -= exponent;
        }
        else {
          scale += exponent;
        }
      }
      // The value is unscaled × 10^-scale; for example "1e3" gives digits "1" and scale -3, which
      // is 1000.
      return new BigDecimal(new BigInteger(numberDigits.toString()), scale);
    }
    else {
      return new BigInteger(numberDigits.toString());
    }
  }

  /**
   * Reads the next character into ch and fails unless it matches; the error text begins with the
   * raw character code, which is -1 at end of input.
   */
  private int expectCharacter(final char expectation, final String message) throws IOException {
    final int characterOrdinal = reader.read();
    ch = characterOrdinal;
    if (characterOrdinal != expectation) {
      throw JsonRuntimeException.receivedAtButExpected(tokenNumber, characterOrdinal + ": " + message, expectation);
    }
    return characterOrdinal;
  }

  /**
   * Entered with ch on 'n'; checks the remaining letters, then reads one more so that ch sits past
   * the keyword. The character that follows is not checked here, so it becomes the lookahead for
   * the next readOneToken.
   */
  private int readNull() throws IOException {
    expectCharacter('u', INVALID_NULL_MESSAGE);
    expectCharacter('l', INVALID_NULL_MESSAGE);
    expectCharacter('l', INVALID_NULL_MESSAGE);
    ch = reader.read();
    return ch;
  }

  /**
   * Same pattern as readNull, for the letters after 't'.
   */
  private int readTrue() throws IOException {
    expectCharacter('r', INVALID_TRUE_MESSAGE);
    expectCharacter('u', INVALID_TRUE_MESSAGE);
    expectCharacter('e', INVALID_TRUE_MESSAGE);
    ch = reader.read();
    return ch;
  }

  /**
   * Same pattern as readNull, for the letters after 'f'.
   */
  private int readFalse() throws IOException {
    expectCharacter('a', INVALID_FALSE_MESSAGE);
    expectCharacter('l', INVALID_FALSE_MESSAGE);
    expectCharacter('s', INVALID_FALSE_MESSAGE);
    expectCharacter('e', INVALID_FALSE_MESSAGE);
    ch = reader.read();
    return ch;
  }

  /**
   * Codes above 255 are rejected before the 256-entry table is read; a table entry of
   * INVALID_HEX_DIGIT also raises an error.
   */
  private int hexDigit(final int ch) {
    if (ch > 255) {
      throw JsonRuntimeException.receivedAtButExpectedHexCharacter(tokenNumber, ch);
    }
    final int hexDigit = HEX_DIGITS[ch & 0xFF];
    if (hexDigit == INVALID_HEX_DIGIT) {
      throw JsonRuntimeException.receivedAtButExpectedHexCharacter(tokenNumber, ch);
    }
    return hexDigit;
  }

  /**
   * Only end of input is rejected here; whether the character is a hex digit is checked later by
   * hexDigit.
   */
  private int expectHexChar(final String nibblePosition) throws IOException {
    final int hexDigit;
    if ((hexDigit = reader.read()) == -1) {
      throw JsonRuntimeException.receivedAtButExpected(
          tokenNumber, "end of String", nibblePosition + " Hex Character of Unicode Escape");
    }
    return hexDigit;
  }

  /**
   * All four characters are read before any is validated. Example: "00e9" gives 0<<12 | 0<<8 |
   * 14<<4 | 9 = 233.
   */
  private char readHexDigitsAsUnicodeChar() throws IOException {
    final int nibble3 = expectHexChar("First");
    final int nibble2 = expectHexChar("Second");
    final int nibble1 = expectHexChar("Third");
    final int nibble0 = expectHexChar("Fourth");
    return (char) (hexDigit(nibble3) << NIBBLE_3_BITSHIFT
        | hexDigit(nibble2) << NIBBLE_2_BITSHIFT
        | hexDigit(nibble1) << NIBBLE_1_BITSHIFT
        | hexDigit(nibble0));
  }

  /**
   * Called after the backslash with the escape letter. For 'u' the four hex characters are read
   * straight from the reader without touching ch, which readString's loop then refreshes with its
   * next read.
   */
  private void applyBackslashStringEscape(final StringBuilder stringBuilder, final char escape) throws IOException {
    switch (escape) {
      case 'n':
        stringBuilder.append('\n');
        break;
      case 't':
        stringBuilder.append('\t');
        break;
      case '"':
        stringBuilder.append('"');
        break;
      case '\'':
        stringBuilder.append('\'');
        break;
      case '\\':
        stringBuilder.append('\\');
        break;
      case 'u':
        stringBuilder.append(readHexDigitsAsUnicodeChar());
        break;
      case 'b':
        stringBuilder.append('\b');
        break;
      case 'f':
        stringBuilder.append('\f');
        break;
      case 'r':
        stringBuilder.append('\r');
        break;
      case '/':
        stringBuilder.append('/');
        break;
      default:
        throw JsonRuntimeException.receivedAtButExpected(tokenNumber, escape, "One of '\"\\bfnrtu");
    }
  }

  /**
   * Entered with ch on the opening quote; the loop header reads before each test, so that quote is
   * never appended. On the closing quote it reads one more character to refresh the lookahead and
   * returns. Any character other than a backslash or quote is copied unchanged.
   */
  private String readString() throws IOException {
    StringBuilder stringBuilder = new StringBuilder();
    for (ch = reader.read(); true; ch = reader.read()) {
      // Input that ends before the closing quote raises an error.
      if (ch == -1) {
        throw JsonRuntimeException.receivedAtButExpected(tokenNumber, "end of String", "Quote");
      }
      else if (ch == '"') {
        ch = reader.read();
        return stringBuilder.toString();
      }
      else if (ch == '\\') {
        ch = reader.read();
        char escape = (char) ch;
        applyBackslashStringEscape(stringBuilder, escape);
      }
      else {
        stringBuilder.append((char) ch);
      }
    }
  }

}
