/*
 * Describes a result by one Type and answers every list or scalar question from type.isListType():
 * a list type gives list-only and ever-list true and the scalar answers false, a non-list type the
 * reverse.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;

import java.util.Collections;
import java.util.Set;

/**
 * An expression whose result type is known statically, but not its value.
 */
public class StructureType extends Structure {
  private final Type type;

  public StructureType(Type type) {
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  @Override
  public Set<Type> getTypes() {
    // A one-element immutable set holding the type.
    return Collections.singleton(type);
  }

  @Override
  public boolean isListOnly() {
    return type.isListType();
  }

  @Override
  public boolean isScalarOnly() {
    return !type.isListType();
  }

  @Override
  public boolean isEverList() {
    return type.isListType();
  }

  @Override
  public boolean isEverScalar() {
    return !type.isListType();
  }

  @Override
  public String toString() {
    return "StructureType(" + type + ")";
  }
}
