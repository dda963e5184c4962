/*
 * Tests serializability by actually writing the argument with Java serialization, answering true
 * when the write completes and false when it throws an IOException.
 */
package com.torneno.core.expr.fn.serialization;

import com.torneno.core.Constants;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import java.util.Set;

/**
 * Whether the value can be serialized, as it must be to be kept between evaluations.
 */
public class IsSerializable extends Function {
  public static final String FN_NAME = "isSerializable";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
    check(args, 1, 1);
    // The stream discards every byte, so nothing written is kept; it only lets the whole object
    // graph be walked.
    try (ObjectOutputStream out = new ObjectOutputStream(OutputStream.nullOutputStream())) {
      // NotSerializableException is a kind of IOException, so any part of the value that cannot be
      // serialized leads to false rather than an error.
      out.writeObject(args[0]);
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
    } catch (IOException e) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
