/*
 * Repeats a string for the expression function rept. op rejects a null count and unwraps both
 * arguments. The static repeat then appends the string once per repetition, using the count's
 * absolute value, into a single builder.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.Structure;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;

import java.util.Set;

public class Repeat extends PublicSignature {
  public static final String FN_NAME = "rept";

  public Repeat() {
    super(Type.STRING, Type.STRING, Type.INTEGER);
  }

  @Override
  protected Value op(boolean[] optional, Value[] params) {
    // A null count must throw here, because unboxing a null Integer into the int below would fail.
    if (params[1].isNull()) {
      throw new FunctionException("Expression evaluation error at function 'rept': A null parameter has been passed as parameter 2.");
    }
    String stringToRepeat = (String) params[0].getValue();
    int numberOfRepetitions = (Integer) params[1].getValue();
    return Type.STRING.valueOf(repeat(stringToRepeat, numberOfRepetitions));
  }

  public static String repeat(String stringToRepeat, int numberOfRepetitions) {
    // The sign is dropped, so -3 repeats three times just like 3, and 0 gives "". Counts above one
    // million throw before any text is built.
    final int abs = Math.abs(numberOfRepetitions);
    if (abs > 1_000_000) {
      throw new FunctionException("Cannot repeat " + abs + " times, as it exceeds maximum enumeration 1000000");
    }
    final StringBuilder builder = new StringBuilder();
    for (int i = 0; i < abs; i++) {
      builder.append(stringToRepeat);
    }
    return builder.toString();
  }

  @Override
  public Structure analyze(StructureBindings bindings, String[] names, Structure... inputs) {
    // Reports the same STRING / LIST_OF_STRING structure whatever the inputs are.
    return new StructureTypes(Type.STRING, Type.LIST_OF_STRING);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
