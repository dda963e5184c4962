/*
 * Returns a substring picked by a 1-based start position and a length. op replaces a null text
 * with empty, and a null start or length with zero, before calling mid, which returns empty for
 * out-of-range input and clips lengths that run past the end.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class Mid extends PublicSignature
{
  public static final String FN_NAME = "mid";

  /**
   * Construct a text substring function evaluation for the explicit case of a scalar argument string.
   */
  public Mid()
  {
    super(Type.STRING, new Type[] { Type.STRING, Type.INTEGER, Type.INTEGER });
  }

  @Override
  protected Value op (final boolean[] scalar, final Value[] params)
  {
    // Text argument
    String text = (String) params[0].getValue();
    if (text == null) {
      text = "";
    }

    // Starting position
    Integer start = (Integer) params[1].getValue();
    // A null start becomes 0, which mid rejects as below 1, so the result is empty; a null length
    // gives empty the same way.
    if (start == null) {
      start = 0;
    }

    // Length
    Integer length = (Integer) params[2].getValue();
    if (length == null) {
      length = 0;
    }

    // General substring
    String result = mid(text, start, length);

    return Type.STRING.valueOf(result);

  }

  public static String mid(String text, int start, int length)
  {
    int strLength = text.length();
    // Start is 1-based; with "hello", a start of 6 or 0, or a length of 0, returns "".
    if (length < 1 || start < 1 || start > strLength) {
      return "";
    }
    // Lengths past the end are clipped: "hello", start 2, length 10 gives 10 > 3, so substring(1)
    // returns "ello".
    if (length > strLength - start) {
      return text.substring(start - 1);
    }
    // The 1-based start becomes a 0-based index: "hello", start 2, length 3 gives substring(1, 4),
    // which is "ell".
    return text.substring(start - 1, start - 1 + length);
  }

  @Override
  public Structure analyze (final StructureBindings b, final String[] fn, final Structure... p) 
  {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }
  
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes()
  {
      return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
