/*
 * Answers a boolean: whether its one argument, taken at its runtime value, has a record proxy
 * datatype as RecordProxyDatatypeUtils judges it, and it may run in every evaluation environment.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Whether the type of the value (a variant by its runtime value) is a record proxy datatype.
 */
public class IsRecordProxyType extends Function {
  public static final String FN_NAME = "isRecordProxyType";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath ep, Value[] args, TalsatraScriptContext ctx) {
    check(args, 1, 1);
    // The runtime value is unwrapped first so that a variant is judged by the value it holds, not
    // by the variant type itself.
    return Type.getBooleanValue(RecordProxyDatatypeUtils.isRecordProxyDatatype(args[0].getRuntimeValue().getType()));
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
