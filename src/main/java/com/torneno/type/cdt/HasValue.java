package com.torneno.type.cdt;

/**
 * A component that shows a value.
 */
public interface HasValue {

  Object getValue();
}
