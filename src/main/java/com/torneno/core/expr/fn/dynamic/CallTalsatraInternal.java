package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.ValueWithEvalPath;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

/**
 * This function is used internally by the engine to wrap higher order function
 * functionIds when they are being evaluated so that the reevaluationMetrics can
 * track which evaluations are due to a higher order function.
 */
public final class CallTalsatraInternal extends PublicFunction {
  /**
   * Name under which the engine wraps the function argument of a higher order function, so metrics
   * can attribute the evaluation to it.
   */
  public static final String FN_NAME = "call_talsatra_internal";

  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext ctx) throws ScriptException {
    // Takes the function and, optionally, its arguments. A missing or null second argument means a
    // call with no arguments.
    check(value, 1, 2);
    Evaluable fn = resolveEvaluable(value[0], evalPath, ctx);

    //Call function with args if args are specified otherwise call function with no args.
    if (value.length == 1 || value[1].isNull()) {
      return eval(fn, null, new Value[0], ctx, evalPath);
    } else {
      // The branch is chosen from the runtime value's type, not from the argument's declared type.
      Value runtimeValue = value[1].getRuntimeValue();
      Type t = runtimeValue.getType();
      if(Type.DICTIONARY.equals(t)) {
        Dictionary d = (Dictionary) runtimeValue.getValue();
        // Dictionary keys become parameter names and field values become the arguments. They are
        // matched by position, so both must come out in the same order.
        return eval(fn, d.keys().getKeys(), d.getFieldStorageValuesAsArray(), ctx, evalPath);
      } else if (t.isListType()) {
        Type elementType = t.typeOf();
        Object[] a = (Object[]) runtimeValue.getValue();
        // A list of variant already holds Value elements and is passed as is. Any other list type
        // has each raw element wrapped with its element type.
        Value[] valueArray = Type.LIST_OF_VARIANT.equals(t)
            ? (Value[]) a
            : new Value[a.length];
        if (valueArray != a) {
          for (int i = 0; i < valueArray.length; i++) {
            valueArray[i] = elementType.valueOf(a[i]);
          }
        }
        return eval(fn, null, valueArray, ctx, evalPath);
      }
      // Any other runtime type, including a single scalar, is rejected rather than treated as one
      // positional argument.
      throw new ExpressionRuntimeException("Expected array (positional arguments) or dictionary (keyword arguments) but got " + t);
    }
  }

  /**
   * Resolve an Evaluable from a Value that may be a reference, a Type, or a
   * Lambda.
   */
  private Evaluable resolveEvaluable(Value function, EvalPath evalPath, TalsatraScriptContext ctx) {
    // A type becomes a TypeEvaluable and a lambda is used directly. Anything else must dereference
    // to an id, otherwise the call fails with LOOPING_FUNCTION_NON_RULE_OF_FUNCTION_DOMAIN.
    Type functionType = function.getType();
    if (Type.TYPE.equals(functionType)) {
      return new TypeEvaluable<>((Type<?>) function.getValue());
    } else if (Type.LAMBDA.equals(functionType)) {
      return (Evaluable) function.getValue();
    } else {
      Id id = Type.ID_REFERENCE.castStorage(function.dereference(), ctx);
      if (id == null) {
        throw new ExpressionRuntimeException(ErrorCode.LOOPING_FUNCTION_NON_RULE_OF_FUNCTION_DOMAIN);
      }
      // Resolve the id relative to the eval path carried by the value, if any.
      if (function instanceof ValueWithEvalPath) {
        evalPath = evalPath.addEvalPath(((ValueWithEvalPath) function).getEvalPath());
      }
      // Inside a system rule any function may be found; elsewhere only public ones are searched. A
      // system-only result is still rejected below.
      Evaluable evaluable = DefaultEvaluable.resolve(id, ctx, evalPath.isInsideSysRule()
          ? FunctionRepository.SearchMode.ANY
          : FunctionRepository.SearchMode.PUBLIC);
      if (evaluable.isSystemOnly() && !evalPath.isInsideSysRule())
        throw new FunctionException(id + " cannot be called from user rule");
      return evaluable;
    }
  }

  /**
   * Brackets the call with higher order function metrics. Stop runs in finally so start and stop
   * stay paired even when the function throws.
   */
  private Value eval(Evaluable fn, String[] paramNames, Value[] args,
      TalsatraScriptContext ctx, EvalPath evalPath) throws ScriptException {
    ReevaluationMetrics.Kind metricsKind = fn.getMetricsKind();
    String metricsName = fn.getMetricsName();
    ReevaluationMetrics rm = ctx.getExpressionEnvironment().getReevaluationMetrics();
    rm.startHigherOrderFunctionApply(metricsKind, metricsName);
    try {
      return fn.eval(evalPath, paramNames, args, ctx);
    } finally {
      rm.stop(metricsKind, metricsName);
    }
  }

  @Override
  public boolean hideFromTrace() {
    // We show the function that actually appears in the expression, not this
    // internal function that implements it.
    return true;
  }
}
