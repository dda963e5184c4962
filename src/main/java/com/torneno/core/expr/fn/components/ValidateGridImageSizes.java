package com.torneno.core.expr.fn.components;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import java.util.Set;

/**
 * validateGridImageSizes_talsatra_internal(sizes): the sizes, of those asked for images in a grid column, that are none of the image sizes a grid shows (ICON, TINY, SMALL, MEDIUM, LARGE, ignoring case).
 */
public class ValidateGridImageSizes extends PublicFunction {
  public static final String FN_NAME = "validateGridImageSizes_talsatra_internal";
  private static final Set<String> SIZES = new HashSet<>(Arrays.asList("ICON", "TINY", "SMALL", "MEDIUM", "LARGE"));

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final String[] sizes = Type.LIST_OF_STRING.castStorage(args[0], ctx.getSession());
    return Type.LIST_OF_STRING.valueOf(sizes == null ? new String[0]
        : Arrays.stream(sizes).filter(s -> s != null && !SIZES.contains(s.toUpperCase(Locale.ROOT))).toArray(String[]::new));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
