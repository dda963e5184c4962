package com.torneno.core.expr;

import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.monitoring.CallSiteInfo;
import com.torneno.core.expr.portable.Value;

import java.util.Optional;

/**
 * The bindings of a top-level context (the variables of an interface). A value written here by a
 * save goes through {@link #setAttributeAndNotify} or {@link #replaceAttributeAndNotify}.
 */
public class TalsatraBindingsTop extends TalsatraBindings {

  private static final long serialVersionUID = 1L;

  public TalsatraBindingsTop() {
    super();
  }

  public TalsatraBindingsTop(Domain defaultDomain) {
    super(defaultDomain);
  }

  /**
   * Writes the value of the id.
   *
   * @param newSelects the indices of the value that were written, when only part of it was
   */
  public void setAttributeAndNotify(Id id, Value value, Optional<Value[]> newSelects, CallSiteInfo callSiteInfo) {
    set(id, value);
  }

  /**
   * Writes the value of an id that is bound here.
   *
   * @return whether the id was bound, and so written
   */
  public boolean replaceAttributeAndNotify(Id id, Value value, Optional<Value[]> newSelects) {
    if (!internallyContainsKey(id)) {
      return false;
    }
    set(id, value);
    return true;
  }
}
