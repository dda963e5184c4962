package com.torneno.core.expr.portable;

/**
 * A typed value with a name, as the hosting system holds it.
 */
public interface PortableNamedTypedValue extends PortableTypedValue {

  String getName();
}
