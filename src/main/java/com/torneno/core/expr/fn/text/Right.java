/*
 * Returns the last characters of a string for the expression function right. op maps a null text
 * to "" and a null length to 0, then delegates to the static right.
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

public class Right extends PublicSignature {

  public static final String FN_NAME = "right";

  private static final int DEFAULT_LENGTH_IN_CHARS = 1;

  public Right() {
    super(Type.STRING, Type.STRING, Type.INTEGER);
    // Makes the second argument default to 1, so calling right with only the text returns its last
    // character.
    setDefaultParameters(null, Type.INTEGER.valueOf(Integer.valueOf(DEFAULT_LENGTH_IN_CHARS)));
  }

  @Override
  protected Value op(boolean[] optional, Value[] params) {
    String text = (String) params[0].getValue();
    if (text == null) {
      // null/""-->""
      text = "";
    }
    Integer textLength = (Integer) params[1].getValue();
    if (textLength == null) {
      textLength = 0;
    }
    return Type.STRING.valueOf(right(text, textLength));
  }

  public static String right(String text, int length) {
    // A zero or negative length gives "". A length at or beyond the text length returns the whole
    // text, so right("abc", 5) is "abc".
    if (length < 1) {
      return "";
    }
    if (length >= text.length()) {
      return text;
    }
    // right("abcdef", 2) takes the substring from index 6 - 2 = 4, giving "ef".
    return text.substring(text.length() - length);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] names, Structure... inputs) {
    // Reports the same STRING / LIST_OF_STRING structure whatever the inputs are.
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
