/*
 * Script function merge: zips any number of list arguments into a list of rows, where row i holds
 * element i of each list. Each element is cast to one type condensed from the lists' element
 * types. A shorter list contributes a null of that type, so the result is as long as the longest
 * list, and each row is stored as a Variant. Example: [1, 2, 3] and [4] give [[1, 4], [2, null],
 * [3, null]].
 */
package com.torneno.core.expr.fn.looping;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.PortableArray;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class Merge extends LoopingFunction {
  public final static String FN_NAME = "merge";
  public final static Id FN_ID = new Id(Domain.FN, FN_NAME);

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public final boolean isSystemOnly() {
    return false;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    Type[] individualTypes = new Type[params.length];
    int largestList = 0;
    for (int i = 0; i < individualTypes.length; i++) {
      Value v = params[i];
      // A null or non-list argument aborts with IllegalArgumentException rather than a script
      // exception.
      if (v.isNull() || !v.getType().isListType()) {
        throw new IllegalArgumentException("Only list arguments are allowed");
      }
      individualTypes[i] = v.getType().typeOf();
      largestList = Math.max(largestList, v.getLength());
    }
    Type condensedType = Condense.condenseType(individualTypes);

    Variant[] resultStorage = new Variant[largestList];
    for (int i = 0; i < largestList; i++) {
      // One array per row, with one slot per argument in argument order.
      Object[] arr = condensedType.newArray(individualTypes.length);
      for (int j = 0; j < params.length; j++) {
        Value v = params[j];
        if (v.getLength() <= i) {
          PortableArray.set(arr, j, condensedType.nullOf());
        } else {
          Object o = v.getElementAt(i);
          // The element is first wrapped with its own list's element type, then cast to the
          // condensed type.
          PortableArray.set(arr, j, condensedType.castStorage(v.getType().typeOf().valueOf(o), talsatraScriptContext));
        }
      }
      resultStorage[i] = new Variant(condensedType.listOf().valueOf(arr));
    }

    return Type.LIST_OF_VARIANT.valueOf(resultStorage);
  }
}
