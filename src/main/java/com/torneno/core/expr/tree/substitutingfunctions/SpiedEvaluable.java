package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A function or rule under a spy: each call records how often it was called and with what.
 */
public interface SpiedEvaluable {

  /**
   * Adds one call with the given arguments (keywords may be null) to the call data kept in the
   * top context of the evaluation.
   */
  void recordEvalDataInContext(TalsatraScriptContext scriptContext, String[] keywords, Value[] values);

  /**
   * The value as kept in the call data: itself when it can be serialized, else its text.
   */
  default Value getSerializableValue(Value value, TalsatraScriptContext scriptContext) {
    if (value == null || value.allowsSerialization()) {
      return value;
    }
    return Type.STRING.valueOf(value.toString());
  }
}
