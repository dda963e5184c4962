/*
 * Singleton atom storage for LambdaEvaluable values, paired with StorageLambdaArray for arrays.
 * Values pass through conversion and deep copy as the same reference, are written to byte output
 * as their identity hash, and are always reported as the non-serializable LAMBDA type.
 * containsOnlyLambdas answers true for every value.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.LambdaEvaluable;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;

/**
 * Storage of lambdas. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageLambda extends StorageAtom<LambdaEvaluable> {
  private static final long serialVersionUID = 1L;
  /**
   * Flat cost for any non-null lambda, independent of what it captures.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageLambda INSTANCE = new StorageLambda();

  private StorageLambda() {}

  public static StorageLambda getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageLambdaArray getArrayStorage() {
    return StorageLambdaArray.getInstance();
  }

  @Override
  public Class<LambdaEvaluable> getStorageClass() {
    return LambdaEvaluable.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof LambdaEvaluable;
  }

  @Override
  public LambdaEvaluable[] newArray(final int length) {
    return new LambdaEvaluable[length];
  }

  @Override
  public LambdaEvaluable fromTypedValueStorage(final Type<LambdaEvaluable> expectedType, final Object typedValueStorage) {
    // Null or a LambdaEvaluable is cast and returned; any other object raises
    // StorageConversionException.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (LambdaEvaluable) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<LambdaEvaluable> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public LambdaEvaluable deepCopyOf(final LambdaEvaluable value) {
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<LambdaEvaluable> type, final LambdaEvaluable value) {
    // System.identityHashCode ties the bytes to the object's identity, not its contents, so two
    // separately built lambdas with the same body will usually write different bytes.
    output.writeInt(System.identityHashCode(value));
  }

  @Override
  public long getMemoryWeight(final LambdaEvaluable value) {
    // A null lambda weighs 0; any other weighs 1.
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public Optional<Type> getNonSerializableType(final LambdaEvaluable value, final Type<LambdaEvaluable> type) {
    // Returns LAMBDA for every value and type, null included.
    return Optional.of(Type.LAMBDA);
  }

  @Override
  public boolean containsOnlyLambdas(final LambdaEvaluable value) {
    // Every value here is a lambda, so the answer is true for all inputs.
    return true;
  }
}
