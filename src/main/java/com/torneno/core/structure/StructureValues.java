/*
 * Describes a result that is one of several known Values, copied at construction into an
 * unmodifiable insertion-ordered set, and answers list and scalar questions across the values'
 * types.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An expression whose result is one of several values known statically.
 */
public class StructureValues extends Structure {
  private final Set<Value> values;

  public StructureValues(Set<Value> values) {
    this.values = Collections.unmodifiableSet(new LinkedHashSet<>(values));
  }

  public Set<Value> getValues() {
    return values;
  }

  @Override
  public Set<Type> getTypes() {
    // Builds a new set on each call with one entry per distinct type, so two values of the same
    // type give one type; unlike getValues, the returned set is modifiable and not cached.
    final Set<Type> types = new LinkedHashSet<>();
    for (Value value : values) {
      types.add(value.getType());
    }
    return types;
  }

  @Override
  public boolean isListOnly() {
    return values.stream().allMatch(v -> v.getType().isListType());
  }

  @Override
  public boolean isScalarOnly() {
    return values.stream().noneMatch(v -> v.getType().isListType());
  }

  /**
   * Any list-typed value makes this true. For an empty set, isListOnly and isScalarOnly are both
   * true, so both ever answers are false.
   */
  @Override
  public boolean isEverList() {
    return !isScalarOnly();
  }

  @Override
  public boolean isEverScalar() {
    return !isListOnly();
  }

  @Override
  public String toString() {
    return "StructureValues" + values;
  }
}
