package com.torneno.core.expr.portable;

import java.io.Serializable;
import java.util.Objects;

/**
 * A field of a type: its name and its type. A plain field carries no value; a type property
 * ({@link PropertyDescriptorValue}) does.
 */
public class PropertyDescriptor implements ReadOnlyPropertyDescriptor, Serializable {

  private static final long serialVersionUID = 1L;

  private final Type type;
  private final String name;

  public PropertyDescriptor(final Type type, final String name) {
    this.type = type;
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Type getType() {
    return type;
  }

  /**
   * The id of the field's type.
   */
  public Long getInstanceType() {
    return type == null ? null : type.getTypeId();
  }

  /**
   * The value the descriptor carries; none for a plain field.
   */
  public Object getValue() {
    return null;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PropertyDescriptor)) {
      return false;
    }
    final PropertyDescriptor that = (PropertyDescriptor) o;
    return Objects.equals(name, that.name) && Objects.equals(type, that.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, type);
  }

  @Override
  public String toString() {
    return name + ":" + type;
  }
}
