/*
 * Computes quartile q of a list of doubles. Quartile 0 is the minimum, 1 to 3 delegate to
 * Percentile at 0.25, 0.5 and 0.75, and 4 is the maximum. eval first rejects a list as the second
 * argument and then hands off to the inherited evaluation, which reaches op with the unpacked list
 * and integer.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public class Quartile extends PublicSignature {
  public static final String FN_NAME = "quartile";

  public Quartile() {
    super(
        Type.DOUBLE,
        new Type[] { Type.LIST_OF_DOUBLE, Type.INTEGER },
        new boolean[] { true, false }
    );
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    // The check only runs when a second argument is present; arity is left to the inherited eval.
    if (params.length >= 2) {
      try {
        if (params[1].getType().isListType()) {
          throw new IllegalArgumentException("Cannot operate on list for second argument");
        }
      } catch (InvalidTypeException e) {
        // A failed type lookup is also reported as an IllegalArgumentException, so callers see one
        // exception kind for a bad second argument.
        throw new IllegalArgumentException("Could not determine type of parameter");
      }
    }
    return super.eval(evalPath, params, ctx);
  }

  @Override
  protected Value op(boolean[] scalar, Value[] params) throws ScriptException {
    Double[] a = (Double[]) params[0].getValue();
    Integer q = (Integer) params[1].getValue();
    return Type.DOUBLE.valueOf(quartile(a, q));
  }

  public static Double quartile(Double[] a, Integer q) {
    Double r = null;
    // A null list or a null q skips the calculation and returns null.
    if (a != null && q != null) {
      // These early returns run before q is checked. An empty list gives 0.0 and a single element
      // is returned unchanged, so q = 9 with one element returns that element instead of throwing.
      if (a.length == 0) { return 0.0; }
      if (a.length == 1) { return a[0]; }

      switch (q) {
      case 0:
        r = minQuartile0(a);
        break;
      case 1:
        r = Percentile.percentile(a, .25);
        break;
      case 2:
        r = Percentile.percentile(a, .5);
        break;
      case 3:
        r = Percentile.percentile(a, .75);
        break;
      case 4:
        r = maxQuartile4(a);
        break;
      // Any q outside 0..4 fails with a FunctionException.
      default:
        throw new FunctionException("Invalid quartile: " + q);
      }
    }
    return r;
  }

  /**
   * Finds the largest element with a linear scan. Here l is at least 2, because quartile handles
   * shorter lists before calling this.
   */
  private static Double maxQuartile4(Double[] a) {
    final int l = a.length;
    Double result = null;
    if (l != 0) {
      Double max = a[0];
      for (int i = 1; i < l; i++) {
        max = Math.max(max.doubleValue(), a[i].doubleValue());
      }
      result = max;
    }
    return result;
  }

  /**
   * Mirrors maxQuartile4, but tracks the smallest element instead.
   */
  private static Double minQuartile0(Double[] a) {
    final int l = a.length;
    Double result = null;
    if (l != 0) {
      Double min = a[0];
      for (int i = 1; i < l; i++) {
        min = Math.min(min.doubleValue(), a[i].doubleValue());
      }
      result = min;
    }
    return result;
  }
}
