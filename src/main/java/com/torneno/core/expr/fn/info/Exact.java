/*
 * Implements the exact function, which returns true only when every argument has the same external
 * form as the first. Each argument is converted through the session and then compared with equals.
 * A static flag, shared by every instance in the process, chooses between two argument checks,
 * both called with a count of 2.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureType;

import java.util.Set;

public class Exact extends PublicFunction {

  /**
   * Static and mutable, so setBackwardBugCompatible affects every evaluation process-wide, not
   * just one instance.
   */
  private static boolean BACKWARD_BUG_COMPATIBLE = true;

  public static void setBackwardBugCompatible(boolean bool) {
    BACKWARD_BUG_COMPATIBLE = bool;
  }

  public static boolean isBackwardBugCompatible() {
    return BACKWARD_BUG_COMPATIBLE;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] body, TalsatraScriptContext context) {
    if (BACKWARD_BUG_COMPATIBLE) {
      nullCheck(body, 2);
    } else {
      check(body, 2);
    }
    // convert to external if necessary
    try {
      Value v = body[0].external(context.getSession());
      int length = body.length;
      // Example: exact("a", "a", "b") matches the second argument, then returns false at the third
      // without checking any further.
      for (int i = 1; i < length; i++) {
        if (!(v.equals(body[i].external(context.getSession())))) { // use compatible Constants
          return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
        }
      }
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
    } catch (Exception e) {
      // If we can't create external value then they are definitely different!
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
  }

  @Override
  public Structure analyze(StructureBindings scope, String[] paramKeywords, Structure... body) {
    // The result type is boolean whatever the argument structures are.
    return new StructureType(Type.BOOLEAN);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  public static final String FN_NAME = "exact";
}
