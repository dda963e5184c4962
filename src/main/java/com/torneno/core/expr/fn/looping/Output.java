package com.torneno.core.expr.fn.looping;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Value;

import java.util.List;

/**
 * What a list item handler makes of one item's result: a value to collect into the result list,
 * a value to pipe into the accumulator, nothing, or the final value that ends the loop.
 */
public final class Output {
  public enum OutputType {
    COLLECT,
    PIPE,
    SKIP
  }

  private static final Output SKIP = new Output(OutputType.SKIP, null, false, null);

  private final OutputType outputType;
  private final Value partialOutput;
  private final boolean finalOutput;
  private final List<Value> results;

  private Output(OutputType outputType, Value partialOutput, boolean finalOutput, List<Value> results) {
    this.outputType = outputType;
    this.partialOutput = partialOutput;
    this.finalOutput = finalOutput;
    this.results = results;
  }

  public static Output collect(Value value) {
    return new Output(OutputType.COLLECT, value, false, null);
  }

  public static Output pipe(Value value) {
    return new Output(OutputType.PIPE, value, false, null);
  }

  public static Output skip() {
    return SKIP;
  }

  /**
   * Ends the loop with the given value as its result.
   */
  public static Output finalOutput(Value value) {
    return new Output(OutputType.SKIP, value, true, null);
  }

  /**
   * The loop's result: the collected values as one list.
   */
  public static Output result(List<Value> results) {
    return new Output(OutputType.SKIP, null, true, results);
  }

  public boolean isFinalOutput() {
    return finalOutput;
  }

  public OutputType getOutputType() {
    return outputType;
  }

  public Value getPartialOutput() {
    return partialOutput;
  }

  public Value asValue(TalsatraScriptContext context) {
    return results == null ? partialOutput : Condense.condenseList(results.toArray(new Value[0]), context);
  }
}
