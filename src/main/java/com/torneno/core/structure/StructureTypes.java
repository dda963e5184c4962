/*
 * Describes a result that may be any of several Types, kept in the order given with duplicates
 * dropped, and answers list and scalar questions across all of them.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An expression whose result has one of several known types, for example a text or a list of
 * texts.
 */
public class StructureTypes extends Structure {
  private final Set<Type> types;

  /**
   * The LinkedHashSet drops repeats while keeping order, so types (a, a, b) give the set {a, b};
   * it is then wrapped unmodifiable.
   */
  public StructureTypes(Type... types) {
    final Set<Type> set = new LinkedHashSet<>();
    Collections.addAll(set, types);
    this.types = Collections.unmodifiableSet(set);
  }

  @Override
  public Set<Type> getTypes() {
    return types;
  }

  @Override
  public boolean isListOnly() {
    return types.stream().allMatch(Type::isListType);
  }

  @Override
  public boolean isScalarOnly() {
    return types.stream().noneMatch(Type::isListType);
  }

  @Override
  public boolean isEverList() {
    return types.stream().anyMatch(Type::isListType);
  }

  /**
   * True when at least one type is not a list. With no types, isListOnly and isScalarOnly are both
   * true and both ever answers false.
   */
  @Override
  public boolean isEverScalar() {
    return !isListOnly();
  }

  @Override
  public String toString() {
    return "StructureTypes" + types;
  }
}
