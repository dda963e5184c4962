/*
 * Implements the typecast script function, converting its second argument to the type named by its
 * first. At runtime eval resolves the type through the session and casts, wrapping either failure
 * in a FunctionException. analyze tries literal analysis first, then reports the target type only
 * when the type argument is a constant.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureType;
import com.torneno.core.structure.StructureValue;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/**
 * Casts a value to a type.
 * Type cast failures are wrapped in FunctionExceptions.
 * Can be statically analyzed when the first argument is a constant.
 */
public class TypeCast extends PublicFunction {
  public static final String FN_NAME = "typecast";

  @Override
  public Value eval(EvalPath evalPath, Value[] values, TalsatraScriptContext context) throws ScriptException {
    // Exactly two arguments are allowed: the target type first, then the value.
    check(values, 2, 2);
    Value v = values[1];
    Type type;
    try {
      // The first argument becomes a Type using the session, and the error message names both
      // arguments.
      type = Type.TYPE.castStorage(values[0], context.getSession());
    } catch (InvalidTypeException itex) {
      throw new FunctionException("Invalid type " + values[0] + " for typecast " + v, itex);
    }
    try {
      // Cast failures are reported separately from type-resolution failures, naming the target
      // type.
      return type.cast(v, context.getSession());
    } catch (InvalidTypeException itex) {
      throw new FunctionException("Invalid type for typecast to " + type + " from " + v, itex);
    }
  }

  @Override
  public Structure analyze(final StructureBindings bindings, final String[] names, final Structure... args) throws ScriptException {
    StructureValue analyzedLiteral = analyzeLiteral(bindings, names, args);
    if (analyzedLiteral != null) {
      return analyzedLiteral;
    }
    try {
      // Only a constant type argument gives a known result type. A non-constant argument or any
      // exception during resolution gives Structure.unknown().
      if (args[0].isValueOnly()) {
        Value value = args[0].getValue();
        Type type = Type.TYPE.castStorage(value, bindings.getSession());
        return new StructureType(type);
      }
    } catch (Exception ignore) { }
    return Structure.unknown();
  }
}
