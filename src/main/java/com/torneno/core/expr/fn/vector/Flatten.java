package com.torneno.core.expr.fn.vector;

import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * Flattens nested lists into one list of their items, in order.
 */
public final class Flatten {
  private Flatten() {}

  /**
   * A scalar becomes a list of one; a null list stays as it is.
   */
  public static Value flatten(Session session, Value value) {
    if (!value.getType().isListType()) {
      return Condense.flattenList(new Value[] {value}, session);
    }
    if (value.getValue() == null) {
      return value;
    }
    final Type elementType = value.getType().typeOf();
    final Value[] items = new Value[value.getLength()];
    for (int i = 0; i < items.length; i++) {
      final Object item = value.getElementAt(i);
      items[i] = item instanceof Value ? (Value) item : elementType.valueOf(item);
    }
    return Condense.flattenList(items, session);
  }
}
