/*
 * Takes no arguments and returns the current session's locale as a string value, formatted by
 * toLanguageTag.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Takes no arguments and returns the session's locale, as a language tag such as en-US.
 */
public class Locale extends PublicFunction {
  public static final String FN_NAME = "locale";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // No arguments are allowed.
    check(args, 0, 0);
    // The tag is read from the context's session on each call, so this function needs a context,
    // unlike the eval-path functions beside it.
    return Type.STRING.valueOf(context.getSession().getLocale().toLanguageTag());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
