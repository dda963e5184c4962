package com.torneno.core.expr.fn.task;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.features.sail.ClientFeatureToggleClient;

import java.util.Set;

/**
 * The ids of the tasks submitted offline that the form's evaluation knows of: those kept in the
 * flow bindings (calculated on the device, or restored from a saved world state); an empty list
 * when there are none.
 */
public class SubmittedOfflineTaskIds extends Function {
  public static final String FN_NAME = "submittedOfflineTaskIds";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  public static final Id FLOW_SUBMITTED_OFFLINE_TASK_IDS = new Id(Domain.FLOW, "submittedOfflineTaskIds");

  public SubmittedOfflineTaskIds(ClientFeatureToggleClient clientFeatureToggleClient) {
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    final Value ids = ctx.getBindings().get(FLOW_SUBMITTED_OFFLINE_TASK_IDS);
    return Value.isNull(ids) ? Type.LIST_OF_INTEGER.valueOf(new Integer[0]) : ids;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
