package com.torneno.core.data;

/**
 * A value that can stand for null.
 */
public interface Nullable {

  boolean isNull();
}
