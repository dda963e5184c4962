/*
 * Reads values from a JsonTokenList through a cursor that only moves forward, except when seek or
 * a scan repositions it. Typed readers such as nextInteger, nextDouble and nextString each take
 * one token with next, turn the NULL keyword into a Java null, convert number or string tokens,
 * and throw JsonRuntimeException for anything else. The expect methods take one token and demand a
 * given keyword or string. The scan methods search forward within one token sequence, then seek to
 * the match and consume it. Keyword instances compare by identity, so keyword tests match only the
 * shared static constants.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.storage.StorageVariant;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A reader over a list of JSON tokens.
 *
 */
public final class JsonReader
{
  public static final String JSON_KEY_ID_ANNOTATION = "id";
  public static final String NAN_STRING = "NaN";
  public static final String NEGATIVE_INFINITY_STRING = "-Infinity";
  public static final String POSITIVE_INFINITY_STRING = "Infinity";


  /**
   * Shared by the constructors that take no JsonConstants, built from a default
   * JsonConstantsBuilder.
   */
  private final static JsonConstants DEFAULT_JSON_CONSTANTS = new JsonConstants(new JsonConstantsBuilder());

  /**
   * Keyword.equals is identity, so these static instances are the only values that keyword checks
   * such as NULL.equals(token) or expectKeyword will accept.
   */
  public final static Keyword NULL = new Keyword("null");
  public final static Keyword TRUE = new Keyword("true");
  public final static Keyword FALSE = new Keyword("false");

  public final static Keyword OPEN_BRACKET = new Keyword('[');
  public final static Keyword CLOSE_BRACKET = new Keyword(']');

  public final static Keyword OPEN_BRACE = new Keyword('{');
  public final static Keyword CLOSE_BRACE = new Keyword('}');

  public final static Keyword COMMA = new Keyword(',');
  public final static Keyword COLON = new Keyword(':');

  /**
   * Used only as labels in error messages to name the kinds of token a reader accepts.
   */
  private final static Keyword CAT_NUMBER = new Keyword("Number");
  private final static Keyword CAT_STRING = new Keyword("String");

  /**
   * Index of the next token that next will return; it starts at zero and next advances it by one.
   */
  private int cursor;

  private final JsonTokenList jsonTokenList;
  private JsonConstants jsonConstants;

  public JsonReader(JsonTokenList jsonTokenList)
  {
    this(jsonTokenList, DEFAULT_JSON_CONSTANTS);
  }

  public JsonReader(JsonTokenList jsonTokenList, JsonConstants jsonConstants)
  {
    // Null arguments are rejected here, so every other method can use both fields without a null
    // check.
    if (jsonTokenList == null)
    {
      throw new NullPointerException("jsonTokenList");
    }
    if (jsonConstants == null)
    {
      throw new NullPointerException("jsonConstants");
    }
    this.jsonTokenList = jsonTokenList;
    this.jsonConstants = jsonConstants;
  }

  /**
   * The Reader and String constructors build a JsonTokenList from the input and then delegate to
   * the token list constructors.
   */
  public JsonReader(Reader jsonReader) throws IOException
  {
    this(new JsonTokenList(jsonReader));
  }

  public JsonReader(Reader jsonReader, JsonConstants jsonConstants) throws IOException
  {
    this(new JsonTokenList(jsonReader), jsonConstants);
  }

  public JsonReader(String jsonString) throws IOException
  {
    this(new StringReader(jsonString));
  }

  public JsonReader(String jsonString, JsonConstants jsonConstants) throws IOException
  {
    this(new StringReader(jsonString), jsonConstants);
  }

  /**
   * Returns this so it can be chained after construction.
   */
  public JsonReader setJsonConstants(JsonConstants jsonConstants)
  {
    this.jsonConstants = jsonConstants;
    return this;
  }

  public JsonConstants getJsonConstants()
  {
    return jsonConstants;
  }

  /**
   * Returns the token at the cursor without consuming it.
   */
  public Serializable peekToken()
  {
    return jsonTokenList.get(cursor);
  }

  private Serializable peekNextToken()
  {
    // Returns null when the cursor is on the last token or past it, so callers can compare without
    // a bounds check.
    return (cursor >= -1 && cursor < jsonTokenList.size()-1)
           ? jsonTokenList.get(cursor+1)
           : null;
  }

  public Serializable next()
  {
    return jsonTokenList.get(cursor++);
  }

  public int getCursor()
  {
    return this.cursor;
  }

  /**
   * Only positions of existing tokens are accepted, so the cursor can never be set to size, the
   * position just past the end.
   */
  public void seek(int cursor)
  {
    if (cursor < 0)
    {
      throw new IllegalArgumentException("Cannot set negative cursor");
    }
    if (cursor>= size())
    {
      throw new IllegalArgumentException("Cannot set cursor beyond end");
    }

    this.cursor = cursor;
  }

  public int size()
  {
    return this.jsonTokenList.size();
  }

