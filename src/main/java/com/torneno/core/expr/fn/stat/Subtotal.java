/*
 * Dispatches to one of eleven aggregate functions chosen by an integer code in the first argument,
 * passing the remaining arguments on unchanged. Codes 2 and 3 both map to Count. A code outside
 * 1..11 raises a FunctionException.
 */
package com.torneno.core.expr.fn.stat;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.fn.math.Product;
import com.torneno.core.expr.fn.math.Sum;
import com.torneno.core.expr.portable.Value;

public class Subtotal extends PublicFunction {
  public static final String FN_NAME = "subtotal";

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    check(params, 1);
    // Example: subtotal(9, x, y) strips the 9 and evaluates Sum over x and y.
    final int choose = params[0].intValue();
    final Value[] computeParams = new Value[params.length - 1];
    // This copies every argument after the code, keeping their order.
    System.arraycopy(params, 1, computeParams, 0, computeParams.length);
    switch (choose) {
    case 1:
      // Each call builds a fresh function instance and passes it a null evaluation path.
      return new Average().eval(null, computeParams, ctx);
    case 2:
      return new Count().eval(null, computeParams, ctx);
    case 3:
      return new Count().eval(null, computeParams, ctx);
    case 4:
      return new Max().eval(null, computeParams, ctx);
    case 5:
      return new Min().eval(null, computeParams, ctx);
    case 6:
      return new Product().eval(null, computeParams, ctx);
    case 7:
      return new StandardDeviation().eval(null, computeParams, ctx);
    case 8:
      return new StandardDeviationPopulation().eval(null, computeParams, ctx);
    case 9:
      return new Sum().eval(null, computeParams, ctx);
    case 10:
      return new Variance().eval(null, computeParams, ctx);
    case 11:
      return new VariancePopulation().eval(null, computeParams, ctx);
    default:
      throw new FunctionException("Invalid subfunction (" + choose + "), valid is 1..11");
    }
  }
}
