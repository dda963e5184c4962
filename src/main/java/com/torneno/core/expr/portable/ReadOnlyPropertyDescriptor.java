package com.torneno.core.expr.portable;

/**
 * A field of a type, read only: its name and its type.
 */
public interface ReadOnlyPropertyDescriptor {

  String getName();

  ReadOnlyType getType();
}
