/*
 * Singleton atom storage for Tree values, paired with StorageParseTreeArray for arrays. Conversion
 * and deep copy keep the same reference, bytes are the tree's identity hash, and every value is
 * reported as the non-serializable PARSE_TREE type.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.util.ByteProcessingOutputStream;
import java.util.Optional;

/**
 * Storage of parse trees. Values are shared, not copied, and pass to and from the typed-value form as they
 * are. They exist only while evaluating and are never serialized.
 */
public final class StorageParseTree extends StorageAtom<Tree> {
  private static final long serialVersionUID = 1L;
  /**
   * Flat cost for any non-null tree, regardless of how many nodes it holds.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final StorageParseTree INSTANCE = new StorageParseTree();

  private StorageParseTree() {}

  public static StorageParseTree getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageParseTreeArray getArrayStorage() {
    return StorageParseTreeArray.getInstance();
  }

  @Override
  public Class<Tree> getStorageClass() {
    return Tree.class;
  }

  @Override
  public boolean isInstance(final Object v) {
    return v instanceof Tree;
  }

  @Override
  public Tree[] newArray(final int length) {
    return new Tree[length];
  }

  @Override
  public Tree fromTypedValueStorage(final Type<Tree> expectedType, final Object typedValueStorage) {
    // Null or a Tree is cast and returned; any other object raises StorageConversionException with
    // its text.
    if (typedValueStorage == null || isInstance(typedValueStorage)) {
      return (Tree) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object toTypedValueStorage(final Type<Tree> expectedType, final Object storageValue) {
    return storageValue;
  }

  @Override
  public Tree deepCopyOf(final Tree value) {
    // The same tree object is shared, so a change to it is seen by every holder of the reference.
    return value;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<Tree> type, final Tree value) {
    // The identity hash depends on the object instance, not on the tree's structure, so two
    // equal-looking trees usually write different bytes.
    output.writeInt(System.identityHashCode(value));
  }

  @Override
  public long getMemoryWeight(final Tree value) {
    // A null tree weighs 0; every other tree weighs 1.
    return value == null ? 0L : MEMORY_WEIGHT;
  }

  @Override
  public Optional<Type> getNonSerializableType(final Tree value, final Type<Tree> type) {
    // Returns PARSE_TREE for every value and type, including null.
    return Optional.of(Type.PARSE_TREE);
  }
}
