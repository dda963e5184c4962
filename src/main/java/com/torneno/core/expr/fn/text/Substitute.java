/*
 * Replaces literal occurrences of one text inside another, either every occurrence or only the
 * n-th one, counting from 1. op unwraps the four parameters, falls back to 0 for a missing
 * instance, and calls the static substitute, which copies text into a buffer one match at a time.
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

public class Substitute extends PublicSignature {
  public static final String FN_NAME = "substitute";
  public static final int DEFAULT_INSTANCE = 0;

  public Substitute() {
    super(Type.STRING, new Type[] {Type.STRING, Type.STRING, Type.STRING, Type.INTEGER});
    setDefaultParameters(null, null, null, Type.INTEGER.valueOf(Integer.valueOf(DEFAULT_INSTANCE)));
  }

  @Override
  protected Value op(boolean[] evalParams, Value[] params, TalsatraScriptContext talsatraScriptContext ) {
    String text = (String) params[0].getValue();
    String oldText = (String)params[1].getValue();
    String newText = (String)params[2].getValue();

    // A null instance is treated as 0, so every occurrence is replaced.
    Integer instance = (Integer)params[3].getValue();
    if (instance == null) {
      instance = DEFAULT_INSTANCE;
    }

    return Type.STRING.valueOf(substitute(text, oldText, newText, instance));
  }

  public static String substitute(String text, String oldText, String newText, int instance) {
    // An instance of 0 replaces every occurrence; a positive instance replaces only that occurrence
    if (oldText == null || oldText.length() == 0) {
      return text;
    }

    StringBuilder buf = new StringBuilder();
    // Starting at minus the match length makes the first search begin at index 0, and each later
    // search resumes just past the previous match, so matches never overlap.
    int i = -oldText.length();
    int p = 0;
    int occurs = 0;

    while ((i = text.indexOf(oldText, i + oldText.length())) >= 0) {
      buf.append(text.substring(p, i));
      occurs++;    // first occurance is 1
      // With a negative instance this test fails, so every occurrence is replaced, the same as
      // with 0. With an instance larger than the number of matches, nothing is replaced and text
      // comes back unchanged. Example: substitute("a-b-c", "-", "+", 2) keeps the first "-",
      // replaces the second, and returns "a-b+c".
      if ((instance > DEFAULT_INSTANCE) && (instance != occurs)) {
        buf.append(oldText); // keep old text as is
      } else {
        buf.append(newText);
        if (instance > DEFAULT_INSTANCE) {
          // optimization for the case of a single instance
          buf.append(text.substring(i + oldText.length()));
          return buf.toString();
        }
      }
      p = i + oldText.length();
    }
    // Copies whatever follows the last match, or the whole text when there was no match.
    buf.append(text.substring(p));

    return buf.toString();
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) {
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
