/*
 * Ranks a value against a list of doubles. Nulls are dropped, the rest is sorted ascending, and
 * the first position holding a value of at least v sets the rank. Order 0, the default, ranks from
 * the top so the largest value is 1; any other order ranks from the bottom.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.Set;

public class Rank extends PublicSignature {
  public static final String FN_NAME = "rank";
  private static final int DEFAULT_ORDER = 0;

  public Rank() {
    super(
        Type.INTEGER,
        new Type[] { Type.DOUBLE, Type.LIST_OF_DOUBLE, Type.INTEGER },
        new boolean[] { false, true, false }
    );
    // Only the third parameter gets a default, which is order 0.
    setDefaultParameters(null,null,Type.INTEGER.valueOf(Integer.valueOf(DEFAULT_ORDER)));
  }

  @Override
  protected Value op(boolean[] condensed, Value[] params) {
    Double v = (Double) params[0].getValue();
    Double[] r = (Double[]) params[1].getValue();
    Integer o = (Integer) params[2].getValue();
    return Type.INTEGER.valueOf(rank(v, r, o));
  }

  public static Integer rank(Double v, Double[] r, Integer o) throws FunctionException {
    Integer rank = null;
    if (v != null && r != null) {
      o = (o == null) ? DEFAULT_ORDER : o;
      int aLength = 0;
      Double[] aCopy = null;
      // When this is true, ranking is ascending.
      boolean order = o != DEFAULT_ORDER;

      int nullCount = 0;
      for (Double i : r) {
        if (i == null) {
          ++nullCount;
        }
      }
      if (nullCount > 0) {
        aCopy = new Double[r.length - nullCount];
        int nullCounter = 0;
        for (int i = 0; i < r.length; ++i) {
          Double d = r[i];
          if (d != null) {
            aCopy[nullCounter++] = d;
          }
        }
        Arrays.sort(aCopy);
      } else {
        // The array is cloned before sorting so the caller's array is not reordered.
        aCopy = r.clone();
        Arrays.sort(aCopy);
      }
      aLength = aCopy.length;
      for (int i = 0; i < aLength; ++i) {
        // Example: sorted [1, 2, 3] with v = 2 stops at i = 1, giving 2 ascending and 3 - 1 = 2
        // descending. With v = 1 the result is 1 ascending and 3 descending.
        if (aCopy[i] >= v) {
          rank = (order) ? i + 1 : aLength - i;
          break;
        }
      }
      // This handles v greater than every element: the ascending rank is the list length and the
      // descending rank is 0.
      if (rank == null) {
        rank = (order) ? aLength : 0;
      }
    }
    return rank;
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
