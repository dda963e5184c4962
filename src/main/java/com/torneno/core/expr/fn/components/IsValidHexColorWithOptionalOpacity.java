package com.torneno.core.expr.fn.components;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.regex.Pattern;

import java.util.Set;

/**
 * Whether the text is a hex color with or without opacity: # and 3, 4, 6 or 8 hex digits, as #f80, #f80c, #ff8800 or #ff8800cc.
 */
public class IsValidHexColorWithOptionalOpacity extends PublicFunction {
  public static final String FN_NAME = "isValidHexColorWithOptionalOpacity";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * {3,4} allows 3 or 4 digits; 5 or 7 digits match no branch, so "#ff880" gives false. Letter
   * case of the digits is free.
   */
  private static final Pattern PATTERN = Pattern.compile("#([0-9a-fA-F]{3,4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final String color = Type.STRING.castStorage(args[0], ctx.getSession());
    // A null text answers false without running the pattern.
    return Type.getBooleanValue(color != null && PATTERN.matcher(color).matches());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
