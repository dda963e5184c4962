/*
 * Decodes Base64 text back into the value Externalize wrote: the decoded bytes are wrapped in a
 * buffer, read by DataHandler through Java deserialization and cast to Value, while eval takes one
 * argument cast to text and calls that.
 */
package com.torneno.core.expr.fn.serialization;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.Set;

/**
 * internalize(text): the value that {@link Externalize} wrote as the text.
 */
public class Internalize extends PublicFunction {
  public static final String FN_NAME = "internalize";

  public static Value internalize(String externalized) {
    return (Value) DataHandler.read(ByteBuffer.wrap(Base64.getDecoder().decode(externalized)));
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 1, 1);
    final String text = Type.STRING.castStorage(args[0], context.getSession());
    try {
      return internalize(text);
    } catch (IllegalArgumentException | IllegalStateException e) {
      throw new FunctionException("Cannot internalize " + text, e);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
