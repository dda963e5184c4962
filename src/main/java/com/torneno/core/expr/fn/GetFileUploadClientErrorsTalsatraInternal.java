package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * The errors of file uploads that failed on the client, by document id, as the client evaluator
 * keeps them in the flow bindings; an empty map when none are kept.
 */
public class GetFileUploadClientErrorsTalsatraInternal extends Function {
  public static final String FN_NAME = "getFileUploadClientErrors_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  public static final Id FLOW_FILE_UPLOAD_CLIENT_ERRORS = new Id(Domain.FLOW, "fileUploadClientErrors");

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) {
    check(args, 0, 0);
    final Value errors = ctx.getTalsatraTopParent().getBindings().get(FLOW_FILE_UPLOAD_CLIENT_ERRORS);
    return Value.isNull(errors) ? Type.EMPTY_MAP_VALUE : errors;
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
