/*
 * Keeps VariableConfig values by reference. Converting to and from the typed-value form passes the
 * same object through, a deep copy returns its argument, and hashing writes the object's identity
 * hash rather than its contents. Every value, null included, is reported as non-serializable under
 * Type.VARIABLE_CONFIG, and a non-null value weighs a fixed 1 while null weighs 0.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.tree.VariableConfig;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;

/**
 * Storage of local variable configurations. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageVariableConfig extends StorageAtom<VariableConfig> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageVariableConfig INSTANCE = new StorageVariableConfig();

  private StorageVariableConfig() {}

  public static StorageVariableConfig getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageVariableConfigArray getArrayStorage() {
    return StorageVariableConfigArray.getInstance();
  }

  @Override
  public Class<VariableConfig> getStorageClass() {
    return VariableConfig.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof VariableConfig;
  }

  @Override
  public VariableConfig[] newArray(final int length) {
    return new VariableConfig[length];
  }

  @Override
  public VariableConfig fromTypedValueStorage(final Type<VariableConfig> expectedType, final Object typedValueStorage) {
    // A null input comes back as null. Any object that is not a VariableConfig is rejected with
    // StorageConversionException rather than converted.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (VariableConfig) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<VariableConfig> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public VariableConfig deepCopyOf(final VariableConfig value) {
    // The caller gets back the same instance, so a change made to the "copy" also shows in the
    // original.
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<VariableConfig> type, final VariableConfig value) {
    // Writes identity, not contents: two configs with equal contents but distinct identity usually
    // add different bytes, and the written int can differ from one run to the next.
    output.writeInt(System.identityHashCode(value));
  }

  @Override
  public long getMemoryWeight(final VariableConfig value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public Optional<Type> getNonSerializableType(final VariableConfig value, final Type<VariableConfig> type) {
    // This type is returned whatever the value is, even for null.
    return Optional.of(Type.VARIABLE_CONFIG);
  }
}
