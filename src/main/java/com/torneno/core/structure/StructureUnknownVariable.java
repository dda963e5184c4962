package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.Id;

/**
 * The structure of a variable whose value is not known statically: it may be a list or a scalar.
 */
public final class StructureUnknownVariable extends Structure {

  private final Id id;

  public StructureUnknownVariable(final Id id) {
    this.id = id;
  }

  public Id getId() {
    return id;
  }

  @Override
  public String toString() {
    return "StructureUnknownVariable(" + id + ")";
  }
}
