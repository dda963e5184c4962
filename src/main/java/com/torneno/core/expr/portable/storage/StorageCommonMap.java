/*
 * Shared storage logic for map values backed by an immutable dictionary with String keys. Engine
 * parameter arrays and typed-value maps are turned into parallel key and value arrays, and
 * piecemeal insert, update, delete and select are passed on to the superclass's map-specific
 * routines. Path-indexed delete and update take the first index, have the subclass resolve it to a
 * key plus remaining indices, and recurse into the nested value for the rest. Because the
 * dictionary is immutable, each change builds a new dictionary through delete, set or setAll and
 * wraps it in the value's own type. Maps are also written as JSON objects, and lens levels are
 * built by checking requested keys against the keys a data protocol reports.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.AbstractTalsatraMap;
import com.torneno.core.data.CoreData;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.KeysOptimized;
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
import com.torneno.exceptions.OperationNullException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class StorageCommonMap<T extends ImmutableDictionary> extends StorageFieldAddressable<T>
        implements ToJsonFields<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Name used in error messages for null or non-String keys and broken index chains, and
     * returned as the default display name by getTypeDisplayName.
     */
    protected final String errorMsgTypeName;

    protected StorageCommonMap(String errorMsgTypeName) {
        this.errorMsgTypeName = errorMsgTypeName;
    }

    @Override
    public long getMemoryWeight(T storageValue) {
        // A null map weighs zero; otherwise the dictionary reports its own weight.
        return storageValue == null ? 0L : storageValue.getMemoryWeight();
    }

    @Override
    public Map<PortableTypedValue, PortableTypedValue> toTypedValueStorage(Type<T> expectedType, Object storageValue) {
        if (storageValue == null) {
            return null;
        }
        // Null passes through as null; any non-null storage value must be an ImmutableDictionary
        // or the cast fails.
        return ((ImmutableDictionary) storageValue).toTypedValueStorage();
    }

    @Override
    public Object asParameter(Type expectedType, Object storageValue) {
        if (storageValue == null) {
            return null;
        }
        return ((CoreData)storageValue).asParameter();
    }

    /**
     * @param object
     *            Only used for error messages
     */
    private String[] storageValueOfKeys(Type expectedType, Object object, Object keysObject) {
        // A String[] is used as is, with no copy. An Object[] is converted element by element with
        // String.valueOf, and null elements stay null, so {1, null, "a"} becomes {"1", null, "a"}.
        // Any other shape raises the error built from the whole original object.
        String[] keys;
        if (keysObject instanceof String[]) {
            keys = (String[]) keysObject;
        } else if (keysObject instanceof Object[]) {
            Object[] keysObjectArray = (Object[]) keysObject;
            int n = keysObjectArray.length;
            keys = new String[n];
            for (int i = 0; i < n; i++) {
                Object obj = keysObjectArray[i];
                keys[i] = obj != null ? String.valueOf(obj) : null;
            }
        } else {
            throw storageValueOfError(expectedType, object);
        }
        return keys;
    }

    /**
     * @param object
     *            Only used for error messages
     */
    private Value[] storageValueOfValues(Type expectedType, Object object, Object valuesObject) {
        // Each element is an encoded entry turned into a Value by internalizeEntryValue, so the
        // result has the same length as the input array.
        if (!(valuesObject instanceof Object[])) {
            throw storageValueOfError(expectedType, object);
        }
        Object[] valuesObjectArray = (Object[]) valuesObject;
        int n = valuesObjectArray.length;
        Value[] valuesValueArray = new Value[n];
        for (int i = 0; i < n; i++) {
            valuesValueArray[i] = internalizeEntryValue(valuesObjectArray[i], expectedType, object);
        }
        return valuesValueArray;
    }

    /**
     * The parameter must be an array of 2 to 4 elements, and element 0 holds the keys. Values come
     * from element 1 when there are exactly two elements and from element 2 otherwise. So [keys,
     * values] reads index 1, while [keys, x, values] and [keys, x, values, y] read index 2 and
     * ignore x and y. Key and value counts are not checked against each other here.
     */
    protected KeysAndValues extractKeysAndValuesFromEngineParameters(Type expectedType, Object storageValue) {
        if (!(storageValue instanceof Object[])) {
            throw storageValueOfError(expectedType, storageValue);
        }
        Object[] objects = (Object[]) storageValue;
        int nObjects = objects.length;
        if (nObjects < 2 || nObjects > 4) {
            throw storageValueOfError(expectedType, storageValue);
        }
        Object keysObject = objects[0];
        String[] keys = storageValueOfKeys(expectedType, storageValue, keysObject);
        Object valuesObject = nObjects == 2 ? objects[1] : objects[2];
        Value[] values = storageValueOfValues(expectedType, storageValue, valuesObject);
        return new KeysAndValues(keys, values);
    }

    /**
     * An entry is a pair [raw value, numeric type code]. The code picks a Type through
     * Type.getType, and that type wraps the raw value. When Record.objectArrayOf gives null, the
     * result is a null Java reference rather than a Value holding null.
     */
    private Value internalizeEntryValue(Object entryObject, Type expectedType, Object originalStorageValue) {
        Object[] entryValueArray = Record.objectArrayOf(entryObject);
        if (entryValueArray == null) {
            return null;
        }
        if (entryValueArray.length != 2) {
            throw storageValueOfError(expectedType, originalStorageValue);
        }
        Object typeObj = entryValueArray[1];
        if (!(typeObj instanceof Number)) {
            throw storageValueOfError(expectedType, originalStorageValue);
        }
        Type type = Type.getType((Number) typeObj);
        return type.valueOf(entryValueArray[0]);
    }

    /**
     * Both arrays are sized to the map and filled in the map's iteration order, so keys[i] pairs
     * with values[i].
     */
    protected KeysAndValues extractKeysAndValuesFromTypedValueMap(Map<PortableTypedValue, PortableTypedValue> map) {
        int mapSize = map.size();
        String[] keysArray = new String[mapSize];
        Value[] valuesArray = new Value[mapSize];
        int idx = 0;
        for (Map.Entry<PortableTypedValue, PortableTypedValue> entry : map.entrySet()) {
            Object key = entry.getKey();
            // Null keys are rejected before conversion, with the map type name in the message.
            if (key == null) {
                throw new NullPointerException(String.format("Cannot create a %s with null keys", errorMsgTypeName));
            }

            String internalizedKey = null;
            if (key instanceof PortableTypedValue) {
                // A typed key is read back through the STRING type's storage conversion. A result
                // of null, or a key of any other class, leaves internalizedKey null and is
                // rejected just below.
                internalizedKey = (String) Type.STRING.fromTypedValueStorage(((PortableTypedValue) key).getValue());
            } else if (key instanceof String) {
                internalizedKey = (String) key;
            }

            if (internalizedKey == null) {
                throw new ExpressionRuntimeException(String.format("%s keys must be of type String", errorMsgTypeName));
            }
            keysArray[idx] = internalizedKey;

            PortableTypedValue value = entry.getValue();
            // A null typed value becomes a null entry instead of going through
            // Value.fromTypedValue.
            valuesArray[idx] = value == null ? null : Value.fromTypedValue(value);
            ++idx;
        }
        return new KeysAndValues(keysArray, valuesArray);
    }

    /**
     * Each piecemeal override below forwards its arguments unchanged to the map variant of the
     * same operation.
     */
    @Override
    public <PT> void insertPiecemeal(WriteDataProtocol writeDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key,
            Type<PT> pieceType, Type castTo, PT piece, AnnotationList depth) {
        insertPiecemealMap(writeDataProtocol, keyPrefs, key, pieceType, castTo, piece, depth);
    }

    @Override
    public <PT> void updatePiecemeal(WriteDataProtocol writeDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key,
            Type<PT> pieceType, Type castTo, PT piece, AnnotationList depth, Lex.Token updateMode, Session session) {
        updatePiecemealMap(writeDataProtocol, keyPrefs, key, pieceType, castTo, piece, depth, updateMode, session);
    }

    @Override
    public <PT> void deletePiecemeal(WriteDataProtocol writeDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key,
            Type<PT> type) {
        deletePiecemealMap(writeDataProtocol, keyPrefs, key, type);
    }

    @Override
    public <PT> Value selectPiecemealValue(ReadDataProtocol readDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key,
                                           Type<PT> pieceType, Session session) {
        return selectPiecemealValueMap(readDataProtocol, keyPrefs, key, pieceType, session);
    }

    /**
     * Inserting by index is not supported for maps, so this always throws, naming the value's
     * type.
     */
    @Override
    protected Value doInsert(Value<T> cv, Value[] idx, Value newValueCv, Session session) {
        throw new ExpressionRuntimeException(ErrorCode.INVALID_OPERATION_INSERT, cv.getType().getTypeName());
    }

    @Override
    protected Value doDelete(Value<T> cv, Value[] idx, Session session) throws InvalidTypeException {
        // Deleting from a null map is an error, unlike doUpdate, which starts from an empty map.
        if (cv.isNull()) {
            throw new OperationNullException(ErrorCode.INVALID_OPERATION_EMPTY_VALUE,
                    MapOperationType.DELETE.getOperationDescription(),
                    cv.getType().getTypeName());
        }

        // idx must be non-empty: the first index is read here before anything else, and the
        // remaining indices are passed on to the nested delete.
        Value currentIdx = validatedCurrentIndexFrom(cv, idx, session, MapOperationType.DELETE);
        Value[] nextIdx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Value[idx.length - 1]);

        // The sentinel flag is true for a bare sentinel index or a list of sentinels. It is passed
        // on so the subclass's key resolution can treat sentinel indices in its own way.
        boolean sentinel = Type.SENTINEL.equals(currentIdx.getType()) || Type.SENTINEL.listOf().equals(currentIdx.getType());
        // A single valid index type or a bare sentinel deletes one entry. A valid list type or a
        // sentinel list deletes several. Anything else gets the subclass's invalid-index
        // exception.
        if (isValidIndexType(currentIdx) || Type.SENTINEL.equals(currentIdx.getType())) {
            return delete_single(cv, currentIdx.getValue(), sentinel, nextIdx, session);
        } else if (isValidIndexListType(currentIdx) || Type.SENTINEL.listOf().equals(currentIdx.getType())) {
            return delete_list(cv, (Object[])currentIdx.getValue(), sentinel, nextIdx, session);
        }
        throw getInvalidIndexException(cv, currentIdx, session, MapOperationType.DELETE);
    }

    /**
     * Built by mapping each index type to its list type, so index types {STRING} give
     * {STRING.listOf()}. The set is rebuilt on every call.
     */
    protected Set<Type> getIndexListTypes() {
        return getIndexTypes().stream().map(Type::listOf).collect(Collectors.toSet());
    }

    protected abstract Set<Type> getIndexTypes();

    protected abstract RuntimeException getInvalidIndexException(Value<T> currentValue, Value idx, Session session, MapOperationType op);

    /**
     * The subclass turns the raw index into a key plus the indices still to apply, which may
     * differ from nextIdx. With none left the key is removed. Otherwise the nested value must
     * exist and be non-null, and the result of deleting inside it is stored back under the key.
     */
    protected Value delete_single(Value<T> cv, Object idx, boolean sentinel, Value[] nextIdx, Session session) {
        T immutableMap = cv.getValue();
        AbstractMap.SimpleEntry<String, Value[]> keyAndRemainingIndices = getKeyAndRemainingIndices(immutableMap, idx, sentinel, nextIdx, session);
        String keyToUpdate = keyAndRemainingIndices.getKey();
        Value[] remainingIndices = keyAndRemainingIndices.getValue();
        if (remainingIndices.length == 0) {
            immutableMap = (T) immutableMap.delete(keyToUpdate);
        } else {
            Value valueToUpdate = immutableMap.getValue(keyToUpdate);
            if (valueToUpdate == null || valueToUpdate.isNull()) {
                throw new OperationNullException(ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN, errorMsgTypeName, keyToUpdate);
            }
            immutableMap = (T) immutableMap.set(keyToUpdate, valueToUpdate.delete(remainingIndices, session));
        }
        return cv.getType().valueOf(immutableMap);
    }

    /**
     * Indices are applied one after another to the map as it changes, so each key is resolved
     * against the result of the earlier deletions. Both cases go through the overridable
     * deleteValueAtKey and deleteFromNestedValue hooks.
     */
    protected Value delete_list(Value<T> cv, Object[] idxArray, boolean sentinel, Value[] nextIdx, Session session) {
        T immutableMap = cv.getValue();
        for (Object idx : idxArray) {
            AbstractMap.SimpleEntry<String, Value[]> keyAndRemainingIndices = getKeyAndRemainingIndices(immutableMap, idx, sentinel, nextIdx, session);
            String keyToUpdate = keyAndRemainingIndices.getKey();
            Value[] remainingIndices = keyAndRemainingIndices.getValue();
            if (remainingIndices.length == 0) {
                immutableMap = deleteValueAtKey(immutableMap, keyToUpdate);
            } else {
                Value valueToUpdate = immutableMap.getValue(keyToUpdate);
                if (valueToUpdate == null || valueToUpdate.isNull()) {
                    throw new OperationNullException(ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN, errorMsgTypeName, keyToUpdate);
                }
                // The null check above uses getValue, while the hook reads the nested value again
                // with get before deleting inside it.
                immutableMap = deleteFromNestedValue(immutableMap, keyToUpdate, remainingIndices, session);
            }
        }
        return cv.getType().valueOf(immutableMap);
    }

    /**
     * Default hook removes the key from the immutable map and returns the new map.
     */
    protected T deleteValueAtKey(T immutableMap, String keyToUpdate) {
        return (T) immutableMap.delete(keyToUpdate);
    }

    /**
     * Default hook deletes inside the nested value and sets the result back under the same key.
     */
    protected T deleteFromNestedValue(T immutableMap, String keyToUpdate, Value[] remainingIndices, Session session) {
        return (T) immutableMap.set(keyToUpdate, immutableMap.get(keyToUpdate).delete(remainingIndices, session));
    }

    @Override
    protected Value doUpdate(Value<T> cv, Value[] idx, Value newValueCv, UpdateMode updateMode, Session session)
            throws InvalidTypeException {
        // With no indices left, the whole value is replaced by the new value; nested updates end
        // their recursion here.
        if (idx.length == 0) {
            return newValueCv;
        }

        // The index is checked against the original value before a null map is replaced, so an
        // error message uses cv's type.
        Value currentIdx = validatedCurrentIndexFrom(cv, idx, session, MapOperationType.UPDATE);
        Value[] remainingIdx = PortableArrayUtils.removeAtIndexInto(idx, 0, new Value[idx.length - 1]);

        Value<T> currentValue = cv;
        // A null map is replaced by an empty one from the subclass, so an indexed update can
        // create the first entry instead of failing.
        if (cv.isNull()) {
            currentValue = createEmptyImmutableMap(cv.getType());
        }
        boolean sentinel = Type.SENTINEL.equals(currentIdx.getType()) || Type.SENTINEL.listOf().equals(currentIdx.getType());
        if (isValidIndexType(currentIdx) || Type.SENTINEL.equals(currentIdx.getType())) {
            return update_single(currentValue, currentIdx.getValue(), sentinel, remainingIdx, newValueCv, updateMode, session);
        } else if (isValidIndexListType(currentIdx) || Type.SENTINEL.listOf().equals(currentIdx.getType())) {
            return update_list(currentValue, (Object[]) currentIdx.getValue(), sentinel, remainingIdx, newValueCv, updateMode, session);
        }
        throw getInvalidIndexException(currentValue, currentIdx, session, MapOperationType.UPDATE);
    }

    /**
     * A single index is valid when its type is one of the subclass's index types.
     */
    protected boolean isValidIndexType(Value idx) {
        return getIndexTypes().contains(idx.getType());
    }

    /**
     * A variant array qualifies when every element's type is an index type. Any other value must
     * itself have one of the list types from getIndexListTypes.
     */
    protected boolean isValidIndexListType(Value idx) {
        if (idx.getValue() instanceof Variant[]) {
            return Arrays.stream((Value[])idx.getValue()).allMatch(value -> getIndexTypes().contains(value.getType()));
        } else {
            return getIndexListTypes().contains(idx.getType());
        }
    }

    /**
     * The key and raw new value come from getSingleUpdatedKeyValue. The subclass then checks or
     * adjusts that value in getValidValueForUpdate before it is set on the map and wrapped in the
     * current type.
     */
    protected Value update_single(Value<T> currentValue, Object idx, boolean sentinel, Value[] nextIdx, Value newValueCv, UpdateMode updateMode, Session session) {
        T immutableMap = currentValue.getValue();
        AbstractMap.SimpleEntry<String, Value> keyValue = getSingleUpdatedKeyValue(immutableMap, idx, sentinel, nextIdx, newValueCv, updateMode, session);
        Value newValue = getValidValueForUpdate(immutableMap, idx, sentinel, keyValue, session);
        return ((Type) currentValue.getType()).valueOf(immutableMap.set(keyValue.getKey(), newValue));
    }

    /**
     * getUpdateListAsValueArray supplies one new value per index. updateMapWithIndexArray then
     * applies them together.
     */
    private Value update_list(Value<T> currentValue, Object[] idxArray, boolean sentinel, Value[] nextIdx, Value newValueCv, UpdateMode updateMode, Session session) {
        Value[] newValueArray = getUpdateListAsValueArray(currentValue, idxArray, newValueCv);
        T result = updateMapWithIndexArray(currentValue.getValue(), idxArray, sentinel, nextIdx, newValueArray, updateMode, session);
        return currentValue.getType().valueOf(result);
    }

    /**
     * Each key and value is computed against the map as passed in, not the partly updated one, and
     * all pairs are applied at once with setAll. This differs from delete_list, which changes the
     * map step by step. The loop runs over the new values, so idxArray needs at least that many
     * entries.
     */
    protected T updateMapWithIndexArray(T immutableMap, Object[] idxArray, boolean sentinel, Value[] remainingIdx, Value[] newValueCvArray, UpdateMode updateMode, Session session) {
        String[] keys = new String[newValueCvArray.length];
        Value[] values = new Value[newValueCvArray.length];
        for (int updateIdx = 0; updateIdx < values.length; updateIdx++)  {
            AbstractMap.SimpleEntry<String, Value> keyValue = getSingleUpdatedKeyValue(immutableMap, idxArray[updateIdx], sentinel, remainingIdx, newValueCvArray[updateIdx], updateMode, session);
            keys[updateIdx] = keyValue.getKey();
            values[updateIdx] = getValidValueForUpdate(immutableMap, idxArray[updateIdx], sentinel, keyValue, session);
        }
        return (T) immutableMap.setAll(keys, values);
    }

    protected AbstractMap.SimpleEntry<String, Value> getSingleUpdatedKeyValue(T immutableMap, Object idx, boolean sentinel, Value[] nextIdx, Value newValueCv, UpdateMode updateMode, Session session) {
        AbstractMap.SimpleEntry<String, Value[]> keyAndRemainingIndices = getKeyAndRemainingIndices(immutableMap, idx, sentinel, nextIdx, session);
        String keyToUpdate = keyAndRemainingIndices.getKey();
        Value[] remainingIndices = keyAndRemainingIndices.getValue();
        // With no indices left, the new value replaces the entry directly. Otherwise it is merged
        // into the existing nested value by updateNested.
        Value newValue = remainingIndices.length == 0 ?
                    newValueCv :
                    updateNested(immutableMap, idx, sentinel, newValueCv, updateMode, session, keyToUpdate, remainingIndices);
        return new AbstractMap.SimpleEntry<>(keyToUpdate, newValue);
    }

    /**
     * Package-private and abstract, so only subclasses in this package can implement it. It
     * decides the value actually stored for the resolved key.
     */
    abstract Value getValidValueForUpdate(T immutableMap, Object idx, boolean sentinel, AbstractMap.SimpleEntry<String, Value> keyValue, Session session);

    /**
     * The nested value must exist and be non-null; a missing link is reported as a broken index
     * chain. That message uses the subclass's display name and index text, while delete reports
     * errorMsgTypeName and the key. The nested value's own update then handles the remaining
     * indices.
     */
    protected Value updateNested(T immutableMap, Object idx, boolean sentinel, Value newValueCv, UpdateMode updateMode, Session session, String keyToUpdate, Value[] remainingIdx) {
        Value valueToUpdate = immutableMap.getValue(keyToUpdate);
        if (Value.isNull(valueToUpdate)) {
            throw new OperationNullException(ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN, getTypeDisplayName(immutableMap, session), getIndexToString(idx, sentinel));
        }
        return valueToUpdate.update(remainingIdx, newValueCv, updateMode, session);
    }

    protected abstract AbstractMap.SimpleEntry<String, Value[]> getKeyAndRemainingIndices(T immutableMap, Object idx, boolean sentinel,
                                                                                           Value[] nextIdx, Session session);

    protected abstract String getIndexToString(Object idx, boolean sentinel);

    /**
     * Default ignores the map and session; subclasses can override to name the type in error
     * messages more precisely.
     */
    protected String getTypeDisplayName(T immutableMap, Session session) {
        return errorMsgTypeName;
    }

    protected Value validatedCurrentIndexFrom(Value<T> value, Value[] idx, Session session, MapOperationType opType) {
        // The first index is unwrapped from any variant before its type is checked. A null index
        // is rejected with the operation's description, such as "delete from" or "update".
        Value currentIdx = devariantIndex(idx[0], session);
        if (currentIdx.isNull()) {
            throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX, opType.getOperationDescription(),
                    value.getType().getTypeName());
        }
        return currentIdx;
    }

    @Override
    protected boolean checkStructuralEquality(Object lhs, Object rhs) {
        // Both structural equality and hashing cast the stored value to AbstractTalsatraMap and
        // delegate to its structural methods, so the two stay consistent.
        return ((AbstractTalsatraMap)lhs).equalsStructurally(rhs);
    }

    @Override
    protected int computeStructuralHashOfValue(Object value) {
        return ((AbstractTalsatraMap)value).structuralHashCode();
    }

    @Override
    public void toJson(JsonContext jsonContext, Writer out, ImmutableDictionary immutableMap, Type containingType) throws IOException {
        // Fields are written with the next lower level of the JSON context, inside the braces
        // added by toJsonMap.
        toJsonMap(jsonContext.getLowerLevelContext(), out, immutableMap);
    }

    /**
     * Helper static method
     */
    public static void toJsonMap(JsonContext jsonContext, Writer out, ImmutableDictionary immutableMap) throws IOException {
        // A null map is written as the literal null. Otherwise the fields go between braces with
        // no leading separator.
        if (immutableMap == null) {
            out.write("null");
            return;
        }
        out.write('{');
        toJsonFieldsDirect(false, jsonContext, out, immutableMap, null);
        out.write('}');
    }

    @Override
    public void toJsonFields(boolean needsPrependSeparatorIfItems, JsonContext jsonContext, Writer out, ImmutableDictionary immutableMap, Type containingType) throws IOException {
        toJsonFieldsDirect(needsPrependSeparatorIfItems, jsonContext, out, immutableMap, containingType);
    }

    private static void toJsonFieldsDirect(boolean needsPrependSeparatorIfItems, JsonContext jsonContext, Writer out, ImmutableDictionary immutableMap, Type containingType) throws IOException {
        // Starting from the caller's flag lets these fields be appended after others already
        // written. The flag becomes true after each written field, so commas fall only between
        // fields that are actually written. With the flag false and keys a, b, c where b is
        // skipped, the output is a, then a comma, then c.
        boolean needSeparator = needsPrependSeparatorIfItems;
        KeysOptimized keys = immutableMap.keys();
        int nKeys = keys.size();
        for (int index = 0; index < nKeys; index++) {
            Value value = immutableMap.getValueAtIndex(index);
            // Fields the context marks as skippable are dropped entirely, leaving neither key nor
            // separator.
            if (jsonContext.isSkipNullField(value)) {
                continue;
            }
            if (needSeparator) {
                out.write(',');
            }
            StorageString.toJsonWriter(out, keys.get(index));
            out.write(':');
            // A missing value is replaced by a NULL-typed value, so the variant writer always gets
            // a type alongside the stored value.
            if (value == null) {
                value = Type.NULL.valueOf(null);
            }
            StorageVariant.getInstance().toJsonWriter(jsonContext.isShortcircuitCommonVariants(), jsonContext, out, value.getValue(), value.getType(), containingType);
            needSeparator = true;
        }
    }

    @Override
    public KeysValues asKeysValues(ImmutableDictionary storageValue, boolean withDeep) {
        // withDeep is not used. A null map gives null; otherwise the key array is paired with the
        // dictionary's field storage values.
        return storageValue != null ? new KeysValues(storageValue.keys().getKeys(), storageValue.getFieldStorageValuesAsArray()) : null;
    }

    @Override
    public Value<T> fromKeysValuesInto(String[] keys, Value[] values, Type expectedType, Session session) {
        // If either array is null the result is a typed null value instead of a dictionary.
        return (keys != null && values != null) ? expectedType.valueOf(new ImmutableDictionary(keys, values)) : expectedType.valueOf(null);
    }

    @Override
    public boolean isFieldAddressable() {
        return true;
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    /**
     * Turns the actual key value into the "marker" types (String, String[] or Object[]) which indicate how to
     * select the key mapped values. Object[] elements are converted recursively.
     *
     * @param keyValue - actual key value
     * @return the marker type; String, String[], or Object[]
     */
    protected Object asPiecemealKeyValue(Object keyValue) {
        // String and String[] come back unchanged. An Object[] is rebuilt element by element, so
        // {"a", {"b","c"}} keeps the inner array's marker form. Any other element type, nested or
        // at the top level, raises a DataProtocolRuntimeException naming its class.
        if (keyValue instanceof String) {
            return keyValue;
        } else if (keyValue instanceof String[]) {
            return keyValue;
        } else if (keyValue instanceof Object[]) {
            Object[] keyValueObjs = (Object[])keyValue;
            int n = keyValueObjs.length;
            Object[] r = new Object[n];
            for (int i = 0; i < n; i++) {
                r[i] = asPiecemealKeyValue(keyValueObjs[i]);
            }
            return r;
        } else {
            throw new DataProtocolRuntimeException("Cannot lens into map with [" + keyValue.getClass().getSimpleName() + "]");
        }
    }

    @Override
    protected LensLevel lensInto(Lens lensFrom, Type containingType, Select.SelectIndex selectIndex, DataProtocolKey lensToDataProtocolKey) {
        // A null request key is rejected before any marker conversion.
        Object keyValueActualObject = selectIndex.getIndexValue().getValue();
        if (keyValueActualObject == null) {
            throw new DataProtocolRuntimeException("Invalid null request key map type [" + containingType + "]");
        }
        Object keyValue = withVisibleMarker(asPiecemealKeyValue(keyValueActualObject));
        ReadDataProtocol dp = lensFrom.getDataProtocol();
        // The lens level must be non-null before its keys are read. The stored keys are put into
        // KeysOptimized with the dictionary's default key config, so each requested key can be
        // checked against them.
        requireLensLevelNotNull(dp, lensToDataProtocolKey, containingType);
        String[] keyValueStrings = lensKeys(dp, lensToDataProtocolKey, containingType);
        KeysOptimized keyValuesOptimized = KeysOptimized.of(keyValueStrings, ImmutableDictionary.DEFAULT_KEY_CONFIG);
        // A single key gives one LensLevelKey whose protocol key is the parent key plus that
        // field, typed from the data protocol. A String[] is checked in full and then expanded
        // into a key vector.
        if (keyValue instanceof String) {
            String keyValueString = (String) keyValue;
            lensValidateKey(keyValuesOptimized, keyValueString, containingType);
            DataProtocolKey lensDataProtocolKey = lensToDataProtocolKey.appendField(keyValueString);
            Type type = lensLevelType(dp, lensDataProtocolKey);
            return new LensLevelKey<>(keyValueString, type, lensDataProtocolKey);
        } else if (keyValue instanceof String[]) {
            lensValidateKey(keyValuesOptimized, (String[]) keyValue, containingType);
            return lensInto(lensFrom, (String[])keyValue, lensToDataProtocolKey);
        } else {
            throw new DataProtocolRuntimeException(
                    "Invalid key type [" +
                        keyValue.getClass().getSimpleName() +
                        "] for map type [" +
                            containingType +
                            "]; expected String or list of String");
        }
    }

    /**
     * Override if need to add marker information to the value; discrimination between regular / visible portable values
     */
    protected Object withVisibleMarker(Object value) {
        return value;
    }

    @Override
    protected LensLevelKeyVector lensAllInto(Lens lensFrom, Type containingType, DataProtocolKey lensToDataProtocolKey) {
        ReadDataProtocol dp = lensFrom.getDataProtocol();
        requireLensLevelNotNull(dp, lensToDataProtocolKey, containingType);
        String[] keyValueStrings = lensKeys(dp, lensToDataProtocolKey, containingType);
        return lensInto(lensFrom, keyValueStrings, lensToDataProtocolKey);
    }

    /**
     * Builds three parallel arrays in key order. Each key's protocol key is the parent key plus
     * that field, and its type is read from the data protocol at that key.
     */
    private LensLevelKeyVector lensInto(Lens lensFrom, String[] keyValueStrings, DataProtocolKey lensToDataProtocolKey) {
        int nKeys = keyValueStrings.length;
        Type[] types = new Type[nKeys];
        DataProtocolKey[] lensLevelKeys =  new DataProtocolKey[nKeys];
        for (int keyIndex = 0; keyIndex < nKeys; keyIndex++) {
            String keyValueString = keyValueStrings[keyIndex];
            DataProtocolKey lensLevelKey = lensLevelKeys[keyIndex] = lensToDataProtocolKey.appendField(keyValueString);
            types[keyIndex] = lensLevelType(lensFrom.getDataProtocol(), lensLevelKey);
        }
        return new LensLevelKeyVector<>(keyValueStrings, types, lensLevelKeys);
    }

    @Override
    public T deepCopyOf(T immutableMap) {
        return immutableMap;
    }

    /**
     * Holds parallel arrays without copying them, where keys[i] names values[i].
     */
    protected static final class KeysAndValues {
        final String[] keys;
        final Value[] values;
        public KeysAndValues(String[] keys, Value[] values) {
            this.keys = keys;
            this.values = values;
        }
    }

    /**
     * Called by doUpdate when the current map is null, so an indexed update starts from an empty
     * map of the expected type.
     */
    abstract protected Value<T> createEmptyImmutableMap(Type<T> expectedType);

    /**
     * Specifies the types of map operations.
     */
    protected enum MapOperationType {
        UPDATE("update"),
        DELETE("delete from"),
        INDEX("index");

        private String operationDescription;

        MapOperationType(String opError) {
            this.operationDescription = opError;
        }

        String getOperationDescription() {
            return operationDescription;
        }
    }
}
