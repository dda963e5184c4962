package com.torneno.core.expr.portable;

/**
 * A value that can be read, and handed to the hosting system as a typed value.
 */
public interface ReadOnlyValue {

  PortableTypedValue toTypedValue();
}
