/*
 * Splices a replacement into a string for the expression function replace. The arguments are the
 * text, a 1-based start, a count of characters to remove, and the new text. The static replace
 * clamps the start into the string, trims the count so it stays inside the string, and joins the
 * prefix, the new text and the remaining suffix.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class Replace extends PublicSignature {

  public static final String FN_NAME = "replace";

  /**
   * Upper bound near Integer.MAX_VALUE checked before substring is called.
   */
  private static final int WSFULL_SIZE = Integer.MAX_VALUE - 1024;

  /**
   * Start positions are 1-based, and a missing start means the first character.
   */
  private static final int DEFAULT_START_INDEX = 1;

  public Replace() {
    super(Type.STRING, Type.STRING, Type.INTEGER, Type.INTEGER, Type.STRING);
  }

  @Override
  protected Value op(boolean[] optional, Value[] params, TalsatraScriptContext ctx) {
    String value = (String) params[0].getValue();
    // A null start or count stays null, so replace can apply its own defaults.
    Integer startIndex = (Integer) (params[1].isNull() ? null : params[1].getValue());
    Integer charsToReplace = (Integer) (params[2].isNull() ? null : params[2].getValue());
    String newValue = (String) params[3].getValue();

    return Type.STRING.valueOf(replace(value, startIndex, charsToReplace, newValue));
  }

  public static String replace(String value, Integer start, Integer numOfCharsToReplace, String newValue) {
    Integer startIndex = start == null ? DEFAULT_START_INDEX : start;
    // Converts to a 0-based index. A start past the end is pulled back to the last character:
    // "abc" with start 10 gives index 2.
    startIndex--;

    if (startIndex >= value.length()) {
      // index out of range, left-fill the new value string into the input value string
      startIndex = value.length() - 1;
    }
    if (startIndex < 0) {
      // index can not be negative, start from left-fill the new value string into the input value string
      startIndex = 0;
    }

    // Null or negative returns the string unchanged
    if (numOfCharsToReplace == null || numOfCharsToReplace < 0) {
      // A null or negative count returns the text untouched, even when the new text is not empty.
      return value;
    }

    // For "abc" at index 2 with count 5, the count shrinks to 1, so only the last character is
    // replaced.
    if (numOfCharsToReplace + startIndex >= value.length()) {
      // number of characters to be replaced is too long, and extends past end of string
      numOfCharsToReplace = value.length() - startIndex;
    }

    int i1 = numOfCharsToReplace + startIndex;
    int charsLeftToReplace = value.length() - i1;
    // If the count is so large that count plus start overflows, the clamp above is skipped. The
    // tail length here then goes negative and the call throws. For example, with length 6, a count
    // of Integer.MAX_VALUE and index 2, the tail is negative.
    if (startIndex >= WSFULL_SIZE || charsLeftToReplace >= WSFULL_SIZE || charsLeftToReplace < 0) {
      throw new IllegalArgumentException("Cannot replace " + numOfCharsToReplace + " characters at index " + startIndex + ".");
    }

    Integer numOfCharsToReplaceMin = Math.min(numOfCharsToReplace, value.length() - startIndex);
    Integer startPlusChars = startIndex + numOfCharsToReplaceMin;
    // For "abcdef", start 3, count 2 and "XY", this gives "ab" + "XY" + "ef" = "abXYef". An empty
    // text yields just the new text.
    return value.substring(0, startIndex) + newValue + value.substring(startPlusChars);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] names, Structure... inputs) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
