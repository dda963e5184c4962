/*
 * Storage for arrays of Dictionary values, reached as a singleton. Memory weight is the sum of the
 * component StorageDictionary weights. Indexing the array with a string field name looks that name
 * up in every element and collects the results into a list of variants. Any remaining indices are
 * then applied to that list.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;

import java.util.List;
import java.util.Map;

public final class StorageDictionaryArray extends StorageFieldAddressableArray<Dictionary> {
  private static final long serialVersionUID = 1L;

  private static final StorageDictionaryArray INSTANCE = new StorageDictionaryArray();

  public static StorageDictionaryArray getInstance() {
    return INSTANCE;
  }

  private StorageDictionaryArray() {
  }

  @Override
  public StorageDictionary getComponentStorage() {
    return StorageDictionary.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return Dictionary[].class;
  }

  @Override
  public long getMemoryWeight(Dictionary[] storageValue) {
    long memWeight = 0;
    // A null or empty array weighs 0.
    if (storageValue != null && storageValue.length != 0) {
      StorageDictionary componentStorage = getComponentStorage();
      for (Dictionary componentValue : storageValue) {
        memWeight += componentStorage.getMemoryWeight(componentValue);
      }
    }
    return memWeight;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof Dictionary[];
  }

  @Override
  public Object elementAtTypedValueStorage(final Object typedValueStorage, final int idx) {
    // The element is cast to Map, so a non-Map element raises ClassCastException here.
    return (Map<?, ?>) ((Object[]) typedValueStorage)[idx];
  }

  @Override
  public void setElementAtTypedValueStorage(final Object typedValueStorage, final int idx,
      Object typedValueStorageElement) {
    ((Object[]) typedValueStorage)[idx] = typedValueStorageElement;
  }

  @Override
  public Dictionary[][] newArray(final int length) {
    return new Dictionary[length][];
  }

  @Override
  public Dictionary[] getDefault() {
    // The default is the shared empty Dictionary array, not null.
    return StorageDictionary.EMPTY_ARRAY;
  }

  @Override
  protected Value doSelect_stringIndex(Value<Dictionary[]> array, String strIdx, Select.SelectIndex[] remainingIdxs,
      Value fillValue, Session session, boolean isSysRule) {
    int originalLength = array.getLength();
    Variant[] result = Type.VARIANT.newArray(originalLength);
    for (int i = 0; i < originalLength; i++) {
      Dictionary componentDictionary = (Dictionary) array.getElementAt(i);
      Value currentResult = new Variant(Type.NULL.nullValue());
      if (componentDictionary != null) {
        List<String> fieldKeys = componentDictionary.getFieldKeys();
        // A non-null dictionary with no keys is an error rather than a null result. A non-null
        // fillValue is passed to signalIfNotNull before the IllegalArgumentException is thrown.
        if (fieldKeys == null || fieldKeys.size() == 0) {
          Storage.FallbackToDefault.signalIfNotNull(fillValue);
          throw new IllegalArgumentException(
              "Invalid index: Cannot index property '" + strIdx + "' of type " + Type.STRING + " into empty "
                  + array.getType());
        }
        for (int k = 0; k < fieldKeys.size(); k++) {
          String fieldKey = fieldKeys.get(k);
          if (fieldKey != null && fieldKey.equals(strIdx)) {
            // If we have got a field value, then use it. Otherwise return a
            // null-typed value of any.
            Variant match = componentDictionary.getAtIndex(k);
            currentResult = (match == null) ? new Variant(Type.NULL.nullValue()) : match;
            break;
          }
        }
      }
      result[i] = (Variant) currentResult;
    }
    // The result keeps the original length and is wrapped as a list of variants, so the remaining
    // indices, fill value and session can be applied to it.
    return Type.LIST_OF_VARIANT.valueOf(result).select(remainingIdxs, fillValue, session, isSysRule);
  }
}
