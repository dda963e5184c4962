package com.torneno.core.expr.portable;

/**
 * A named typed value that holds named typed values of its own (an activity class parameter).
 */
public interface PortableNamedTypedValueWithChildren extends PortableNamedTypedValue {

  PortableNamedTypedValueWithChildren[] children();
}
