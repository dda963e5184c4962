package com.torneno.core.expr.fn.task;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.environments.client.expr.ClientSubmittedOfflineTaskIdCalculator;
import com.torneno.features.sail.ClientFeatureToggleClient;

import java.util.Set;

/**
 * calculateSubmittedOfflineTaskIds(offlineFormUuid): works out on the device the tasks submitted
 * offline for the form, keeps their ids in the flow bindings (so they are saved with the form's
 * world state and read by submittedOfflineTaskIds) and returns them.
 */
public class CalculateSubmittedOfflineTaskIds extends Function {
  public static final String FN_NAME = "calculateSubmittedOfflineTaskIds";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private final ClientSubmittedOfflineTaskIdCalculator calculator;

  public CalculateSubmittedOfflineTaskIds(ClientFeatureToggleClient clientFeatureToggleClient,
      ClientSubmittedOfflineTaskIdCalculator calculator) {
    this.calculator = calculator;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    final String offlineFormUuid = Type.STRING.castStorage(args[0], ctx.getSession());
    final Value ids = Type.LIST_OF_INTEGER.valueOf(calculator.calculate(offlineFormUuid));
    ctx.getBindings().set(SubmittedOfflineTaskIds.FLOW_SUBMITTED_OFFLINE_TASK_IDS, ids);
    return ids;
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
