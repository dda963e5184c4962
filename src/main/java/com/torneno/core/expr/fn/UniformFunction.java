package com.torneno.core.expr.fn;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

/**
 * A uniform function whose parameter and return types are fixed when it is built: a scalar
 * argument gives a scalar result, a list argument (or several arguments) a list result.
 *
 * @param <S> the scalar storage type
 * @param <T> the return value storage type
 */
public abstract class UniformFunction<S, T> extends DynamicUniformFunction<S, T> {
  private final UniformFunctionParameters args;

  public UniformFunction(boolean nullCheck, Type scalarType, Type listType, Type returnType, Type returnListType) {
    this(nullCheck, scalarType, listType, returnType, returnListType, null);
  }

  public UniformFunction(boolean nullCheck, Type scalarType, Type listType, Type returnType, Type returnListType,
      Object returnValueForNullArguments) {
    this.args = new UniformFunctionParameters(nullCheck, scalarType, listType, returnType, returnListType,
        returnValueForNullArguments);
  }

  public UniformFunctionParameters getArgs() {
    return args;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    return eval1(evalPath, value, context, args);
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] keywords, Structure... parameters) throws ScriptException {
    return new StructureTypes(args.getReturnType(), args.getReturnListType());
  }
}
