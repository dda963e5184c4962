/*
 * Wraps a pointer string as a DataPointer whose value() returns that string and whose fetch yields
 * an empty box for any type, with equality and hashing based on the string alone.
 */
package com.torneno.core.expr.portable.dataprotocol;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.box.Box;

public final class RawDataPointer implements DataPointer {
  private final String pointerString;
  
  public RawDataPointer(String pointerString) {
    this.pointerString = pointerString;
  }
  
  @Override
  public <T> Box<T> fetch(com.torneno.core.expr.portable.Type<T> type) {
    // The type argument is ignored and nothing is resolved, so every call gets Box.empty().
    return Box.empty();
  }

  @Override
  public String value() {
    return pointerString;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RawDataPointer pointer = (RawDataPointer) o;

    return pointerString.equals(pointer.pointerString);

  }

  @Override
  public int hashCode() {
    return pointerString.hashCode();
  }
}
