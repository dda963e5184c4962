package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

/**
 * Points at data held elsewhere.
 */
public interface DataPointer {

  /**
   * The data pointed at, as a value of the given type.
   */
  <T> Box<T> fetch(Type<T> type);

  /**
   * The pointer itself, as text.
   */
  String value();
}
