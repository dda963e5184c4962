/*
 * Folds a list of integers into one value by bitwise AND, starting from the first element that is
 * not null. A scalar argument is returned unchanged.
 */
package com.torneno.core.expr.fn.math;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.UniformFunctionParameters;
import com.torneno.core.expr.fn.UniformIntegerCondense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class BitAnd extends UniformIntegerCondense {
    public static final String FN_NAME = "bitand";

    public BitAnd() {}

    @Override
    public Value evalList(Value arg, TalsatraScriptContext context, UniformFunctionParameters params) {
      Integer[] data = (Integer[])arg.getValue();
      boolean first = true;
      int ret = 0;
      for (Integer i : data) {
          // The null test must come first, because the comparison with Integer.MIN_VALUE unboxes
          // i; Integer.MIN_VALUE is treated as null too.
          if (i==null || i==Integer.MIN_VALUE) {
              // null values are skipped
              continue;
          }
          int val = i.intValue();
          if (first) {
              ret = val;
              first = false;
          } else {
              ret &= val;
          }
      }
      // An empty or all-null list leaves ret at 0; for example [12, null, 10] gives 12 & 10 = 8.
      return Type.INTEGER.valueOf(ret);
    }

    @Override
    public Value evalScalar(Value arg, TalsatraScriptContext context, UniformFunctionParameters params) {
      return arg;
    }
}
