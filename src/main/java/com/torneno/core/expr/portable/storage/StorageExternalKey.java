/*
 * Storage handler for ExternalKey values. storageValueOf accepts any of these inputs: an existing
 * key, a five-element Object[] or int[], or a Map read under five lower-case names; anything else
 * throws storageValueOfError. Keys are treated as immutable, so deepCopyOf returns the same
 * object, and each non-null key has a memory weight of one. Typed-value conversion is not
 * supported: toTypedValueStorage returns null, fromTypedValueStorage accepts only null, and
 * writeBytesOfValue always throws.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ExternalKey;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.util.Map;

public final class StorageExternalKey extends StorageNullableAtom<ExternalKey> {

  private static final long serialVersionUID = 1L;

  private final static StorageExternalKey INSTANCE = new StorageExternalKey();

  static final ExternalKey[] EMPTY_ARRAY = new ExternalKey[0];

  private StorageExternalKey() {}

  public static StorageExternalKey getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageExternalKeyArray getArrayStorage() {
    return StorageExternalKeyArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return ExternalKey.class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof ExternalKey;
  }

  @Override
  public ExternalKey[] newArray(final int size) {
    // A size of 0 returns the shared EMPTY_ARRAY. StorageExternalKeyArray also uses that same
    // array as its default.
    return size != 0 ? new ExternalKey[size] : EMPTY_ARRAY;
  }

  @Override
  public ExternalKey storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    } else if (isInstance(value)) {
      return (ExternalKey) value;
    } else if (value instanceof Object[] &&
               ((Object[]) value).length == 5) {
      return new ExternalKey(value);
    } else if (value instanceof int[] &&
               ((int[]) value).length == 5) {
      return new ExternalKey(value);
    } else if (value instanceof Map) {
      // Keys are looked up case-sensitively, and a missing key becomes a null entry. Entries
      // always go in this order: datasource, boundtype, seqnumber, boundkeydata, boundkeytype.
      Map map = (Map) value;
      Object datasource = map.get("datasource");
      Object boundType = map.get("boundtype");
      Object seqNumber = map.get("seqnumber");
      Object boundKeyData = map.get("boundkeydata");
      Object boundKeyType = map.get("boundkeytype");
      return new ExternalKey(new Object[] {datasource, boundType, seqNumber, boundKeyData, boundKeyType});
    } else {
      throw storageValueOfError(expectedType, value);
    }
  }

  @Override
  public Object fromTypedValueStorage(final Type<ExternalKey> expectedType, final Object typedValueStorage) {
    if (typedValueStorage != null) {
      // Only null converts. Any non-null typed value throws, and the message names the expected
      // type's id.
      throw new IllegalArgumentException("No Type Converter for " + expectedType.getTypeId());
    }
    return null;
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    } else {
      // Non-null storage is cast to ExternalKey, so a value of any other class throws
      // ClassCastException here.
      return ((ExternalKey) storageValue).asParameter();
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<ExternalKey> type, 
        ExternalKey value) {
    // Throws for every value, including null, so this storage cannot be used where value bytes
    // must be written.
    throw new UnsupportedOperationException("Cannot get bytes of ExternalKey value");
  }

  /**
   * an ExternalKey parameter has immutable storage, so deep copy is not necessary
   */
  @Override
  public ExternalKey deepCopyOf(final ExternalKey object) {
    return object;
  }

  private static final int MEMORY_WEIGHT = 1;

  @Override
  public long getMemoryWeight(final ExternalKey storageValue) {
    // A null key weighs 0; every non-null key weighs 1, whatever its contents.
    return storageValue == null ?
      0L :
      MEMORY_WEIGHT;
  }

  @Override
  public Object toTypedValueStorage(final Type<ExternalKey> expectedType, final Object storageValue) {
    // Returns null for every input, null or not.
    return null;
  }
}