  /**
   * Gets the depth of the token at the cursor, where zero is the top level.
   * @return the depth
   */
  public int getDepth()
  {
    return this.jsonTokenList.getJsonTokenDepth(this.cursor);
  }

  /**
   * Gets the json token sequence identity of the token at the cursor.
   *
   * @return the json token sequence
   */
  public int getSequence()
  {
    return this.jsonTokenList.getJsonTokenSequence(this.cursor);
  }

  /**
   * Scans forward for jsonToken, bounded by the json token sequence.
   * @param jsonToken
   * @param fromTokenNumber
   * @param inSequence
   * @return the token number found, or -1 if not found
   */
  public int scanFor(Object jsonToken, int fromTokenNumber, int inSequence)
  {
    return this.jsonTokenList.scanFor(jsonToken, fromTokenNumber, inSequence);
  }

  /**
   * Both shorter overloads bound the scan by the sequence of the token at the current cursor, not
   * of the token at fromTokenNumber.
   */
  public int scanFor(Object jsonToken, int fromTokenNumber)
  {
    return this.jsonTokenList.scanFor(jsonToken, fromTokenNumber, getSequence());
  }

  public int scanFor(Object jsonToken)
  {
    return this.jsonTokenList.scanFor(jsonToken, this.cursor, getSequence());
  }

  /**
   * Scans for the expected jsonToken from the given token number.
   * The cursor (with the returned Token value) is positioned after this token.
   * @param fromTokenNumber
   * @param jsonToken
   * @return the jsonToken or null if not found
   */
  public Object expectOrScan(int fromTokenNumber, Object jsonToken)
  {

    int tokenNumber = scanFor(jsonToken, fromTokenNumber);
    if (tokenNumber == -1)
    {
      return null;
    }
    // After seek and next the cursor sits just past the found token.
    seek(tokenNumber);

    return next();
  }

  /**
   * Scans for the expected jsonToken followed by thenJsonToken from the given token number.
   * The cursor (with the returned Token value) is positioned after this token.
   * @param fromTokenNumber
   * @param jsonToken
   * @param thenJsonToken
   * @return the jsonToken or null if not found
   */
  public Object expectOrScanThen(int fromTokenNumber, Object jsonToken, Object thenJsonToken)
  {

    int tokenNumber = fromTokenNumber;

    // Each pass finds the next jsonToken and accepts it only if the token right after it equals
    // thenJsonToken. For example, scanning for "a" then COLON over "a", COMMA, "a", COLON rejects
    // the first match and resumes at the next position, because tokenNumber is incremented, then
    // returns the second "a" with the cursor on COLON.
    while (true)
    {
      tokenNumber = scanFor(jsonToken, tokenNumber);
      if (tokenNumber == -1)
      {
        return null;
      }
      seek(tokenNumber);

      Object thenToken = peekNextToken();
      if (thenJsonToken.equals(thenToken))
      {
        return next();
      }
      tokenNumber++;
    }
  }


  /**
   * Integer.MIN_VALUE stands for a null integer, so a token of -2147483648 reads as null rather
   * than as that number.
   */
  public static Integer applyMinValueNull(int result)
  {
    return (Integer.MIN_VALUE == result) ? null : result;
  }
  
  /**
   * NaN is mapped to null here, so a numeric token whose conversion yields NaN becomes null.
   */
  public static Double applyMinValueNull(double result)
  {
    return (Double.isNaN(result)) ? null : result;
  }

  public Integer nextInteger()
  {
    Serializable token = next();

    if (NULL.equals(token))
    {
      return null;
    }

    // Each conversion is exact. BigDecimal 3.5 or BigInteger 2^31 raise ArithmeticException, and
    // the string "x" raises NumberFormatException, and both are rethrown as JsonRuntimeException
    // by wrap.
    try
    {
      if (token instanceof BigInteger)
      {
        return applyMinValueNull(StorageVariant.intValueExact((BigInteger) token));
      }

      if (token instanceof BigDecimal)
      {
        return applyMinValueNull(((BigDecimal)token).intValueExact());
      }

      if (token instanceof String)
      {
        return applyMinValueNull(Integer.parseInt((String)token));
      }
    }
    catch (NumberFormatException e)
    {
      throw JsonRuntimeException.wrap(e);
    }
    catch (ArithmeticException e)
    {
      throw JsonRuntimeException.wrap(e);
    }

    // The value may be wrapped in an object annotated with an id key
    if (OPEN_BRACE.equals(token))
    {
      // Reads an integer wrapped as {"id": value}. The tokens {, "id", :, 42, } return 42, and the
      // recursive call also accepts null or a further wrapped value.
      expectString(JSON_KEY_ID_ANNOTATION);
      expectKeyword(COLON);
      Integer value = nextInteger();
      expectKeyword(CLOSE_BRACE);
      return value;
    }

    throw JsonRuntimeException.receivedButExpected(token, NULL, CAT_NUMBER, CAT_STRING, OPEN_BRACE);
  }

