/*
 * Casts the one argument to text and tests the whole string against the pattern; a null answers
 * false.
 */
package com.torneno.core.expr.fn.components;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.regex.Pattern;

import java.util.Set;

/**
 * Whether the text is a hex color: # and 3 or 6 hex digits, as #f80 or #ff8800.
 */
public class IsValidHexColor extends PublicFunction {
  public static final String FN_NAME = "isvalidhexcolor_talsatra_internal";
  /**
   * matches() needs the whole text to fit, so "#f80c" (four digits) and " #f80" (leading space)
   * both give false.
   */
  private static final Pattern PATTERN = Pattern.compile("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6})");

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final String color = Type.STRING.castStorage(args[0], ctx.getSession());
    return Type.getBooleanValue(color != null && PATTERN.matcher(color).matches());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
