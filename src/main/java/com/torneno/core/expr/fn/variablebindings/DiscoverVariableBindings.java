/*
 * Parses the text of its single argument in the default domain with Discovery and answers the ids
 * of all the variables found, turned into their text form and sorted, as a list of strings.
 */
package com.torneno.core.expr.fn.variablebindings;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * discovervariablebindings_talsatra_internal(expression): the variables the expression text uses without defining them, as text.
 */
public class DiscoverVariableBindings extends PublicFunction {
  public static final String FN_NAME = "discovervariablebindings_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    // Sorting gives the same order for the same expression, whatever order discovery returns the
    // ids in.
    return Type.LIST_OF_STRING.valueOf(discover(args, ctx).getAllVariables().stream().map(Id::toString).sorted().toArray(String[]::new));
  }

  private static TopLevelDiscoveryBindings discover(Value[] args, TalsatraScriptContext ctx) {
    // The text is cast from the argument in the caller's session and discovered relative to the
    // default domain.
    return Discovery.discover(ctx.getSession(), Domain.DEFAULT, null, Type.STRING.castStorage(args[0], ctx.getSession()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
