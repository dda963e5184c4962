/*
 * Implements a script function that returns, as a list, the elements of the first argument that
 * occur in every later argument. The second argument seeds a candidate set, and each further
 * argument narrows it. A scalar argument reduces the candidates to itself, and a list argument
 * applies retainAll; either case returns an empty typed list as soon as nothing is left. Only then
 * is the first argument walked, so the result follows its order and duplicates. Each kept
 * element's cloned storage value goes into the result array.
 */
package com.torneno.core.expr.fn.set;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Intersection extends PublicFunction {
  public static final String FN_NAME = "intersection";

  /**
   * Rewraps each element as valueType, keeping the order of first occurrence and dropping
   * duplicates.
   */
  private Set<Value> setFromList(Value list, Type valueType) {
    Set<Value> valueList = new LinkedHashSet<Value>();
    int listSize = list.getLength();
    for (int j = 0; j < listSize; j++) {
      valueList.add(valueType.valueOf(list.getElementAt(j)));
    }
    return valueList;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    check(args, 2);
    Set<Value> valueList;
    Session session = asc.getSession();
    Value baseValue = args[0].external(session);

    Type baseType = baseValue.getType();
    Type elementType;
    if (baseType.isListType()) {
      elementType = baseType.typeOf();
    } else {
      elementType = baseType;
    }
    Value firstValue = args[1].external(session);
    Type firstType = firstValue.getType();
    if (firstType.isListType()) {
      Contains.validate(elementType, firstType.typeOf());
      // The candidate set starts from the second argument; later arguments can only shrink it.
      valueList = setFromList(firstValue, elementType);
    } else {
      Contains.validate(elementType, firstType);
      valueList = new HashSet<Value>();
      valueList.add(firstValue);
    }

    // Starts at 2 because argument 0 is filtered last and argument 1 already seeded the
    // candidates.
    for (int i = 2; i < args.length; i++) {
      try {
        Value newValue = args[i].external(session);
        Type newType = newValue.getType();
        if (!newType.isListType()) {
          Contains.validate(elementType, newType);
          // A scalar argument leaves only itself as a candidate, and only if it is already one;
          // otherwise the result is empty at once.
          if (!valueList.contains(newValue)) {
            // Return an empty list
            return elementType.listOf().valueOf(elementType.emptyOf());
          }
          // Clear and greedy add
          valueList.clear();
          valueList.add(newValue);
        } else {
          Type newTypeOf = newType.typeOf();
          Contains.validate(elementType, newTypeOf);
          // Example: candidates {a, b, c} retained against [c, a] leave {a, c}.
          valueList.retainAll(setFromList(newValue, elementType));
          if (valueList.size() == 0) {
            return elementType.listOf().valueOf(elementType.emptyOf());
          }
        }
      } catch (InvalidTypeException e) {
        throw new FunctionException(e.getMessage(), e);
      }
    }

    List<Value> intersection = new LinkedList<Value>();
    // The base is applied last, so order and duplicates follow it: base [b, a, b] with candidates
    // {a, b} gives [b, a, b].
    if (baseType.isListType()) {
      int listSize = baseValue.getLength();
      for (int x = 0; x < listSize; x++) {
        Value newValue = elementType.valueOf(baseValue.getElementAt(x));
        if (valueList.contains(newValue)) {
          intersection.add(newValue);
        }
      }
    } else {
      if (valueList.contains(baseValue)) {
        intersection.add(baseValue);
      }
    }

    if (intersection.size() == 0) {
      return elementType.listOf().valueOf(elementType.emptyOf());
    }

    // Unlike Difference, each element is copied through cloneStorageValue rather than getValue.
    Object[] list = elementType.newArray(intersection.size());
    int x = 0;
    for (Value v : intersection) {
      // Clone these arrays elements
      list[x] = v.cloneStorageValue();
      x++;
    }

    return elementType.listOf().valueOf(list);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
