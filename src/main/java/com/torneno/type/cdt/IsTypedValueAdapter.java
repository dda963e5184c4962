package com.torneno.type.cdt;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

/**
 * An adapter to turn a plain, old {@link TypedValue} into an {@link IsTypedValue}, by adding a reference to an
 * authoritative {@link ExtendedDataTypeProvider}.
 */
final class IsTypedValueAdapter implements IsTypedValue {

  private final TypedValue typedValue;
  private final ExtendedDataTypeProvider datatypeProvider;

  /**
   * Both arguments are stored as given. datatype() dereferences both, so neither may be null.
   */
  IsTypedValueAdapter(final TypedValue typedValue, final ExtendedDataTypeProvider datatypeProvider) {
    this.typedValue = typedValue;
    this.datatypeProvider = datatypeProvider;
  }

  @Override
  public Datatype datatype() {
    // The type is resolved through the provider from the instance type on every call. It is not
    // cached.
    return datatypeProvider.getType(typedValue.getInstanceType());
  }

  @Override
  public Object toTypedValue_Value() {
    return typedValue.getValue();
  }

  @Override
  public String toString() {
    // String.valueOf prints "null" rather than throwing when typedValue is null.
    return String.valueOf(typedValue);
  }
}
