/*
 * Builds a PagingInfo record from a start index and a batch size for script use; the record
 * carries no sort entries.
 */
package com.torneno.core.expr.fn.scripting;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.PagingInfoConstants;
import com.torneno.core.util.FluentRecord;

import java.util.Set;

public class ToPagingInfo extends PublicFunction {
  public static final String FN_NAME = "toPagingInfo";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] args, TalsatraScriptContext asc) throws ScriptException {
    // Exactly two arguments are required, and each is cast to integer storage through the script
    // context. For example, toPagingInfo(1, 10) yields start index 1 and batch size 10, so
    // todatasubset returns the first ten items.
    check(args, 2, 2);
    int startIndex = Type.INTEGER.castStorage(args[0], asc).intValue();
    int batchSize = Type.INTEGER.castStorage(args[1], asc).intValue();
    return FluentRecord.create(Type.getType(PagingInfoConstants.QNAME))
      .put("startIndex", startIndex)
      .put("batchSize", batchSize)
      .toValue();
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext sc) {
    throw new UnsupportedOperationException("Eval should never be called on " + FN_ID);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    // Unlike todatasubset, this function is available in every evaluation environment.
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }
}
