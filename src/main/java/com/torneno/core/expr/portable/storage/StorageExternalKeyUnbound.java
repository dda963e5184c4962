/*
 * Storage handler for ExternalKeyUnbound values. storageValueOf accepts any of these inputs: an
 * existing value, a three-element Object[] or int[], or a Map whose three entries must be Integer;
 * anything else throws storageValueOfError. Values are treated as immutable, so deepCopyOf returns
 * its argument, and each non-null value weighs one. Typed-value conversion only passes null
 * through, and writeBytesOfValue throws for every value.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ExternalKeyUnbound;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.util.Map;

public final class StorageExternalKeyUnbound extends StorageNullableAtom<ExternalKeyUnbound> {

  private static final long serialVersionUID = 1L;

  private final static StorageExternalKeyUnbound INSTANCE = new StorageExternalKeyUnbound();

  static final ExternalKeyUnbound[] EMPTY_ARRAY = new ExternalKeyUnbound[0];

  private StorageExternalKeyUnbound() {}

  public static StorageExternalKeyUnbound getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageExternalKeyUnboundArray getArrayStorage() {
    return StorageExternalKeyUnboundArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return ExternalKeyUnbound.class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof ExternalKeyUnbound;
  }

  @Override
  public ExternalKeyUnbound[] newArray(final int size) {
    // Unlike StorageExternalKey.newArray, a size of 0 allocates a new array here instead of
    // returning EMPTY_ARRAY.
    return new ExternalKeyUnbound[size];
  }

  @Override
  public ExternalKeyUnbound storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    } else if (isInstance(value)) {
      return (ExternalKeyUnbound) value;
    } else if (value instanceof Object[] &&
               ((Object[]) value).length == 3) {
      return new ExternalKeyUnbound(value);
    } else if (value instanceof int[] &&
               ((int[]) value).length == 3) {
      return new ExternalKeyUnbound(value);
    } else if (value instanceof Map) {
      Map map = (Map) value;
      // Each entry is cast to Integer, so a Long or String value throws ClassCastException. A
      // missing key yields null in that position.
      Integer datasource = (Integer) map.get("datasource");
      Integer boundType = (Integer) map.get("boundtype");
      Integer seqNumber = (Integer) map.get("seqnumber");
      return new ExternalKeyUnbound(new Integer[] {datasource, boundType, seqNumber});
    } else {
      throw storageValueOfError(expectedType, value);
    }
  }

  @Override
  public Object fromTypedValueStorage(final Type<ExternalKeyUnbound> expectedType, final Object typedValueStorage) {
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
      // Non-null storage is cast to ExternalKeyUnbound, so a value of another class throws
      // ClassCastException.
      return ((ExternalKeyUnbound) storageValue).asParameter();
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<ExternalKeyUnbound> type, 
        ExternalKeyUnbound value) {
    // Throws unconditionally, even for a null value.
    throw new UnsupportedOperationException("Cannot get bytes of ExternalKeyUnbound value");
  }

  /**
   * an ExternalKeyUnbound parameter has immutable storage, so deep copy is not necessary
   */
  @Override
  public ExternalKeyUnbound deepCopyOf(final ExternalKeyUnbound object) {
    return object;
  }

  private static final int MEMORY_WEIGHT = 1;

  @Override
  public long getMemoryWeight(final ExternalKeyUnbound storageValue) {
    // A null value weighs 0; every non-null value weighs 1.
    return storageValue == null ?
      0L :
      MEMORY_WEIGHT;
  }

  @Override
  public Object toTypedValueStorage(final Type<ExternalKeyUnbound> expectedType, final Object storageValue) {
    // Returns null whatever the storage value is.
    return null;
  }
}
