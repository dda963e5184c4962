/*
 * Storage for lists of activity class parameters that has no behaviour or state of its own. Each
 * override asks the current evaluation environment's thunk for the storage it supplies, passes its
 * arguments on unchanged and returns that storage's result. Selection, update, insert, delete,
 * conversion, copying, byte writing and memory weighing therefore follow whichever thunk is in
 * place when the call is made.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.List;

/**
 * Storage of lists of activity class parameters. Everything is delegated to the storage that the
 * evaluation environment's thunk supplies for them, looked up on every call.
 */
public class StorageActivityClassPseudoArrayParameter extends Storage {

  private static final long serialVersionUID = 1L;

  /**
   * The instance getInstance returns. It has no fields, so sharing it carries nothing from one
   * evaluation to the next.
   */
  private static final StorageActivityClassPseudoArrayParameter INSTANCE = new StorageActivityClassPseudoArrayParameter();

  /**
   * Protected rather than private so subclasses can extend it; other code gets the shared instance
   * through getInstance.
   */
  protected StorageActivityClassPseudoArrayParameter() {
  }

  public static StorageActivityClassPseudoArrayParameter getInstance() {
    return INSTANCE;
  }

  /**
   * The storage is fetched again on each call and never kept in a field, so a thunk replaced
   * between two calls changes where the second call goes.
   */
  private static Storage getDispatch() {
    return EvaluationEnvironment.getThunk().getStorageActivityClassPseudoArrayParameter();
  }

  @Override
  public Object deepCopyOf(Object storageValue) {
    return getDispatch().deepCopyOf(storageValue);
  }

  /**
   * Insert uses the caller's index, remaining indices and session exactly as given; the supplied
   * storage decides what an insert means.
   */
  @Override
  protected Value doInsertAt(Value originalValue, Value currentIndex, ExtractedIndex index, Value[] remainingIndices, Value assignValue,
      Session session) {
    return getDispatch().doInsertAt(originalValue, currentIndex, index, remainingIndices, assignValue, session);
  }

  /**
   * Both update forms, by a list of integer indices and by one extracted index, are forwarded with
   * the update mode unchanged.
   */
  @Override
  protected Value doUpdate_integerListIndex(Value originalValue, Integer[] indices, Value[] remainingIndices, Value assignValue,
      UpdateMode updateMode, Session session) {
    return getDispatch().doUpdate_integerListIndex(originalValue, indices, remainingIndices, assignValue, updateMode, session);
  }

  @Override
  protected Value doUpdate_integerScalarIndex(Value originalValue, ExtractedIndex index, Value[] remainingIndices, Value assignValue,
      UpdateMode updateMode, Session session) {
    return getDispatch().doUpdate_integerScalarIndex(originalValue, index, remainingIndices, assignValue, updateMode, session);
  }

  /**
   * The checked InvalidTypeException declared here is the one the supplied storage's method may
   * throw; it reaches the caller unchanged.
   */
  @Override
  protected Value doUpdate_StringIndex(Value thisValue, String stringIndex, Value[] indices, Value assignValue, UpdateMode updateMode,
      Session session) throws InvalidTypeException {
    return getDispatch().doUpdate_StringIndex(thisValue, stringIndex, indices, assignValue, updateMode, session);
  }

  /**
   * Conversion to this storage's form is done entirely by the supplied storage; the
   * toTypedValueStorage override below does the reverse.
   */
  @Override
  public Object fromTypedValueStorage(Type targetType, Object sourceTypedValueStorage) {
    return getDispatch().fromTypedValueStorage(targetType, sourceTypedValueStorage);
  }

  @Override
  public StorageArray getArrayStorage() {
    return getDispatch().getArrayStorage();
  }

  /**
   * Type checks also follow the supplied storage, so which class counts as this storage's class
   * can change with the thunk.
   */
  @Override
  public Class getStorageClass() {
    return getDispatch().getStorageClass();
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream buffer, Type type, Object storageValue) {
    getDispatch().writeBytesOfValue(buffer, type, storageValue);
  }

  @Override
  public boolean isInstance(Object other) {
    return getDispatch().isInstance(other);
  }

  @Override
  public Object take(int size, Object storage) {
    return getDispatch().take(size, storage);
  }

  @Override
  public Object toTypedValueStorage(Type sourceType, Object sourceStorageValue) {
    return getDispatch().toTypedValueStorage(sourceType, sourceStorageValue);
  }

  @Override
  public Object[] newArray(int size) {
    return getDispatch().newArray(size);
  }

  /**
   * All three selection forms are forwarded with the default value and the isInsideSysRule flag,
   * so any fallback to the default happens inside the supplied storage.
   */
  @Override
  protected Value doSelect_integerScalarIndex(Value thisValue, int scalarIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule) {
    return getDispatch().doSelect_integerScalarIndex(thisValue, scalarIndex, indices, defaultValue, session, isInsideSysRule);
  }

  @Override
  protected Value doSelect_integerListIndex(Value thisValue, List listIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule) {
    return getDispatch().doSelect_integerListIndex(thisValue, listIndex, indices, defaultValue, session, isInsideSysRule);
  }

  @Override
  protected Value doSelect_stringIndex(Value thisValue, String stringIndex, Select.SelectIndex[] indices, Value defaultValue,
      Session session, boolean isInsideSysRule) {
    return getDispatch().doSelect_stringIndex(thisValue, stringIndex, indices, defaultValue, session, isInsideSysRule);
  }

  /**
   * Whether these values count as a list is also left to the supplied storage.
   */
  @Override
  public boolean isList() {
    return getDispatch().isList();
  }

  @Override
  protected Value doDeleteAt(Type thisType, Object thisStorageValue, Value dummy, ExtractedIndex index, Value[] indices, Session session) {
    return getDispatch().doDeleteAt(thisType, thisStorageValue, dummy, index, indices, session);
  }

  /**
   * This is delegated too, unlike StorageActivityClassParameterArray, which returns
   * StorageActivityClassParameter's instance directly.
   */
  @Override
  public Storage getComponentStorage() {
    return getDispatch().getComponentStorage();
  }

  @Override
  public long getMemoryWeight(Object storageValue) {
    return getDispatch().getMemoryWeight(storageValue);
  }
}
