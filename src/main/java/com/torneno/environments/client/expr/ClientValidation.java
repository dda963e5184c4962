package com.torneno.environments.client.expr;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.Validation;

/**
 * Validation of records on a client: no type has a validator on the client, so a record is used
 * as it was built.
 */
public class ClientValidation implements Validation {

  @Override
  public boolean hasValidator(Long typeId) {
    return false;
  }

  @Override
  public Value validate(Value recordValue, TalsatraScriptContext context, EvalPath evalPath, Object originalSaveInto) {
    return recordValue;
  }
}
