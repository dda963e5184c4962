package com.torneno.core.expr.portable;

/**
 * A named property of a datatype with its value; the property's type is the value's.
 */
public class PropertyDescriptorValue extends PropertyDescriptor {

  private static final long serialVersionUID = 1L;

  private final Value value;

  public PropertyDescriptorValue(final String name, final Value value) {
    super(value == null ? null : value.getType(), name);
    this.value = value;
  }

  @Override
  public Value getValue() {
    return value;
  }

  @Override
  public String toString() {
    return getName() + "=" + value;
  }
}
