/*
 * Always throws IssuedException and never returns a value. The argument is cast to a string, and
 * if it is one of the codes "1" to "7" it is replaced by the matching spreadsheet-style error
 * text. The function is marked non-cacheable, so its outcome is not reused between calls.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IssueError extends PublicFunction {

  public static final String FN_NAME = "error";

  /**
   * Lookups match the exact string, so only a cast result of "1" through "7" finds an entry.
   */
  private static final Map<String, String> ERRORS = new HashMap<String, String>();
  static {
    ERRORS.put("1", "#NULL!");
    ERRORS.put("2", "#DIV/0!");
    ERRORS.put("3", "#VALUE!");
    ERRORS.put("4", "#REF!");
    ERRORS.put("5", "#NAME?");
    ERRORS.put("6", "#NUM!");
    ERRORS.put("7", "#N/A");
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    check(parameters, 1, 1);
    String code = Type.STRING.castStorage(parameters[0], ctx);
    String msg = ERRORS.get(code);
    if (msg != null) {
      throw new IssuedException(msg);
    }
    // Unknown codes become the message themselves; for example, "bad input" throws with the
    // message "bad input".
    throw new IssuedException(code);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }
}
