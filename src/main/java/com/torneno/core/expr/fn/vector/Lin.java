package com.torneno.core.expr.fn.vector;

import com.torneno.core.Constants;
import com.torneno.core.expr.portable.Value;

import java.util.HashSet;
import java.util.Set;

/**
 * "List in": for each item of one list, whether it occurs in another.
 */
public final class Lin {
  private Lin() {}

  /**
   * One boolean for each item of items: true where the item occurs in among. A scalar counts as a
   * list of one, a null as an empty list.
   */
  public static Integer[] lin(Value items, Value among) {
    final Set<Value> amongValues = new HashSet<>();
    for (int i = 0; i < length(among); i++) {
      amongValues.add(elementAt(among, i));
    }
    final Integer[] result = new Integer[length(items)];
    for (int i = 0; i < result.length; i++) {
      result[i] = amongValues.contains(elementAt(items, i)) ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE;
    }
    return result;
  }

  private static int length(Value v) {
    if (v.getValue() == null) {
      return 0;
    }
    return v.getType().isListType() ? v.getLength() : 1;
  }

  private static Value elementAt(Value v, int i) {
    return v.getType().isListType() ? v.getType().typeOf().valueOf(v.getElementAt(i)) : v;
  }
}
