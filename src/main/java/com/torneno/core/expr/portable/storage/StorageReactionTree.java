/*
 * Keeps reaction trees as shared objects. Conversion in either direction hands back the same
 * instance, a copy is the same object, and each non-null tree weighs 1. Byte output follows object
 * identity, so two distinct trees with the same content usually write different bytes.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.reaction.ReactionTree;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage of reaction trees. Values are shared, not copied, and pass to and from the typed-value form as they
 * are.
 */
public final class StorageReactionTree extends StorageAtom<ReactionTree> {
  private static final long serialVersionUID = 1L;
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageReactionTree INSTANCE = new StorageReactionTree();

  private StorageReactionTree() {}

  public static StorageReactionTree getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageReactionTreeArray getArrayStorage() {
    return StorageReactionTreeArray.getInstance();
  }

  @Override
  public Class<ReactionTree> getStorageClass() {
    return ReactionTree.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof ReactionTree;
  }

  @Override
  public ReactionTree[] newArray(final int length) {
    return new ReactionTree[length];
  }

  /**
   * Null or a ReactionTree passes through unchanged. Anything else throws a
   * StorageConversionException whose message includes the value's string form.
   */
  @Override
  public ReactionTree fromTypedValueStorage(final Type<ReactionTree> expectedType, final Object typedValueStorage) {
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (ReactionTree) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  /**
   * Returns the value as is, with no type check in this direction.
   */
  @Override
  public Object toTypedValueStorage(final Type<ReactionTree> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public ReactionTree deepCopyOf(final ReactionTree value) {
    return value;
  }

  /**
   * Writes System.identityHashCode, which is 0 for null and otherwise depends on the instance
   * rather than its contents.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<ReactionTree> type, final ReactionTree value) {
    output.writeInt(System.identityHashCode(value));
  }

  @Override
  public long getMemoryWeight(final ReactionTree value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public boolean isLValueReactionTreeType() {
    return true;
  }
}
