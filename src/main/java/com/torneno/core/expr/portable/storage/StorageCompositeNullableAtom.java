package com.torneno.core.expr.portable.storage;

/**
 * Storage of scalar values that hold other values (records, dictionaries, maps, variants); each
 * subclass gives the indexing into its parts.
 */
public abstract class StorageCompositeNullableAtom<T> extends StorageNullableAtom<T> {
  private static final long serialVersionUID = 1L;
}
