/*
 * Implements a script function that folds the symmetric difference across all of its arguments
 * from left to right and returns the result as a list. diffList starts with the first argument's
 * values and element type. A scalar argument is removed everywhere it occurs, or appended if it is
 * absent. A list argument removes every current element it contains and appends its own elements
 * that were not present before it was applied. The final diffList is copied as raw values into a
 * typed array.
 */
package com.torneno.core.expr.fn.set;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SymmetricDifference extends PublicFunction {
  public static final String FN_NAME = "symmetricdifference";

  /** 
   * Returns the disjunctive set formed from ((A∪B) − (A∩B))
   */
  @Override
  public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext asc) {
    check(args, 2);
    List<Value> diffList;
    Type diffType;
    Session session = asc.getSession();
    Value firstValue = args[0].external(session);
    {
      Type baseType = firstValue.getType();
      // The first argument seeds diffList in its own order, with any duplicates kept.
      if (baseType.isListType()) {
        diffType = baseType.typeOf();
        int listSize = firstValue.getLength();
        diffList = new ArrayList<Value>(listSize);
        for (int i = 0; i < listSize; i++) {
          diffList.add(diffType.valueOf(firstValue.getElementAt(i)));
        }
      } else {
        diffType = baseType;
        diffList = new ArrayList<Value>(1);
        diffList.add(firstValue);
      }
    }

    for (int i = 1; i < args.length; i++) {
      Value newValue = args[i].external(session);
      Type newType = newValue.getType();
      if (!newType.isListType()) {
        Contains.validate(newType, diffType);

        int lastIndex = diffList.size()-1;
        boolean found = false;
        // Scans backwards so that remove(j) does not shift indexes still to be visited; every
        // equal copy goes. Example: [a, b, a] with scalar a becomes [b]; with scalar c it becomes
        // [a, b, a, c].
        for (int j=lastIndex; j>=0; j--) {
          if (diffList.get(j).equals(newValue)) {
            diffList.remove(j);
            found = true;
          }
        }
        if (! found) {
          diffList.add(newValue);
        }
      } else {
        Contains.validate(diffType, newType.typeOf());
        // A snapshot taken before any removal, so each new element is judged against the result as
        // it stood before this argument.
        Set<Value> tempDiffDiff = new HashSet<Value>(diffList);
        Set<Value> tempAddSet = new HashSet<Value>();
        int listSize = newValue.getLength();
        List<Value> tempAddList = new ArrayList<Value>(listSize);
        for (int j=0; j<listSize; j++) {
          Value temp = diffType.valueOf(newValue.getElementAt(j));
          // Repeated elements in the list are each queued if absent. Example: diffList [a, b] with
          // list [b, c] becomes [a] after removeAll, then [a, c].
          if (!tempDiffDiff.contains(temp)) {
            tempAddList.add(temp);
          }
          tempAddSet.add(temp);
        }
        diffList.removeAll(tempAddSet);
        diffList.addAll(tempAddList);
      }
    }

    int listSize = diffList.size();
    Object[] list = diffType.newArray(listSize);
    for (int i = 0; i < listSize; i++) {
      // The array receives raw stored values, not Value wrappers.
      list[i] = diffList.get(i).getValue();
    }

    return diffType.listOf().valueOf(list);
 }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
