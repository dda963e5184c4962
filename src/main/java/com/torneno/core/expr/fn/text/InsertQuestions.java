/*
 * Implements the insertquestions function, which turns a list of strings into a numbered block of
 * text ending in a fixed marker line. op unpacks the list and delegates to the static
 * insertQuestions.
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

public class InsertQuestions extends PublicSignature {
  public static final String FN_NAME = "insertquestions";
  
  public InsertQuestions() { 
    super(Type.STRING, new Type[]{Type.LIST_OF_STRING}, new boolean[]{true});
  }
  
  @Override protected Value op(final boolean[] scalar, final Value[] ps, TalsatraScriptContext ctx) {
    final String[] questions = (String[]) ps[0].getValue();
    return Type.STRING.valueOf(insertQuestions(questions));
  }
  
  /**
   * Numbering starts at 1, and each entry is followed by a blank line. Example: {"Why?","How?"}
   * gives "1. Why?\n\n2. How?\n\n<<<===>>>\r\n". A null element is appended as "null".
   */
  public static String insertQuestions(final String[] questions) {
    StringBuilder out = new StringBuilder();
    if (questions != null) {
      int n = 1;
      for (String s : questions) {
        out.append(n);
        out.append(". ");
        out.append(s);
        out.append("\n\n");
        n++;
      }
    }
    // The marker is added even when the array is null or empty, so the result is never empty. Note
    // that the marker ends with "\r\n" while the entries use "\n".
    out.append("<<<===>>>");
    out.append("\r\n");

    return out.toString();
  }
  
  @Override public Structure analyze(final StructureBindings type_bindings, final String[] names, final Structure... args) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
