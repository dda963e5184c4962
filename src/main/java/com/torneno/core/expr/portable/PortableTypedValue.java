package com.torneno.core.expr.portable;

/**
 * A value with the id of its type, as the hosting system holds it.
 */
public interface PortableTypedValue {

  Long getInstanceType();

  Object getValue();
}
