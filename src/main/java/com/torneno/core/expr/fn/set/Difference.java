/*
 * Implements a script function that returns, as a list, the values of the first argument that
 * occur in none of the later arguments. The element type comes from the first argument, or from
 * its elements if it is a list. Each later argument, scalar or list, is checked against that type
 * with Contains.validate, and its values are collected into one exclusion set. The first argument
 * is then walked in order, its surviving elements are kept, and their raw values are copied into a
 * typed array to build the result list.
 */
package com.torneno.core.expr.fn.set;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Difference extends PublicFunction {
  public static final String FN_NAME = "difference";

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    check(args, 2);
    // The set is used only for membership tests; the order of the result comes from the first
    // argument.
    Set<Value> valueList = new LinkedHashSet<Value>();
    Value baseValue = args[0].external(asc.getSession());

    Type baseType = baseValue.getType();
    Type elementType;
    if (baseType.isListType()) {
      elementType = baseType.typeOf();
    } else {
      elementType = baseType;
    }

    // Starts at 1 because argument 0 is the base being filtered, not an exclusion source.
    for (int i = 1; i < args.length; i++) {
      try {
        Value newValue = args[i].external(asc.getSession());
        Type newType = newValue.getType();
        if (!newType.isListType()) {
          Type newTypeOf = newType;
          Contains.validate(elementType, newTypeOf);
          valueList.add(newValue);
        } else {
          int listSize = newValue.getLength();
          Type newTypeOf = newType.typeOf();
          Contains.validate(elementType, newTypeOf);
          for (int x = 0; x < listSize; x++) {
            valueList.add(newTypeOf.valueOf(newValue.getElementAt(x)));
          }
        }
      } catch (InvalidTypeException e) {
        throw new FunctionException(e.getMessage(), e);
      }
    }

    List<Value> diff = new ArrayList<Value>();
    if (baseType.isListType()) {
      int listSize = baseValue.getLength();
      for (int x = 0; x < listSize; x++) {
        // Duplicates in the base survive because only the exclusion side is a set: [a, a, b] minus
        // [b] gives [a, a].
        Value newValue = elementType.valueOf(baseValue.getElementAt(x));
        if (!valueList.contains(newValue)) {
          diff.add(newValue);
        }
      }
    } else {
      if (!valueList.contains(baseValue)) {
        diff.add(baseValue);
      }
    }

    if (diff.size() == 0) {
      // An empty result is still a typed list, built from elementType.emptyOf().
      return elementType.listOf().valueOf(elementType.emptyOf());
    }

    Object[] list = elementType.newArray(diff.size());
    int x = 0;
    for (Value v : diff) {
      // The array holds each Value's raw stored value, not the Value wrapper.
      list[x] = v.getValue();
      x++;
    }

    return elementType.listOf().valueOf(list);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
