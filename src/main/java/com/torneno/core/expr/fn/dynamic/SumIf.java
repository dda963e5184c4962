/*
 * Walks the first argument item by item and tests each item against a Criteria parsed from the
 * second argument's text. When an item passes, it adds the number at the same index of the addends
 * list. The addends come from the third argument when there is one, or else from the first
 * argument cast to a list of doubles.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Criteria;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * sumif(values, criteria, sumValues): the sum of the sumValues (the values themselves without them) at the positions where the values meet the criteria.
 */
public class SumIf extends PublicFunction {
  public static final String FN_NAME = "sumif";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    nullCheck(args, 2, 3);
    final Criteria criteria = new Criteria(args[1].toString(ctx.getSession()), ctx.getExpressionEnvironment());
    final Value values = args[0];
    final Double[] addends = Type.LIST_OF_DOUBLE.castStorage(args.length == 3 ? args[2] : values, ctx.getSession());
    double sum = 0;
    // A scalar first argument counts as a one-item list whose single item is the scalar itself.
    final int length = values.getType().isListType() ? values.getLength() : 1;
    // The loop stops at the shorter of the two lists: three values with two sumValues check only
    // the first two.
    for (int i = 0; i < length && i < addends.length; i++) {
      final Value item = values.getType().isListType() ? values.getType().typeOf().valueOf(values.getElementAt(i)) : values;
      // Null and NaN addends are skipped: for sumValues [10, null, 30] with every item passing,
      // the sum is 40.
      if (criteria.eval(item, ctx) && addends[i] != null && !addends[i].isNaN()) {
        sum += addends[i];
      }
    }
    return Type.DOUBLE.valueOf(sum);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
