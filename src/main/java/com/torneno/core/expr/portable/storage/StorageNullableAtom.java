package com.torneno.core.expr.portable.storage;

/**
 * Storage of scalar values made of several parts (complex numbers, fractions, ranges, zoned dates
 * and timestamps, external keys), whose null is the Java null.
 */
public abstract class StorageNullableAtom<T> extends StorageAtom<T> {
  private static final long serialVersionUID = 1L;
}
