/*
 * Stateless singleton storage handler for dictionary values, which are ordered string keys paired
 * with Variant values. It converts raw objects, typed-value maps, binary serialization and JSON
 * into and out of Dictionary. It also implements path operations: doInsert, doDelete, doUpdate and
 * doSelect each take the first index as a dictionary key, hand the remaining indices to the member
 * value found there, and return a newly built Dictionary or a selected value. Lens methods walk
 * the same keys through a data protocol instead of in-memory storage. The static IGNORE_CASE flag
 * is read only by keyMatches, so it affects key matching in deletes alone.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.storage.lens.Lens;
import com.torneno.core.expr.portable.storage.lens.LensLevel;
import com.torneno.core.expr.portable.storage.lens.LensLevelKey;
import com.torneno.core.expr.portable.storage.lens.LensLevelKeyVector;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A dictionary value */
public final class StorageDictionary extends StorageFieldAddressable<Dictionary>
  implements ToJsonFields<Dictionary>, FromJsonFields<Dictionary> {
  private static final long serialVersionUID = 1L;

  private static final Logger LOG = LoggerFactory.getLogger(StorageDictionary.class);

  /**
   * Consulted only through keyMatches, so only doDelete can match keys case-insensitively;
   * doInsert and doSelect always compare exactly, and updateDictionary always matches
   * case-insensitively regardless of this flag.
   */
  private static boolean IGNORE_CASE = false;

  /**
   * Sole instance; the private constructor below stops other code from creating more.
   */
  private static final StorageDictionary INSTANCE = new StorageDictionary();

  private StorageDictionary() {
  }

  @Override
  public long getMemoryWeight(Dictionary storageValue) {
    // A null dictionary weighs nothing; otherwise the dictionary reports its own weight.
    return storageValue == null ? 0 : storageValue.getMemoryWeight();
  }

  public static StorageDictionary getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageDictionaryArray getArrayStorage() {
    return StorageDictionaryArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return Dictionary.class;
  }
  
  @Override
  public boolean isInstance(final Object value) {
    return value instanceof Dictionary;
  }

  /**
   * Returned for every zero-size request, so callers must not expect a distinct array per call or
   * store into it.
   */
  static final Dictionary[] EMPTY_ARRAY = new Dictionary[0];

  @Override
  public Dictionary[] newArray(final int size) {
    return size != 0 ? new Dictionary[size] : EMPTY_ARRAY;
  }

  /**
   * Shared empty result for zero-size typed-value arrays, the same pattern as EMPTY_ARRAY.
   */
  private static final HashMap[] EMPTY_TV_ARRAY = new HashMap[0];

  @Override
  public HashMap[] newArrayTypedValueStorage(Type expectedType, int size) {
    return size != 0 ? new HashMap[size] : EMPTY_TV_ARRAY;
  }

  /**
   * Accepts an existing Dictionary unchanged, or a three-slot Object[] laid out as {keys, ignored,
   * values}; anything else throws. Each value is converted with the member type from
   * expectedType.typeOf(), e.g. {["a","b"], x, [1, 2]} gives keys a,b with 1 and 2 converted by
   * that member type. If either the keys or the values slot is null, the result is a Dictionary
   * built with null keys and null values rather than null.
   */
  @Override
  public Dictionary storageValueOf(final Type expectedType, final Object value) {
    if (value == null) {
      return null;
    } else if (isInstance(value)) {
      return (Dictionary)value;
    } else if (value instanceof Object[]) {
      final Object[] objArray = (Object[])value;
      // The slot layout is fixed, so any other length is rejected before slots 0 and 2 are read.
      if (objArray.length != 3) {
        throw storageValueOfError(expectedType, value);
      }

      final Object[] keys = (Object[])objArray[0];
      final Object values = objArray[2];

      if (keys != null && values != null) {
        final Object[] valueArray = Record.objectArrayOf(values);
        final int length = valueArray.length;
        final Type memberType = expectedType.typeOf();
        final Object[] memberValues = new Object[length];
        for (int i = 0; i < length; i++) {
          memberValues[i] = memberType.storageValueOf(valueArray[i]);
        }
        // The middle slot of the input is never used; the Dictionary gets a null second argument
        // instead.
        return new Dictionary(keys, (Integer[]) null, (Object) memberValues);
      } else {
        return new Dictionary((Object[]) null, (Integer[]) null, (Object) null);
      }
    } else {
      throw storageValueOfError(expectedType, value);
    }
  }

  @Override
  public Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage(Type<Dictionary> expectedType, Object storageValue) {
    if (storageValue == null) {
      return null;
    }

    return((Dictionary)storageValue).toTypedValueStorage();
  }

  @Override
  public Dictionary fromTypedValueStorage(Type<Dictionary> expectedType, Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }

    return fromTypedValueStorage((Map<PortableTypedValue, PortableTypedValue>)typedValueStorage);
  }

  /**
   * Builds parallel key and value arrays in the map's iteration order, so positions in keys and
   * values always line up. A key that is already a String is used directly. Any other key is
   * turned into a Value and, if not already STRING, cast to STRING with the default session, since
   * dictionary keys must be strings. A null typed value becomes a null entry, not a missing one.
   */
  public Dictionary fromTypedValueStorage(Map<PortableTypedValue, PortableTypedValue> typedValueStorageMap) {

    final int numEntries = typedValueStorageMap.size();
    final String[] keys = new String[numEntries];
    final Object[] values = new Object[numEntries];
    int idx = 0;

    for (Map.Entry<PortableTypedValue, PortableTypedValue> entry : typedValueStorageMap.entrySet()) {
      final Object keyObj = entry.getKey();

      if(keyObj instanceof String) {
        keys[idx] = (String) keyObj;
      } else {
        Value key = Value.fromTypedValue((PortableTypedValue)keyObj);
        if (!Type.STRING.equals(key.getType())) {
          key = Type.STRING.cast(key, DefaultSession.getDefaultSession());
        }
        keys[idx] = (String) key.getValue();
      }

      final PortableTypedValue value = entry.getValue();
      values[idx] = value != null ? Value.fromTypedValue(value) : null;
      idx++;
    }

    return new Dictionary(keys, values);
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    return storageValue == null ? null : ((Dictionary)storageValue).asParameter();
  }

  @Override
  public Dictionary deepCopyOf(final Dictionary object) {
    // Delegates copying to Dictionary.clone, keeping null as null.
    return object != null ? object.clone() : null;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public <PT> void insertPiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey rootKey,
                   final Type<PT> rootType, final Type castTo, final PT value, final AnnotationList annotations) {
    // Dictionaries are stored piecemeal exactly like maps, so all four piecemeal operations
    // delegate to the inherited map implementations.
    insertPiecemealMap(writeDataProtocol, keyPrefs, rootKey, rootType, castTo, value, annotations);
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public <PT> void updatePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey rootKey,
                   final Type<PT> rootType, final Type castTo, final PT value, final AnnotationList annotations,
                   final Lex.Token updateOp, final Session session) {
    updatePiecemealMap(writeDataProtocol, keyPrefs, rootKey, rootType, castTo, value, annotations, updateOp, session);
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public <PT> void deletePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey rootKey,
                   final Type<PT> rootType) {
    deletePiecemealMap(writeDataProtocol, keyPrefs, rootKey, rootType);
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public <PT> Value selectPiecemealValue(final ReadDataProtocol readDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey rootKey,
                   final Type<PT> rootType, final Session session) {
    return selectPiecemealValueMap(readDataProtocol, keyPrefs, rootKey, rootType, session);
  }

  /**
   * Removes the entry named by idx[0], or deletes deeper inside that entry's value when more
   * indices follow. For example, deleting ["a"] from {a:1,b:2} matches position 0 with no
   * remaining indices and returns {b:2}. A key that is not found returns the dictionary unchanged
   * when at most one index remains; with two or more remaining indices it throws.
   */
  @Override
  protected Value<Dictionary> doDelete(Value<Dictionary> current, Value[] idx, Session session) {
    final Dictionary storage = current.getValue();

    final Value index = idx[0];
    // The first index is consumed here; from now on idx holds only the indices to apply inside the
    // matched member.
    idx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Value[idx.length-1]);

    if (storage == null) {
      return doDeleteFromNullStorageValue(index, idx);
    }

    // Matching uses the runtime value of the index, so an index wrapped in a variant still
    // compares by its underlying type.
    final Value rtIndex = index.getRuntimeValue();
    final Type indexType = rtIndex.getType();

    final KeysOptimized currentKeys = storage.keys();
    final Variant[] values = storage.getFieldStorageValuesAsArray();

    if (indexType != null) {
      for (int i = 0; i < currentKeys.size(); i++) {

        // Only STRING or SENTINEL indexes can name a key; for other types the loop finds nothing
        // and control falls through to the not-found handling.
        if (indexType.equals(Type.STRING) || indexType.equals(Type.SENTINEL)) {
          final String currentKey = currentKeys.get(i);

          if (currentKey != null && keyMatches(currentKey, rtIndex.getValue())) {
            Dictionary updated;
            if (idx.length == 0) {
              updated = dictionaryWithKeyRemoved(currentKeys, values, i);
            } else {
              // Recurses into the member with the remaining indices, then rewraps the result,
              // because the values array must hold Variants.
              Value value = values[i].delete(idx, session);
              values[i] = value instanceof Variant ? (Variant) value : new Variant(value);
              updated = new Dictionary(currentKeys, values);
            }

            return Type.DICTIONARY.valueOf(updated);
          }
        }
      }
    }

    if (idx.length > 1) {
      throw new IllegalArgumentException("Invalid index: No such dictionary key: " + rtIndex);
    }

    return Type.DICTIONARY.valueOf(storage);
  }

  /**
   * With no remaining indices, deleting from a null dictionary yields a null dictionary; trying to
   * reach deeper into it is an error.
   */
  private Value<Dictionary> doDeleteFromNullStorageValue(Value index, Value[] idx) {
    if (idx.length == 0) {
      return Type.DICTIONARY.valueOf(null);
    }
    throw new IllegalArgumentException("Invalid index: No such dictionary key: " + index);
  }

  /**
   * Exact equality always wins. Because && binds tighter than ||, a case-insensitive match is
   * tried only when IGNORE_CASE is set and the index value is a String.
   */
  private boolean keyMatches(String currentKey, Object indexValue) {
    return currentKey.equals(indexValue)
            || IGNORE_CASE && indexValue instanceof String
            && currentKey.equalsIgnoreCase((String) indexValue);
  }

  /**
   * Sets the value at key idx[0], or inserts deeper into that entry when more indices follow.
   * Unlike doDelete, it reads the declared index type rather than the runtime value, and only a
   * STRING index can match an existing key. If the nested insert yields null, the key is removed.
   * An unknown key with remaining indices throws; an unknown key without them is appended at the
   * end.
   */
  @Override
  protected Value doInsert(Value<Dictionary> current, Value[] idx, Value value, Session session) {
    final Value index = idx[0];
    idx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Value[idx.length-1]);

    final Type indexType = index.getType();
    // A null dictionary is treated as an empty one, so a top-level key can be added to it.
    final Dictionary storage = current.getValue() != null ? current.getValue() : Dictionary.empty().getValue();
    final KeysOptimized currentKeys = storage.keys();
    final Variant[] values = storage.getFieldStorageValuesAsArray();

    if (indexType != null) {
      for (int i = 0; i < currentKeys.size(); i++) {
        if (indexType.equals(Type.STRING)) {
          final String currentKey = currentKeys.get(i);

          if (currentKey != null && currentKey.equals(index.getValue())) {
            final Variant oldVariant = values[i];
            Value innerValue = value;
            if (idx.length > 0) {
              innerValue = oldVariant.insert(idx, value, session, NullExpansion.NULL);
            }
            Dictionary updated;
            if (innerValue.isNull()) {
              updated = dictionaryWithKeyRemoved(currentKeys, values, i);
            } else {
              values[i] = innerValue instanceof Variant ? (Variant) innerValue : new Variant(innerValue);
              updated = new Dictionary(currentKeys, values);
            }

            return Type.DICTIONARY.valueOf(updated);
          }
        }

      }

      if (idx.length > 0) {
        throw new IllegalArgumentException("Invalid index: No such dictionary key: '" + index.getValue() + "'");
      }

      //Add new key
      final String[] newKeys = currentKeys.addKey((String)index.getValue());
      final Variant[] newValues = PortableArrayUtils.appendElementInto(
        values, value instanceof Variant ? (Variant)value : new Variant(value),
        new Variant[values.length+1]
      );
      final Dictionary newDictionary = new Dictionary(newKeys, newValues, currentKeys.isKeySharingAllowed());

      return Type.DICTIONARY.valueOf(newDictionary);
    } else {
      //pass back to List of Dictionary handler

      final Value[] newIdx = PortableArrayUtils.appendElementInto(idx, index, new Value[idx.length+1]);
      // With no index type, the call is redirected to the list-of-dictionary handler. The consumed
      // index is appended after the remaining indices rather than put back at the front.
      return Type.LIST_OF_DICTIONARY.cast(current, session).insert(newIdx, value, session, NullExpansion.NULL);
    }
  }

  /**
   * Removes position i from both keys and values together, so every key still lines up with its
   * value, and keeps the original key-sharing setting.
   */
  private Dictionary dictionaryWithKeyRemoved(KeysOptimized currentKeys, Variant[] values, int i) {
    final String[] updatedKeys = currentKeys.deleteKey(i);
    values = PortableArrayUtils.removeAtIndexInto(values, i, new Variant[values.length-1]);
    return new Dictionary(updatedKeys, values, currentKeys.isKeySharingAllowed());
  }

  /**
   * Looks up idx[0] by exact string equality and continues the select on the remaining indices
   * inside that member. A null dictionary, a missing key and a null member all return a NULL value
   * rather than throwing. The indices are consumed only after the null check.
   */
  @Override
  protected Value doSelect(final Value<Dictionary> currentValue, Select.SelectIndex[] idx, final Value compositeValue,
                           final Session session, final boolean suppressOwnerInstructions) {
    final Dictionary storage = currentValue.getValue();

    if(storage==null){
      //Select into null dictionary always returns null
      return Type.NULL.valueOf(null);
    }

    final Value index = idx[0].getIndexValue();
    idx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Select.SelectIndex[idx.length-1]);

    final List<String> currentKeys = storage.getFieldKeys();
    if (currentKeys != null && currentKeys.size() >0 ) {

      final Object indexValue = index.getValue();
      for (int i = 0; i < currentKeys.size(); i++) {
        final String currentKey = currentKeys.get(i);

        if (currentKey != null && currentKey.equals(indexValue)) {
          final Variant currentVariant = storage.getAtIndex(i);

          if(currentVariant == null){
            return Type.NULL.valueOf(null);
          }

          // The member is converted with external(session) and wrapped as VARIANT when it is not
          // one already, so the recursive select always runs on a variant-typed value.
          final Value value = ((Value)currentVariant).external(session);
          final Type valueType = value.getType();
          Value valueVariant = Type.VARIANT.equals(valueType) ? value : Type.VARIANT.valueOf(new Variant(value));
          return(valueVariant.select(idx, compositeValue, session, suppressOwnerInstructions));
        }
      }
    }
    return Type.NULL.valueOf(null);
  }

  @Override
  protected Value doUpdate(final Value current, final Value[] idx, Value value, final UpdateMode updateMode,
                           final Session session) throws InvalidTypeException {

    // An empty path means the whole dictionary is replaced by value.
    if(idx.length == 0){
      return(value);
    }

    // Devariant unwraps a variant index. A null result means the index is unusable, and the
    // inherited fallback decides the outcome.
    final Value index = Devariant.devariant(idx[0]);
    if (index == null) {
      return getValueIfIndexInvalid(current, idx, value);
    }
    final Value[] innerIdx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Value[idx.length-1]);

    return updateDictionary(current, index, innerIdx, value, session, updateMode);

  }

  /**
   * Normalises the index into an array of key names: a single key or list of keys, given as either
   * SENTINEL or STRING types, is cast to a string array. For example "a" yields ["a"] and
   * ["a","b"] yields two keys. Any other index type throws.
   */
  private String[] getCurrentUpdateIndices(Value index, Session session) {
    final Type indexType = index.getType();

    // Use sentinel cast if the index is a sentinel or a list of sentinels
    if(Type.isOneOf(indexType, Type.SENTINEL, Type.LIST_OF_SENTINEL)) {
      return Type.LIST_OF_SENTINEL.castStorage(index, session);
    }
    if(Type.isOneOf(indexType, Type.STRING, Type.LIST_OF_STRING)) {
      return Type.LIST_OF_STRING.castStorage(index, session);
    }
    throw new IllegalArgumentException("Invalid index type: Cannot index property of type '" + indexType + "' into dictionary ");
  }

  /**
   * Applies one update per key in indices and returns a new dictionary of the current type.
   * Existing keys are found case-insensitively: for keys ["Name","name"], putIfAbsent maps "name"
   * to position 0, so updating "NAME" rewrites position 0 and keeps the key spelled "Name".
   * Unmatched keys are collected and appended after all existing entries, in request order. A null
   * dictionary behaves as an empty one.
   */
  private Value updateDictionary(final Value current, final Value index, final Value[] innerIdx,
                                                            final Value value, final Session session, UpdateMode updateMode) throws InvalidTypeException {
    final String[] indices = getCurrentUpdateIndices(index, session);
    Value[] values;
    if(indices.length > 1) {
      // With several keys, the update value is split into one value per key by the inherited
      // helper, so values[i] pairs with indices[i].
      values = getUpdateListAsValueArray(current, indices, value);
    } else {
      values = new Value[] {value};
    }

    final Type currentType = current.getType();
    final Type memberType = currentType.typeOf();

    final Dictionary dictionary = (Dictionary) current.getValue();
    final KeysOptimized keysOptimized = dictionary == null ? null : ((Dictionary) current.getValue()).keys();
    final KeysOptimized currentKeys = keysOptimized == null ? KeysOptimized.of() : keysOptimized;

    final List<Variant> currentValuesOrNull = dictionary == null ? null : dictionary.getFieldStorageValues();
    final List<Variant> currentValues = currentValuesOrNull == null ? new ArrayList<>(currentKeys.size()) : currentValuesOrNull;
    // A working copy, so assigning updated members does not write into the list the current
    // dictionary returned.
    final List<Variant> dictionaryUpdateValues = new ArrayList<>(currentValues);

    final Map<String, Integer> lowerCaseKeyIndexMap = new HashMap<>();

    for(int i=0; i<currentKeys.size(); i++) {
      final String key = currentKeys.get(i);
      if (null != key) {
        lowerCaseKeyIndexMap.putIfAbsent(key.toLowerCase(), i);
      }
    }

    List<String> newKeys = new ArrayList<>();
    List<Object> newValues = new ArrayList<>();

    for(int i=0; i<indices.length; i++) {
      final String indx = indices[i];
      final String lowerCaseIndx = indx.toLowerCase();
      final Value val = values[i];

      if (lowerCaseKeyIndexMap.containsKey(lowerCaseIndx)) {
        final int idxInDict = lowerCaseKeyIndexMap.get(lowerCaseIndx);
        final Object dictionaryValueAtIndex = dictionaryUpdateValues.get(idxInDict);

        Variant newValue;
        Value oldValue;
        // With no inner path, the update starts from a null variant, so the old member is replaced
        // outright rather than merged.
        if(innerIdx.length == 0 || dictionaryValueAtIndex == null) {
          oldValue = Type.VARIANT.valueOf(null);
        } else {
          oldValue = ((Variant) dictionaryValueAtIndex);
        }

        Value rhsUpdate = oldValue.update(innerIdx, val, updateMode, session);
        // The result is cast to the member type and then to Variant, so this path assumes the
        // member storage is a Variant.
        newValue = (Variant) memberType.castStorage(rhsUpdate, session);

        dictionaryUpdateValues.set(idxInDict, newValue);
      } else {
        // The lower-case map is not updated for new keys, so two new keys that differ only in case
        // are both appended.
        newKeys.add(indx);
        newValues.add(getValueForNewKey(memberType, innerIdx, val, updateMode, session));
      }
    }

    if(newKeys.size() > 0) {
      final String[] allKeys = currentKeys.addAllKeys(newKeys.toArray(new String[0]));
      final Object[] allValues = PortableArrayUtils.appendAllInto(
        dictionaryUpdateValues.toArray(), newValues.toArray(),
        new Object[dictionaryUpdateValues.size()+newValues.size()]);
      return currentType.valueOf(new Dictionary(allKeys, allValues, currentKeys.isKeySharingAllowed()));
    }
    return currentType.valueOf(new Dictionary(currentKeys, dictionaryUpdateValues.toArray()));
  }

  /**
   * Builds the member value for a key that does not exist yet. With no inner path, the update
   * value itself is cast to the member type. Otherwise a nested dictionary is built by applying
   * the inner path to an empty dictionary, so updating ["a","b"] on {} produces {a:{b:value}}.
   * This requires typeOf() of the first inner index's type to be STRING, CHARSTRING or SENTINEL;
   * any other type throws.
   */
  private Object getValueForNewKey(final Type memberType, Value[] innerIdx, Value value,
                                                           final UpdateMode updateMode, final Session session) {

    // If index is empty for an index that does not exist, just return the
    // update value to be used to create the new key and assign this value
    if(innerIdx.length == 0) {
      return memberType.castStorage(value, session);
    }

    // Otherwise, we will need to create a dictionary using the remaining indices of our update to add as the value for this key.
    final Value firstInnerIndex = innerIdx[0];
    final Type firstInnerIndexTypeOf = firstInnerIndex.getType().typeOf();
    if(Type.STRING.equals(firstInnerIndexTypeOf) || Type.CHARSTRING.equals(firstInnerIndexTypeOf) || Type.SENTINEL.equals(firstInnerIndexTypeOf)) {
      Value<Dictionary> newDictionaryToUse = Dictionary.empty();
      Value updatedDictionary = newDictionaryToUse.update(innerIdx, value, updateMode, session);
      return memberType.castStorage(updatedDictionary, session);
    } else {
      // if the index type is incorrect, throw an exception
      final String msg = "Invalid index type: Cannot index property '" + firstInnerIndex+ "' into dictionary " ;
      throw new IllegalArgumentException(msg);
    }
  }

  @Override
  protected boolean checkStructuralEquality(final Object valueA, final Object valueB) {
    // Both structural equality and the structural hash defer to Dictionary, keeping them
    // consistent with each other; valueA must be a Dictionary.
    return ((Dictionary)valueA).equalsStructurally(valueB);
  }

  @Override
  protected int computeStructuralHashOfValue(final Object value) {
    return ((Dictionary)value).structuralHashCode();
  }

  @Override
  public void serializeContents(ValueSerializer vs, Value v) throws ValueSerializer.SerializationException {
    // The inherited contents are written first and the key-sharing flag is appended after them.
    // deserializeContents reads keys, then values, then this flag, and that order must match what
    // is written.
    super.serializeContents(vs, v);
    Dictionary dict = (Dictionary) v.getValue();
    vs.writeValue(dict.keys().isKeySharingAllowed() ? Value.TRUE : Value.FALSE);
  }

  @Override
  public Dictionary deserializeContents(ValueDeserializer vd, Type<Dictionary> type) throws ValueDeserializer.DeserializationException {
    Value keys = vd.deserializeValue();
    Value[] vals = vd.deserializeMultipleValues();
    Boolean shareKeys = ((Value<Boolean>) vd.deserializeValue()).booleanValue();
    return new Dictionary((String[]) keys.getValue(), vals, shareKeys);
  }

  @Override
  public void toJson(final JsonContext activeJsonContext, final Writer writer, final Dictionary value, final Type type)
    throws IOException {
    // Fields are written with the lower-level context, the one used for nested content, rather
    // than the active one.
    toJsonMap(activeJsonContext.getLowerLevelContext(), writer, value);
  }

  /**
   * A null dictionary is written as the JSON literal null; otherwise its fields are written inside
   * braces with no leading comma.
   */
  public static void toJsonMap(final JsonContext lowerLevelJsonContext, final Writer writer, final Dictionary value) throws IOException {
    if (value == null) {
      writer.write("null");
    } else {
      writer.write('{');
      //noinspection unchecked
      toJsonFieldsDirect(false, lowerLevelJsonContext, writer, value);
      writer.write('}');
    }
  }

  @Override
  public void toJsonFields(final boolean alreadyHasOutputItems, final JsonContext activeJsonContext, final Writer writer,
                           final Dictionary value, final Type type) throws IOException {
    toJsonFieldsDirect(alreadyHasOutputItems, activeJsonContext, writer, value);
  }

  /**
   * Writes "key":value pairs in key order. alreadyHasOutputItems lets a caller append these fields
   * after fields it already wrote: a comma goes before each pair only once something has been
   * output. Fields the context marks as skippable nulls are left out entirely, so {a:1,b:null} can
   * become "a":1 alone.
   */
  public static void toJsonFieldsDirect(final boolean alreadyHasOutputItems, final JsonContext activeJsonContext,
                                        final Writer writer, final Dictionary value) throws IOException{
    boolean hasOutputItems = alreadyHasOutputItems;

    final KeysOptimized keys = value.keys();
    final int size = keys.size();
    for (int i = 0; i < size; i++) {
      final Variant storageValue = value.getValueAtIndex(i);
      if (!activeJsonContext.isSkipNullField(storageValue)) {
        // note type of value not used for JSON serialization and re-deserialization
        // this was chosen rather than always marshalling to variant to avoid bloated encodings
        final Value<Variant> fieldValue = Type.VARIANT.valueOf(storageValue);
        if (hasOutputItems) {
          writer.write(',');
        }
        final String key = keys.get(i);

        StorageString.toJsonWriter(writer, key);
        if (fieldValue != null) {
          writer.write(':');
          fieldValue.toJson(activeJsonContext, writer);
        } else {
          writer.write(":null");
        }
        hasOutputItems = true;
      }
    }
  }

  @Override
  public Dictionary fromJson(final Type type, final JsonReader in) throws IOException {
    // Every key is read as VARIANT, since JSON carries no member types. A JSON null gives a null
    // dictionary, and any other non-dictionary result is reported as a type error.
    final Object dictionaryOrNull = fromJsonToImmutableDictionary(in, new KeyToTypeSupplier(Type.VARIANT), Dictionary.DEFAULT_KEY_CONFIG);
    if (dictionaryOrNull != null && !JsonReader.NULL.equals(dictionaryOrNull)) {
      if (dictionaryOrNull instanceof ImmutableDictionary) {
        return fromImmutableDictionary((ImmutableDictionary)dictionaryOrNull);
      } else {
        throw JsonRuntimeException.receivedButExpected(dictionaryOrNull, JsonReader.NULL, "ImmutableDictionary");
      }
    } else {
      return null;
    }
  }

  /**
   * Copies keys and values in key order. Each value is wrapped in a new Variant, because the
   * dictionary stores Variant members while the source returns raw storage values.
   */
  public static Dictionary fromImmutableDictionary(final ImmutableDictionary immutableDictionary) {
    if (immutableDictionary == null) {
      return null;
    }

    final KeysOptimized keys = immutableDictionary.keys();
    final int numKeys = keys.size();
    final Object[] values = new Object[numKeys];
    for (int i = 0; i < numKeys; i++) {
      // Explicitly wrap values into variants as ImmutableDictionary will give back storage values
      values[i] = new Variant(immutableDictionary.getValue(keys.get(i)));
    }
    return new Dictionary(immutableDictionary.keys(), values);
  }

  @Override
  public Dictionary fromJsonFields(Type type, JsonReader in, final String tailingContextLabel) throws IOException {
    // in.next() gives a look ahead into the stream
    // before we are sure this is legal in this context
    final ImmutableDictionary immutableDictionary = fromBracedJsonToImmutableDictionaryExcluding(in, in.next(), new KeyToTypeSupplier(Type.VARIANT), Dictionary.DEFAULT_KEY_CONFIG, tailingContextLabel);
    // An absent or empty field set gives null rather than an empty dictionary.
    if (immutableDictionary == null || immutableDictionary.size() == 0) {
      return null;
    } else {
      return fromImmutableDictionary(immutableDictionary);
    }
  }


  @Override
  public KeysValues asKeysValues(final Dictionary value, final boolean constructAllFields) {
    // constructAllFields not used for now
    return value != null ? new KeysValues(value.keys().getKeys(), value.getFieldStorageValuesAsArray()) : null;
  }

  @Override
  public Value<Dictionary> fromKeysValuesInto(final String[] keys, final Value[] values, final Type dictionaryType, final Session session) {
    // If either array is missing, the result is a null value of the requested dictionary type
    // rather than an error.
    return keys != null && values != null ? dictionaryType.valueOf(new Dictionary(keys, values)) : dictionaryType.valueOf(null);
  }

  @Override
  public final boolean isFieldAddressable() {
    return true;
  }

  @Override
  public boolean isImmutable() {
    return true;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  protected LensLevel lensInto(final Lens lens, final Type type, final Select.SelectIndex dictionaryKeyIndex, final DataProtocolKey lensLevelKey) {
    // Resolves one lens step into a dictionary held in the data protocol. A single String key is
    // checked against the keys stored at this level and yields one child level. A String[] yields
    // a vector covering all requested keys. A null key or any other key type throws.
    final Object indexValue = dictionaryKeyIndex.getIndexValue().getValue();
    if (indexValue == null) {
      throw new DataProtocolRuntimeException("Invalid null request key dictionary type [" + type + "]");
    }
    final ReadDataProtocol rdp = lens.getDataProtocol();
    requireLensLevelNotNull(rdp, lensLevelKey, type);
    final String[] fieldsAtKey = lensKeys(rdp, lensLevelKey, type);
    final KeysOptimized keys = KeysOptimized.of(fieldsAtKey, Dictionary.DEFAULT_KEY_CONFIG);
    if (indexValue instanceof String) {
      final String fieldKey = (String)indexValue;
      lensValidateKey(keys, fieldKey, type);
      // The child's protocol key is this level's key extended by the field name, and the child's
      // type is read back from the protocol at that path.
      final DataProtocolKey fieldLensLevelKey = lensLevelKey.appendField(fieldKey);
      final Type memberContainingType = lensLevelType(rdp, fieldLensLevelKey);
      return new LensLevelKey(fieldKey, memberContainingType, fieldLensLevelKey);
    } else if (indexValue instanceof String[]) {
      final String[] requestedKeys = (String[])indexValue;
      lensValidateKey(keys, requestedKeys, type);
      return lensInto(lens, requestedKeys, lensLevelKey);
    } else {
      throw new DataProtocolRuntimeException("Invalid key type [" + indexValue.getClass().getSimpleName() + "] for dictionary type [" + type+
        "]; expected String or list of String");
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  protected LensLevelKeyVector lensAllInto(final Lens lens, final Type type, final DataProtocolKey lensLevelKey) {
    final ReadDataProtocol rdp = lens.getDataProtocol();
    requireLensLevelNotNull(rdp, lensLevelKey, type);
    final String[] fieldLevelKeys = lensKeys(rdp, lensLevelKey, type);
    return lensInto(lens, fieldLevelKeys, lensLevelKey);
  }

  @SuppressWarnings("unchecked")
  private LensLevelKeyVector lensInto(final Lens lens, final String[] dictionaryKeys, final DataProtocolKey lensLevelKey) {
    final int numDictionaryFields = dictionaryKeys.length;
    final Type[] dictionaryValueTypes = new Type[numDictionaryFields];
    final DataProtocolKey[] dataProtocolPathVector = new DataProtocolKey[numDictionaryFields];

    for (int i = 0; i < numDictionaryFields; i++) {
      final String fieldKey = dictionaryKeys[i];
      final DataProtocolKey fixedKey = lensLevelKey.appendField(fieldKey);
      dataProtocolPathVector[i] = fixedKey;
      dictionaryValueTypes[i] = lensLevelType(lens.getDataProtocol(), fixedKey);
    }
    return new LensLevelKeyVector(dictionaryKeys, dictionaryValueTypes, dataProtocolPathVector);
  }
}
