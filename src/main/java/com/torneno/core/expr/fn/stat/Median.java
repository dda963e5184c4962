/*
 * Computes the median of a numeric list, or passes a single scalar through. eval handles the
 * one-argument non-list case itself and sends everything else to the inherited eval, which reaches
 * evalList. median then gathers the usable entries, orders them through a SortIndexList and picks
 * the middle one or averages the middle two.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.data.BigNumber;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.UniformDoubleOrBigRationalCondense;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.vector.SortIndexList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Median function.
 * Operates on a numeric list or a single item, and returns its median.
 */
public class Median extends UniformDoubleOrBigRationalCondense {

  public static final String FN_NAME = "median";

  @Override
  public Value eval(EvalPath path, Value[] params, TalsatraScriptContext context) throws ScriptException {
    Type type = params[0].getType();
    // handle scalar case
    if (params.length == 1 && !type.isListType()) {
      Type convType;
      // need to handle BigNumber type
      convType = !type.equals(Type.BIG_RATIONAL) ? Type.DOUBLE : Type.BIG_RATIONAL;
      Value value = convType.cast(params[0], context.getSession());
      Number v = Type.BIG_RATIONAL.equals(convType) ?
        ((BigNumber) value.getValue()) : ((Double) value.getValue());
      // isNull is tested first, so a null value is returned before use sees it; a non-null value
      // that use rejects becomes zero in the cast type.
      if (value.isNull() || use(v)) {
        return value;
      }
      return convType.valueOf(Double.valueOf(0.0));
    }
    return super.eval(path, params, context);
  }

  @Override
  public Value evalList(Value input, TalsatraScriptContext context, UniformFunctionParameters path) {
    return path.getReturnType().valueOf(median((Number[]) input.getValue()));
  }

  public static Number median(Number[] nums) {
    if (nums == null) {
      return null;
    }
    int n = nums.length;
    if (n == 0) {
      throw new IllegalArgumentException("Cannot perform median on empty list");
    }

    Number median = Double.valueOf(0.0d);
    // make a copy of the usable values
    SortIndexList<Number> sortIndexList = new SortIndexList<Number>();

    for (Number v : nums) {
      if (v != null && use(v)) {
        sortIndexList.add(v);
      }
    }
    if (sortIndexList.size() <= 0) {
      throw new IllegalArgumentException("Cannot perform median on empty list");
    }
    // The array holds positions into sortIndexList, read here as the sorted order of its values.
    int[] sortIndex = sortIndexList.sortIntArray();

    // An odd count takes the middle position, e.g. position 1 of 3; an even count averages the two
    // middles, e.g. 5, 1, 3 and 9 give (3 + 5) / 2 = 4.
    if ((sortIndex.length & 1) == 1) {
      median = sortIndexList.get(sortIndex[sortIndex.length / 2]);
    } else {
      median = division(addition(sortIndexList.get(sortIndex[(sortIndex.length / 2) - 1]), sortIndexList.get(sortIndex[sortIndex.length / 2])), 2);
    }
    return median;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