  public Double nextDouble()
  {
    Serializable token = next();

    if (NULL.equals(token))
    {
      return null;
    }

    if (token instanceof BigInteger)
    {
      return applyMinValueNull(((BigInteger)token).doubleValue());
    }

    if (token instanceof BigDecimal)
    {
      return applyMinValueNull(((BigDecimal)token).doubleValue());
    }

    if (token instanceof String)
    {
      String s = (String) token;
      // These three strings are tested before parsing so that they give the special double values
      // instead of going through applyMinValueNull. A literal "NaN" therefore returns NaN, not
      // null.
      if (POSITIVE_INFINITY_STRING.equals(s))
      {
        return Double.POSITIVE_INFINITY;
      }
      if (NEGATIVE_INFINITY_STRING.equals(s))
      {
        return Double.NEGATIVE_INFINITY;
      }
      if (NAN_STRING.equals(s))
      {
        return Double.NaN;
      }

      return applyMinValueNull(Double.parseDouble((String)token));
    }

    throw JsonRuntimeException.receivedButExpected(token, NULL, CAT_NUMBER, CAT_STRING);
  }

  public BigInteger nextBigInteger()
  {
    Serializable token = next();

    if (NULL.equals(token))
    {
      return null;
    }

    if (token instanceof BigInteger)
    {
      return (BigInteger)token;
    }

    if (token instanceof BigDecimal)
    {
      // toBigIntegerExact throws ArithmeticException for a fractional token such as 1.5, and it is
      // not wrapped here.
      return ((BigDecimal)token).toBigIntegerExact();
    }

    if (token instanceof String)
    {
      return new BigInteger((String)token);
    }

    throw JsonRuntimeException.receivedButExpected(token, NULL, CAT_NUMBER, CAT_STRING);
  }

  public BigDecimal nextBigDecimal()
  {
    Serializable token = next();

    if (NULL.equals(token))
    {
      return null;
    }

    if (token instanceof BigInteger)
    {
      return new BigDecimal((BigInteger)token);
    }

    if (token instanceof BigDecimal)
    {
      return (BigDecimal)token;
    }

    if (token instanceof String)
    {
      return new BigDecimal((String)token);
    }

    throw JsonRuntimeException.receivedButExpected(token, NULL, CAT_NUMBER, CAT_STRING);
  }

  public String nextString()
  {
    Serializable token = next();

    if (NULL.equals(token))
    {
      return null;
    }

    if (token instanceof String)
    {
      return (String)token;
    }

    // A number token becomes its decimal text, so BigInteger 7 reads as "7".
    if (token instanceof Number)
    {
      return token.toString();
    }

    throw JsonRuntimeException.receivedButExpected(token, NULL, CAT_NUMBER, CAT_STRING);
  }

  public void expectKeyword(Keyword expectObject)
  {
    Object token = next();
    // The comparison is by reference, which agrees with Keyword.equals.
    if (expectObject != token)
    {
      throw JsonRuntimeException.receivedButExpected(token, expectObject);
    }
  }

  public void expectString(String expectString)
  {
    Object token = next();
    if (!expectString.equals(token))
    {
      throw JsonRuntimeException.receivedButExpected(token, expectString);
    }
  }

  public void expectString(String expectString, String orString)
  {
    Object token = next();
    // The nested ifs throw only when the token matches none of the choices, yet the message names
    // only expectString.
    if (!expectString.equals(token))
    if (!orString.equals(token))
    {
      throw JsonRuntimeException.receivedButExpected(token, expectString);
    }
  }

  public void expectString(String expectString, String orString, String orString2)
  {
    Object token = next();
    if (!expectString.equals(token))
    if (!orString.equals(token))
    if (!orString2.equals(token))
    {
      throw JsonRuntimeException.receivedButExpected(token, expectString);
    }
  }

  @Override
  public String toString()
  {
    return jsonTokenList.toString();
  }


  /**
   * Wraps keyword text so that keyword tokens cannot be mistaken for JSON string values, which are
   * plain Strings in the token list.
   */
  public static final class Keyword implements Serializable, CharSequence
  {
    private final String keywordText;

    /**
     * Keyword from String
     * @param keyword must not be null
     */
    public Keyword(String keyword)
    {
      if (keyword == null)
      {
        throw new NullPointerException("keyword");
      }
      this.keywordText = keyword;
    }

    public Keyword(char keyword)
    {
      // Builds the one-character text, so OPEN_BRACKET has the text "[".
      this.keywordText = new String(new char[] {keyword});
    }

    @Override public int length()
    {
      return keywordText.length();
    }

    @Override public char charAt(int index)
    {
      return keywordText.charAt(index);
    }

    @Override public CharSequence subSequence(int start, int end)
    {
      return keywordText.subSequence(start,  end);
    }

    @Override
    public String toString()
    {
      return keywordText;
    }

    @Override
    public int hashCode()
    {
      // The hash comes from the text while equality is identity. Two distinct Keywords with the
      // same text share a hash but are never equal.
      return keywordText.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
      return obj == this;
    }
  }
}
