package com.torneno.core.expr.portable.storage;

/**
 * Storage of values made of elements (lists).
 */
public abstract class StorageComposite<T> extends Storage<T> {
  private static final long serialVersionUID = 1L;
}
