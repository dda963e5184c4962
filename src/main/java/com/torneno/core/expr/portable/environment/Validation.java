package com.torneno.core.expr.portable.environment;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;

/**
 * Validates record values of the types that have a validator.
 */
public interface Validation {

  boolean hasValidator(Long typeId);

  Value validate(Value recordValue, TalsatraScriptContext context, EvalPath evalPath, Object originalSaveInto);
}
