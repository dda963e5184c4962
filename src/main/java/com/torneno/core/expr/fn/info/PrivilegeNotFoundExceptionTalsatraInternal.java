/*
 * Always fails with a FunctionException whose message says a privilege was not found, naming the
 * privilege when one is given. It never returns a value.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Fails with the error that the user lacks the privilege named by its argument.
 */
public class PrivilegeNotFoundExceptionTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "privilegenotfoundexception_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    // The privilege name is optional; zero or one argument is accepted.
    check(args, 0, 1);
    final String privilege = args.length == 0 ? null : Type.STRING.castStorage(args[0], context);
    // A missing or null name gives "Privilege not found", and a name p gives "Privilege not found:
    // p".
    throw new FunctionException("Privilege not found" + (privilege == null ? "" : ": " + privilege));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
