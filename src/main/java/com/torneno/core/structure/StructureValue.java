/*
 * Describes a result fixed to one known Value; isValueOnly is true and every list or scalar answer
 * comes from the value's own type, so exactly one of list-only and scalar-only holds.
 */
package com.torneno.core.structure;

import com.torneno.core.Structure;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Collections;
import java.util.Set;

/**
 * An expression whose result is known statically: one value.
 */
public class StructureValue extends Structure {
  private final Value value;

  public StructureValue(Value value) {
    this.value = value;
  }

  @Override
  public Value getValue() {
    return value;
  }

  @Override
  public boolean isValueOnly() {
    return true;
  }

  @Override
  public Set<Type> getTypes() {
    return Collections.singleton(value.getType());
  }

  @Override
  public boolean isListOnly() {
    return value.getType().isListType();
  }

  @Override
  public boolean isScalarOnly() {
    return !isListOnly();
  }

  /**
   * For a single value, ever-list equals list-only and ever-scalar equals scalar-only.
   */
  @Override
  public boolean isEverList() {
    return isListOnly();
  }

  @Override
  public boolean isEverScalar() {
    return !isListOnly();
  }

  @Override
  public String toString() {
    return "StructureValue(" + value + ")";
  }
}
