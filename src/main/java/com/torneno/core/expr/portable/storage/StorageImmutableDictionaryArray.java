/*
 * Provides storage behaviour for lists of maps (arrays of ImmutableDictionary), mainly by reading
 * or changing one string key across every map in the list. Selection unwraps the first index and
 * handles string, list-of-string and record-field indices here; any other index type goes to
 * StorageCommonMapArray. Update and delete paths first turn each key into a string through
 * getStringForIndex and then delegate to the superclass. As a result, a record field, a
 * relationship reference and their stored-form strings all reach the same map entry. One shared
 * instance, reached through getInstance, serves every caller.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.exceptions.OperationNullException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;

public final class StorageImmutableDictionaryArray extends StorageCommonMapArray<ImmutableDictionary> {
	private static final long serialVersionUID = 1L;

	/**
	 * Created once when the class loads; the private constructor keeps getInstance the only way to
	 * obtain an instance.
	 */
	private static final StorageImmutableDictionaryArray INSTANCE = new StorageImmutableDictionaryArray();
	
	private StorageImmutableDictionaryArray() {
		super("Map", "List of Map");
	}
	
	public static StorageImmutableDictionaryArray getInstance() {
		return INSTANCE;
	}

	@Override
	public StorageImmutableDictionary getComponentStorage() {
		return StorageImmutableDictionary.getInstance();
	}

	@Override
	public Class<ImmutableDictionary[]> getStorageClass() {
		return ImmutableDictionary[].class;
	}

	@Override
	public boolean isInstance(Object value) {
		return value instanceof ImmutableDictionary[];
	}

	@Override
	public ImmutableDictionary[][] newArray(int size) {
		// Each slot of the returned outer array starts as null and holds one whole list of maps.
		return new ImmutableDictionary[size][];
	}

	@Override
	protected Value doSelect(Value<ImmutableDictionary[]> value, Select.SelectIndex[] inds, Value dflt,
	                         Session session, boolean isInsideSysRule) {
		// Only the first index is consumed at this level; it is unwrapped from any Variant before
		// its type decides which path to take.
		Value currentIndex = devariantIndex(inds[0].getIndexValue(), session);
		validateDoSelect(value, currentIndex, dflt, session);
		// Copies every index except the first into a new array of length inds.length - 1, so inds
		// must hold at least one entry.
		Select.SelectIndex[] remainingIndices = PortableArrayUtils.removeAtIndexInto(inds, 0, new Select.SelectIndex[inds.length - 1]);
		Type<?> curIdxType = currentIndex.getType();
		if (Type.STRING.equals(curIdxType)) {
			return doSelect_stringIndex(value, (String)currentIndex.getValue(), remainingIndices, dflt, session, isInsideSysRule);
		} else if (Type.LIST_OF_STRING.equals(curIdxType)) {
			return doSelect_stringListIndex(value, Arrays.asList((String[]) currentIndex.getValue()), remainingIndices, dflt, session, isInsideSysRule);
		}	else if (Type.RECORD_FIELD.equals(curIdxType)) {
			// A record-field index is turned into its stored-form string, so it selects the same
			// entry as that string would.
			RecordField recordField = (RecordField) currentIndex.getValue();
			return doSelect_stringIndex(value,
					RecordField.getStoredForm(recordField.getRecordTypeUuid(), recordField.getUuid(), recordField.getRelationshipPath()),
					remainingIndices, dflt, session, isInsideSysRule);
		} else {
			// Gets the untouched inds, first index included, so the superclass can read the first
			// index itself (for example, a numeric position).
			return super.doSelect(value, inds, dflt, session, isInsideSysRule);
		}
	}

	/**
	 * Reads each key across all maps, so keys ["a","b"] give a two-element list of variants.
	 * Element 0 holds key "a" projected over every map, and element 1 holds "b". Any remaining
	 * indices then apply to that outer list.
	 */
	private Value doSelect_stringListIndex(Value<ImmutableDictionary[]> value, List<String> listIndex,
	                                       Select.SelectIndex[] selectIndices, Value dflt, Session session,
	                                       boolean isInsideSysRule) {
		Variant[] results = new Variant[listIndex.size()];
		// When further indices follow, the caller's default is kept for the final select on the
		// outer list. It is not used to fill gaps in each per-key projection, which then fall back
		// to a typed null.
		Value defaultToUse = selectIndices.length == 0 ? dflt : null;
		// Empty indices make each per-key call return only the projected list, without further
		// selection.
		Select.SelectIndex[] emptySelectIndices = new Select.SelectIndex[0];
		int i = 0;
		for (String idx : listIndex) {
			Value currentResult = doSelect_stringIndex(value, idx, emptySelectIndices, defaultToUse, session, isInsideSysRule);
			// A result that is already a Variant is stored as it is, so it is not wrapped twice.
			results[i++] = (currentResult instanceof Variant) ? (Variant) currentResult : new Variant(currentResult);
		}

		return Type.LIST_OF_VARIANT.valueOf(results).select(selectIndices, dflt, session, isInsideSysRule);
	}

	/**
	 * Yields one value per map, in list order; a null map and a missing key both produce the
	 * fallback. For example, [{a:1}, null, {b:2}] with key "a" and no default gives [1, null,
	 * null] before condensing.
	 */
	@Override
	protected Value doSelect_stringIndex(Value<ImmutableDictionary[]> arrayValue, String idx, Select.SelectIndex[] selectIndices,
	                                     Value dflt, Session s, boolean isInsideSysRule) {
		ImmutableDictionary[] value = arrayValue.getValue();
		// With no caller default, a typed null takes the place of missing entries, so the result
		// keeps one slot per map.
		Value<?> notFoundDefault = dflt == null ? Type.NULL.valueOf(null) : dflt;
		Value[] results = new Value[value.length];
		for(int i = 0; i < value.length; i++) {
			ImmutableDictionary current = value[i];
			Value<?> currentResult = null;
			if(current != null) {
				currentResult = current.get(idx);
			}
			results[i] = (currentResult != null) ? currentResult : notFoundDefault;
		}

		// Condensing keeps the per-map structure of the results; any remaining indices are then
		// applied to the condensed list.
		return Condense.condenseList(results, s, Condense.CondenseMode.RETAIN_STRUCTURE).select(selectIndices, dflt, s, isInsideSysRule);
	}
	@Override
	protected Value doUpdate_StringIndex(Value value, String stringIndex, Value[] currentIndices, Value assignValue,
	                                     UpdateMode updateMode, Session session) {
		return update_scalarIndex(value, stringIndex, currentIndices, assignValue, updateMode, session);
	}

	@Override
	protected Value doUpdate_StringListIndex(Value value, String[] stringIndex, Value[] currentIndices, Value assignValue,
	                                         UpdateMode updateMode, Session session) {
		return update_listIndex(value, stringIndex, currentIndices, assignValue, updateMode, session);
	}

	/**
	 * Only idx[0] is used, after being unwrapped from any Variant; the operation type does not
	 * change the result.
	 */
	@Override
	protected Value getCurrentIndex(Value<ImmutableDictionary[]> value, Value[] idx, Session session,
	                                StorageCommonMap.MapOperationType operationType) {
		Value currentIdx = idx[0];
		return devariantIndex(currentIdx, session);
	}

	@Override
	protected Value getIndexValue(Object index) {
		// Expects the index to already be a String; any other object fails the cast.
		return Type.STRING.valueOf((String) index);
	}

	@Override
	protected RuntimeException getInvalidIndexException(Value<ImmutableDictionary[]> value, Value currentIndex,
	                                                    Session session, StorageCommonMap.MapOperationType mapOperationType) {
		// Always throws, reporting the operation, the list type and the rejected index type.
		throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_OPERATION_INVALID_INDEX_TYPE,
				mapOperationType.getOperationDescription(),
				value.getType(),
				currentIndex.getType());
	}

	@Override
	protected AbstractMap.SimpleEntry<String, Value[]> getKeyAndRemainingIndices(ImmutableDictionary elementAtIndex,
																				 Object currentIndex, Value[] remainingIndices, Session session) {
		// The key is the current index cast to String. The map at that position is not consulted,
		// and the remaining indices pass through unchanged.
		return new AbstractMap.SimpleEntry<String, Value[]>((String) currentIndex, remainingIndices);
	}

	@Override
	protected Value deleteValueAtListIndex(Value<ImmutableDictionary[]> value, List<Object> currentIndices, Session session) {
		// Results go into a fresh array of the same length.
		ImmutableDictionary[] array = value.getValue();
		ImmutableDictionary[] newDictionaries = new ImmutableDictionary[array.length];
		// Each index is unwrapped from any Variant and converted to its string key, so every key
		// can be removed from a map in one deleteAll call.
		String[] keys = currentIndices.stream()
				.map(index -> getStringForIndex(index instanceof Variant ? ((Variant) index).getValue() : index))
				.toArray(String[]::new);
		for (int i = 0; i < array.length; i++) {
			ImmutableDictionary current = array[i];
			if (current != null) {
				newDictionaries[i] = current.deleteAll(keys);
			} else {
				// Any null map stops the delete. The reported position is 1-based, so the first
				// map is reported as 1.
				throw new OperationNullException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
						StorageCommonMap.MapOperationType.DELETE.getOperationDescription(),
						getListTypeName(value, session), (i + 1), getScalarTypeName(value, session));
			}
		}
		return Type.LIST_OF_MAP.valueOf(newDictionaries);
	}

	@Override
	protected Value update_scalarIndex(Value value, Object index, Value[] remainingIndices,
	                                   Value assignValue, UpdateMode updateMode, Session session) {
		// The key is converted to a string here, before the superclass performs the update.
		return super.update_scalarIndex(value, getStringForIndex(index), remainingIndices, assignValue, updateMode, session);
	}

	@Override
	protected Value update_listIndex(Value value, Object[] listIndex, Value[] currentIndices, Value assignValue,
	                                 UpdateMode updateMode, Session session) {
		// List keys are unwrapped from any Variant and converted one by one; they keep their
		// order, so each key still lines up with the value meant for it.
		Object[] indexArray =
				Arrays.stream(listIndex)
						.map(index -> getStringForIndex(index instanceof Variant ? ((Variant) index).getValue() : index))
						.toArray();
		return super.update_listIndex(value, indexArray, currentIndices, assignValue, updateMode, session);
	}

	@Override
	protected Value doDelete_scalarIndex(Value<ImmutableDictionary[]> value, Object currentIndex, Value[] currentIndices, Session session) {
		// Normalizes the key the same way as updates do, so deletes and updates address the same
		// entry.
		return super.doDelete_scalarIndex(value, getStringForIndex(currentIndex), currentIndices, session);
	}

	/**
	 * Record fields and relationship references map to their stored-form keys; every other object
	 * goes through String.valueOf, so a null index becomes the string "null".
	 */
	private String getStringForIndex(Object index) {
		if (index instanceof RecordField) {
			return getRecordFieldStringKey((RecordField) index);
		}
		if (index instanceof RecordRelationshipReference) {
			return getRecordRelationshipStringKey((RecordRelationshipReference) index);
		}
		return String.valueOf(index);
	}

	private String getRecordFieldStringKey(RecordField recordField) {
		return RecordField.getStoredForm(recordField.getRecordTypeUuid(), recordField.getUuid(), recordField.getRelationshipPath());
	}

	private String getRecordRelationshipStringKey(RecordRelationshipReference recordRelationshipReference) {
		return RecordRelationshipReference.getStoredForm(recordRelationshipReference.getRecordTypeUuid(), recordRelationshipReference.getUuid(),
				recordRelationshipReference.getRelationshipPath());
	}

}
