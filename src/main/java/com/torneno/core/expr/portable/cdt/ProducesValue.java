package com.torneno.core.expr.portable.cdt;

import java.util.List;

/**
 * A component whose value the user sets; saveInto lists where that value is saved.
 */
public interface ProducesValue<T> {
  T getValue();

  List<String> getSaveInto();
}
