package com.torneno.core.expr.fn.text;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Arrays;
import java.util.Set;

public class PadLeft extends PublicSignature {

  public static final String FN_NAME = "padleft";

  public PadLeft() {
    super(Type.STRING, Type.STRING, Type.INTEGER);
  }

  @Override
  protected Value op(boolean[] optional, Value[] params) {
    String stringToPad = (String) params[0].getValue();

    // Null okay, in 2nd parameter -- treat it as 0
    int newStringLength = 0;
    if (!params[1].isNull()) {
      newStringLength = (Integer) params[1].getValue();
    }

    return Type.STRING.valueOf(padLeft(stringToPad, newStringLength));
  }

  /**
   * Pads with leading spaces to newStringLength characters, e.g. ("ab", 5) gives "   ab". If the
   * target is not positive or not longer than the string, the input itself comes back unchanged.
   */
  public static String padLeft(String stringToPad, int newStringLength) {
    String retVal = stringToPad;

    // Determine how much padding we need
    if (newStringLength > retVal.length() && newStringLength > 0 && retVal.length() < Constants.MAX_PAD) {

      // Cap the padded length at 65536 characters
      if (newStringLength > Constants.MAX_PAD) {
        // Upper bound on the allocated array, so any larger request yields exactly 65536
        // characters.
        newStringLength = Constants.MAX_PAD;
      }

      // Create a new string using char array
      //
      // This array needs to display original string with enough spaces
      // to extend it
      char[] paddedStringAsChars = new char[newStringLength];

      // Fill all chars initially with spaces, but then overwrite with original string
      Arrays.fill(paddedStringAsChars, ' ');

      // Put the char representation of old string into the new char array at the end of the padding
      int startOffsetLocationInCharArray = newStringLength - stringToPad.length();
      // Copies into the last stringToPad.length() slots. With the example above the offset is 5 -
      // 2 = 3.
      stringToPad.getChars(0, stringToPad.length(), paddedStringAsChars, startOffsetLocationInCharArray);
      retVal = new String(paddedStringAsChars);
    }
    return retVal;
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
