/*
 * Compiles the text of its single argument with the caller's expression environment and returns
 * the compiled result written back as a string. The argument is cast to a string using the
 * session. Null text gives a null string value without compiling anything. The function is
 * declared usable in every evaluation environment.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptEngine;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * expressionToParse(text): the parse of an expression written in stored form, written out as the
 * engine reads it.
 */
public class ExpressionToParse extends Function {
  public static final String FN_NAME = "expressionToParse";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    // Exactly one argument is accepted.
    check(args, 1, 1);
    final String text = Type.STRING.castStorage(args[0], ctx.getSession());
    return Type.STRING.valueOf(text == null ? null : TalsatraScriptEngine.get().compile(text, ctx.getExpressionEnvironment()).toString());
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
