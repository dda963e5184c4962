package com.torneno.core.expr.portable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonRuntimeException extends RuntimeException
{
  private final Serializable received;
  private final Serializable[] expected;

  protected JsonRuntimeException(String msg, Object received, Serializable... expected)
  {
    super(msg);
    if (received == null)
    {
      this.received = null;
    }
    else
    {
      // A received value that is not serializable is kept as its toString, so the exception itself
      // stays serializable.
      this.received = (received instanceof Serializable) ? (Serializable)received : received.toString();
    }
    this.expected = expected;
  }

  protected JsonRuntimeException(Throwable t)
  {
    super(t);
    this.received = null;
    this.expected = null;
  }
  
  /**
   * Get what was actually received.
   * @return the received value
   */
  public Object getReceived()
  {
    return received;
  }
  
  /**
   * Get what was expected.
   * @return list of what was expected
   */
  public List getExpected()
  {
    // Returns a new list on each call. It is empty when no expectations were recorded, as after
    // wrap.
    List list = new ArrayList<>();
    if (expected != null)
    {
      for (Serializable expectation : expected)
      {
        list.add(expectation);
      }
    }
    return list;
  }

  private final static String stringOf(final Object t)
  {
    if (t instanceof Character)
    {
      Character c = (Character) t;
      // For example, 'A' appears as Character [A:65].
      return "Character [" + c + ":"+(int)c+"]";
    }

    return (t == null) ? "null" : t.toString();
  }

  public static void receivedButExpectedMessage(final StringBuilder sb, final Object received, final Serializable... expected)
  {
    // For example, received "abc" with expected NULL gives Expected [null], but received [abc
    // class java.lang.String]. With nothing expected the message starts with Received [, and a
    // null received adds no class.
    if (expected != null && expected.length > 0)
    {
      sb.append("Expected [");

      final int N = expected.length;
      sb.append(stringOf(expected[0]));
      for (int i = 1; i < N; i++)
      {
        sb.append(", ").append(stringOf(expected[i]));
      }
      sb.append("], but received [");
    }
    else
    {
      sb.append("Received [");
    }
    sb.append(stringOf(received));
    if (received != null)
    {
      sb.append(' ').append(received.getClass());
    }
    sb.append(']');
  }
  
  /**
   * Received token at sequence, but at expected json element type
   * @param sequence the number beginning at zero of this token as a sequence in the JSON input, e.g. within the JsonTokenList 
   * @param received the element at the sequence
   * @param expected the expected token type (from the token test)
   * @return never returns; the JsonRuntimeException is always thrown
   */
  public static JsonRuntimeException receivedAtButExpected(int sequence, Object received, Serializable... expected)
  {
    StringBuilder sb = new StringBuilder();
    receivedButExpectedMessage(sb, received, expected);
    sb.append(" at token number [").append(sequence).append(']');
    // This throws rather than returns. The return type lets callers write throw
    // receivedAtButExpected(...), so the compiler treats the call as ending the path.
    throw new JsonRuntimeException(sb.toString(), received, expected);
  }
  
  public static JsonRuntimeException receivedButExpected(Object received, Serializable... expected)
  {
    StringBuilder sb = new StringBuilder();
    receivedButExpectedMessage(sb, received, expected);
    throw new JsonRuntimeException(sb.toString(), received, expected);
  }

  public static JsonRuntimeException receivedAtButExpectedHexCharacter(int sequence, Object received)
  {
    throw receivedAtButExpected(sequence, received, "Valid Hex Character, one of 0123456789abcdefABCDEF");
  }

  public static JsonRuntimeException receivedButExpectedHexCharacter(Object received)
  {
    throw receivedButExpected(received, "Valid Hex Character, one of 0123456789abcdefABCDEF");
  }
  
  public JsonRuntimeException atArrayElement(int arrayIndexBasedAtZero)
  {
    // Messages build up with each call, e.g. ... at field [a] at index [2], and received and
    // expected carry over.
    String message = this.getMessage()+" at index ["+arrayIndexBasedAtZero+"]";
    throw new JsonRuntimeException(message, received, expected); 
  }
  
  public JsonRuntimeException atFieldElement(String field)
  {
    String message = this.getMessage()+" at field ["+field+"]";
    throw new JsonRuntimeException(message, received, expected); 
  }

  public static JsonRuntimeException wrap(Throwable throwable)
  {
    // For wrapped exceptions, getReceived is null and getExpected is empty.
    throw new JsonRuntimeException(throwable);
  }
}
