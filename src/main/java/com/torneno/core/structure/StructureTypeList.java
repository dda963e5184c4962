package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;

import java.util.Collections;
import java.util.Set;

/**
 * A list of one type whose items' structures are known statically.
 */
public class StructureTypeList extends StructureList {
  private final Type type;

  /**
   * @param type the type of the list (a list type)
   */
  public StructureTypeList(Type type, Structure[] structures) {
    super(structures);
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  @Override
  public Set<Type> getTypes() {
    return Collections.singleton(type);
  }

  @Override
  public String toString() {
    return "StructureTypeList(" + type + ", " + size() + ")";
  }
}
