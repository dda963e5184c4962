/*
 * Returns the current user: the context variable loggedInUser in the CT domain when it is defined,
 * otherwise the context's effective username as a username value.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class CurrentUser extends PublicFunction {

  public static final String FN_NAME = "loggedinuser";

  public static final Id ID_CURRENT_USER = new Id(Domain.CT, "loggedInUser");

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) {
	check(value, 0, 0);
    // A defined variable is returned as it is, without conversion to a username.
    Value variableOrNull = context.getVariableOrNull(ID_CURRENT_USER);
    if(variableOrNull!=null) {
      return variableOrNull;
    }
    return Type.USERNAME.valueOf(context.getEffectiveUsername());
  }

  /**
   * Reports UNSUPPORTED_IN_PORTALS as the set of evaluation environments for this function.
   */
  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_PORTALS;
  }

}
