package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;

import java.util.List;

/**
 * Storage of scalar values. A scalar has no elements or properties, so every index into it is
 * invalid: selection falls back to the default value when one is given and otherwise throws, and
 * update, insert and delete throw. Taking n elements of a scalar repeats it n times.
 */
public abstract class StorageAtom<T> extends Storage<T> {
  private static final long serialVersionUID = 1L;

  @Override
  public boolean isList() {
    return false;
  }

  /**
   * A scalar is its own component.
   */
  @Override
  public Storage getComponentStorage() {
    return this;
  }

  /**
   * n copies of the scalar; a negative n gives -n copies and a null scalar n empty slots.
   */
  @Override
  public Object take(int n, final Object storage) {
    if (n == Integer.MIN_VALUE) {
      // negating Integer.MIN_VALUE would overflow
      throw new IllegalArgumentException();
    }
    n = Math.abs(n);
    final Object[] result = newArray(n);
    if (storage != null) {
      for (int i = 0; i < n; i++) {
        result[i] = deepCopyOf((T) storage);
      }
    }
    return result;
  }

  private static IllegalArgumentException cannotIndex(final Type indexType, final Type type) {
    return new IllegalArgumentException("Invalid index: Cannot index type " + indexType + " into type " + type);
  }

  @Override
  protected Value doSelect_integerScalarIndex(final Value<T> thisValue, final int scalarIndex, final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {
    FallbackToDefault.signalIfNotNull(defaultValue);
    throw cannotIndex(Type.INTEGER, thisValue.getType());
  }

  @Override
  protected Value doSelect_integerListIndex(final Value<T> thisValue, final List<Integer> listIndex, final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {
    FallbackToDefault.signalIfNotNull(defaultValue);
    throw cannotIndex(Type.LIST_OF_INTEGER, thisValue.getType());
  }

  @Override
  protected Value doSelect_stringIndex(final Value<T> thisValue, final String stringIndex, final Select.SelectIndex[] indices,
      final Value defaultValue, final Session session, final boolean isInsideSysRule) {
    FallbackToDefault.signalIfNotNull(defaultValue);
    throw cannotIndexPropertyException(stringIndex, thisValue.getType());
  }

  @Override
  protected Value doUpdate_integerScalarIndex(final Value originalValue, final ExtractedIndex index, final Value[] remainingIndices,
      final Value assignValue, final UpdateMode updateMode, final Session session) {
    throw cannotIndex(Type.INTEGER, originalValue.getType());
  }

  @Override
  protected Value doUpdate_integerListIndex(final Value originalValue, final Integer[] indices, final Value[] remainingIndices,
      final Value assignValue, final UpdateMode updateMode, final Session session) {
    throw cannotIndex(Type.LIST_OF_INTEGER, originalValue.getType());
  }

  @Override
  protected Value doUpdate_StringIndex(final Value<T> thisValue, final String stringIndex, final Value[] indices, final Value assignValue,
      final UpdateMode updateMode, final Session session) {
    throw cannotIndexPropertyException(stringIndex, thisValue.getType());
  }

  @Override
  protected Value doInsertAt(final Value<T> originalValue, final Value currentIndex, final ExtractedIndex index,
      final Value[] remainingIndices, final Value assignValue, final Session session) {
    throw cannotIndex(currentIndex.getType(), originalValue.getType());
  }

  @Override
  protected Value doDeleteAt(final Type<T> thisType, final T thisStorageValue, final Value currentIndex, final ExtractedIndex index,
      final Value[] indices, final Session session) {
    throw cannotIndex(currentIndex.getType(), thisType);
  }
}
