package com.torneno.core.expr.fn.set;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.HashSet;
import java.util.Set;

/**
 * In function works like a "list contains" operation.
 * 
 * Collects the values of the last argument and returns true if every value
 * of the preceding arguments occurs among them. Null arguments are skipped.
 */
public class In extends PublicFunction {
  public static final String FN_NAME = "in";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    // At least two arguments are required.
    check(args, 2);
    Set<Value> valueList = new HashSet<Value>();
    // Iterate backwards so the last argument fills the set before the others are checked
    for (int i = args.length - 1; i >= 0; i--) {
      try {
        Value newValue = args[i];
        Object objVal = newValue.getValue();
        // If the last argument is null, the set stays empty, so any non-null earlier value leads
        // to false.
        if (objVal == null) {
          continue; // null arguments are skipped
        }

        Type newType = newValue.getType();
        int listSize = newValue.getLength();
        if (!newType.isListType()) {
          // Only the last argument fills the set, and every other argument is tested against it.
          if (i == args.length - 1) {
            valueList.add(newValue);
          } else if (!valueList.contains(newValue)) {
            // List element missing
            return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
          }
        } else {
          Type newTypeOf = newType.typeOf();
          // An empty list argument has nothing to test, so it passes.
          for (int x = 0; x < listSize; x++) {
            Value thisValue = newTypeOf.valueOf(newValue.getElementAt(x));
            if (i == args.length - 1) {
              valueList.add(thisValue);
            } else if (!valueList.contains(thisValue)) {
              // List element missing
              return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
            }
          }
        }
      } catch (InvalidTypeException e) {
        throw new FunctionException(e.getMessage(), e);
      }
    }
    return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
  }
}
