/*
 * Builds one string by walking the arguments in order: a list argument is cast to a list of text
 * and each non-null item appended, any other argument is cast to text and appended unless it is
 * null.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The text of all its arguments joined into one string, list items in order; nulls add nothing.
 */
public class Concat extends PublicFunction {
  public static final String FN_NAME = "concat";

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) {
    final StringBuilder b = new StringBuilder();
    for (Value p : params) {
      // Lists are spread item by item, so the list {"a", null, "b"} followed by "c" gives "abc".
      if (p.getType().isListType()) {
        final String[] items = Type.LIST_OF_STRING.cast(p, ctx.getSession()).getValue();
        if (items != null) {
          for (String s : items) {
            if (s != null) {
              b.append(s);
            }
          }
        }
      } else {
        final String s = Type.STRING.cast(p, ctx.getSession()).getValue();
        if (s != null) {
          b.append(s);
        }
      }
    }
    // With no arguments, or only nulls, the result is the empty string, never null.
    return Type.STRING.valueOf(b.toString());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
