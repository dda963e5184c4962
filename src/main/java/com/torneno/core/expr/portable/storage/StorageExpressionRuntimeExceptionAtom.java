/*
 * Singleton atom storage for ExpressionRuntimeException values, paired with
 * StorageExpressionRuntimeExceptionArray for arrays. Conversion in both directions and deep copy
 * return the same reference, byte output carries only the error's message text, and the type is
 * reported both as non-serializable and as the evaluation-error type.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;

/**
 * Storage of evaluation errors. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageExpressionRuntimeExceptionAtom extends StorageAtom<ExpressionRuntimeException> {
  private static final long serialVersionUID = 1L;
  /**
   * Fixed cost counted for any non-null error, whatever its message length or cause chain.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageExpressionRuntimeExceptionAtom INSTANCE = new StorageExpressionRuntimeExceptionAtom();

  private StorageExpressionRuntimeExceptionAtom() {}

  public static StorageExpressionRuntimeExceptionAtom getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageExpressionRuntimeExceptionArray getArrayStorage() {
    return StorageExpressionRuntimeExceptionArray.getInstance();
  }

  @Override
  public Class<ExpressionRuntimeException> getStorageClass() {
    return ExpressionRuntimeException.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof ExpressionRuntimeException;
  }

  @Override
  public ExpressionRuntimeException[] newArray(final int length) {
    return new ExpressionRuntimeException[length];
  }

  @Override
  public ExpressionRuntimeException fromTypedValueStorage(final Type<ExpressionRuntimeException> expectedType, final Object typedValueStorage) {
    // Null and any ExpressionRuntimeException pass unchanged; any other object raises
    // StorageConversionException with the object's text in the message.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (ExpressionRuntimeException) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<ExpressionRuntimeException> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public ExpressionRuntimeException deepCopyOf(final ExpressionRuntimeException value) {
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<ExpressionRuntimeException> type, final ExpressionRuntimeException value) {
    // String.valueOf turns a null message into the text "null", so an error without a message
    // still writes a string; the value itself is dereferenced and so must be present.
    output.writeString(String.valueOf(value.getMessage()));
  }

  @Override
  public long getMemoryWeight(final ExpressionRuntimeException value) {
    // A null value weighs 0 and any other error weighs 1.
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public Optional<Type> getNonSerializableType(final ExpressionRuntimeException value, final Type<ExpressionRuntimeException> type) {
    // Returns EVALUATION_ERROR for every value and type, including null, so callers can detect
    // that this storage cannot be serialized.
    return Optional.of(Type.EVALUATION_ERROR);
  }

  @Override
  public boolean isEvaluationErrorType() {
    // Always true for this storage, letting shared code pick out error values without checking the
    // class.
    return true;
  }
}
