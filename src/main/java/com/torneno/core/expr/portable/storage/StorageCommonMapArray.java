package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.IndexOfRecordMap;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.vector.Flatten;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.exceptions.OperationNullException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Common storage for arrays of maps.
 *
 * @param <T> the type of the map pointed to by each element of the list
 */
 abstract class StorageCommonMapArray<T extends ImmutableDictionary> extends StorageFieldAddressableArray<T> {

  private static final long serialVersionUID = 1L;

  private final String errorMsgScalarTypeName;
  private final String errorMsgListTypeName;

  protected StorageCommonMapArray(String errorMsgScalarTypeName, String errorMsgListTypeName) {
    this.errorMsgScalarTypeName = errorMsgScalarTypeName;
    this.errorMsgListTypeName = errorMsgListTypeName;
  }

  @Override
  public long getMemoryWeight(T[] storageValue) {
    // A null or empty array weighs nothing. Otherwise the weight is the sum of the weights of the
    // maps.
    if (storageValue==null || storageValue.length==0) {
      return 0;
    }
    long sz=0;
    StorageAtom componentStorage = getComponentStorage();
    for (T map : storageValue) {
      sz += componentStorage.getMemoryWeight(map);
    }
    return sz;
  }

  protected void validateDoSelect(Value<T[]> values, Value currentIndex,
      Value defaultValue, Session session) {
    // A non-null default is signalled before the null error is raised. The same order is used for
    // a null array and for a null index.
    if (values.isNull()) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);
      throw new OperationNullException(ErrorCode.INVALID_OPERATION_EMPTY_VALUE,
          StorageCommonMap.MapOperationType.INDEX.getOperationDescription(),
          getListTypeName(values, session));
    }
    if (currentIndex.isNull()) {
      Storage.FallbackToDefault.signalIfNotNull(defaultValue);
      throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX,
          StorageCommonMap.MapOperationType.INDEX.getOperationDescription(),
          getListTypeName(values, session));
    }
  }

  @Override
  protected Value doUpdate(Value<T[]> array, Value[] index, Value newValue, UpdateMode updateMode, Session session)
      throws InvalidTypeException {
    // With no indices left, the new value replaces the whole array.
    if (index.length==0) {
      return newValue;
    }
    // An empty array with an empty new value is returned unchanged.
    if (array.getLength()==0 && newValue.getLength()==0) {
      return array;
    }

    Value<T[]> maps = validateMaps(array);
    Value indexOfIndex = getCurrentIndex(maps, index, session, StorageCommonMap.MapOperationType.UPDATE);

    Value[] remaining = PortableArrayUtils.removeAtIndexInto(index, 0,
        new Value[index.length - 1]);

    Object indexValue = indexOfIndex.getValue();
    // Numeric indices are tried before key indices. A Variant[] is kept off the numeric path even
    // when it passes the Number[] check, and goes on to the key checks.
    if (indexValue instanceof Number ||
        indexValue instanceof Number[] && !(indexValue instanceof Variant[])) {
      return updateNumberIndex(maps, indexValue, remaining, newValue, updateMode, session);
    } else if (getComponentStorage().isValidIndexType(indexOfIndex)) {
      return update_scalarIndex(maps, indexOfIndex.getValue(), remaining, newValue,
          updateMode, session);
    } else if (getComponentStorage().isValidIndexListType(indexOfIndex)) {
      // A list of keys is applied to every map, each key paired with one entry of the new value.
      return update_listIndex(maps, (Object[])indexOfIndex.getValue(), remaining, newValue, updateMode, session);
    }

    throw getInvalidIndexException(array, indexOfIndex, session, StorageCommonMap.MapOperationType.UPDATE);
  }

  private Value<T[]> validateMaps(Value<T[]> array) {
    T[] maps = array.getValue();
    T[] result;
    int resultLength = maps.length;
    if (0 == maps.length) {
      resultLength = 1;
    }
      // An empty array is updated as a single empty map, and null entries become empty maps. The
      // update then always has a map to write into, for example [] becomes [{}] and [m, null]
      // becomes [m, {}].
      result = getComponentStorage().newArray(resultLength);
      Type<T[]> type = array.getType();
      if (0 == maps.length) {
          result[0] = (T) getComponentStorage().createEmptyImmutableMap(type.typeOf()).getValue();
      } else {
          for (int i = 0; i < maps.length; i++) {
              T map = maps[i];
              if (null == map) {
                  result[i] = (T) getComponentStorage().createEmptyImmutableMap(type.typeOf()).getValue();
              } else {
                  result[i] = map;
              }
          }
      }

      return ((Type) type).valueOf((Object) result);
  }

    /**
     * Update a list index from an assign value of a list type. The assign list is required
     * to be the same length as the list index. Then each update value is applied to the value
     * at the corresponding list index of every map. Each is updated in a bijection.
     *
     * @param map current value
     * @param indexes one or more indexes
     * @param more unresolved indexes
     * @param newValue for each index
     * @param updateMode upsert or replace
     * @param session current session
     * @return updated array
     */
    protected Value update_listIndex(Value<T[]> map, Object[] indexes, Value[]more, Value newValue, UpdateMode updateMode, Session session) {
        // We are binding a more than one index to a corresponding assign value in a bijection
        // { map: {...} / index = { a, b } / newValue = { 2, 3 } }
        // map = map
        //     .index["a"]= 2
        //     .index["b"]= 3
        if (more.length == 0) {
            int length = indexes.length;
            // A list of keys needs a list of new values. A scalar cannot be paired one-to-one with
            // several keys.
            if (!newValue.getType().isListType()) {
                throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_ARRAY_UPDATE_LIST_INDEXING_SCALAR_VALUE,
                    new Object[]{getListTypeName(map, session), length});
            }
            // Same bijection as 'setAll', but for each index in indexes
            Object[] newValueValues = (Object[])newValue.getValue();
            // Keys and values must match in count. Index {a, b} needs exactly two values.
            if (newValueValues.length != length) {
                throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_ARRAY_UPDATE_LIST_INDEXING_NOT_BIJECTIVE,
                    new Object[]{getListTypeName(map, session), length, newValueValues.length, length});
            }

            // Apply this update to each map in the list
            final T[] values = map.getValue();
            T[] newValues = getComponentStorage().newArray(values.length);
            for (int i = 0; i < values.length; i++) {
                T mapEntry = values[i];
                if (null == mapEntry) {
                    // The position in the message is 1-based. Incrementing i does no harm because
                    // the loop ends with the throw.
                    throw new OperationNullException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
                      StorageCommonMap.MapOperationType.UPDATE.getOperationDescription(), getListTypeName(map, session),
                      ++i, getScalarTypeName(map, session));
                }

                // Every map receives the same key-to-value pairs.
                newValues[i] = getUpdatedMapAtListIndex(mapEntry, indexes, convertToValueArray(newValue), updateMode, session);
            }

            return ((Type) map.getType()).valueOf((Object) newValues); // return replacement value
        }
        else {
            // A null next index cannot narrow the list index.
            if (more[0] == null) {
                throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX,
                    StorageCommonMap.MapOperationType.UPDATE.getOperationDescription(),
                    getListTypeName(map, session));
            }
            // Continue to resolve the next index in 'more' against the list index
            return update_integerIndex(map, indexes, more, newValue, updateMode, session);
        }
    }

    /**
     * Each raw element is wrapped with the element type of the new value and unwrapped to its
     * runtime value.
     */
    private Value[] convertToValueArray(Value newValue) {
        final Object[] values = (Object[])newValue.getValue();
        final Type type = newValue.getType().typeOf();
        Value[] valueArray = new Value[values.length];
        for (int i = 0; i < values.length; i++) {
            Value valueOf = type.valueOf(values[i]).getRuntimeValue();
            valueArray[i] = valueOf;
        }
        return valueArray;
    }

    private Value update_integerIndex(Value<T[]> map, Object[] indexes, Value[] more, Value newValue, UpdateMode updateMode, Session session) {
    // The next index selects one or more entries of the list index by position
        Value indexValue = devariantIndex(more[0], session);
        final Value[] remaining = PortableArrayUtils.removeAtIndexInto(more, 0, new Value[more.length - 1]);
        final Object indexObjects = indexValue.getValue();
        if (indexObjects instanceof Number) {
            // Positions are 1-based. With indexes {a, b}, position 2 picks key b. Position 3 is
            // reported as out of bounds with 3 and 2.
            int integer = ((Integer) indexObjects).intValue();
            Object value;
            try {
                // Convert index to key
                value = indexes[integer - 1];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ExpressionRuntimeException(ErrorCode.INVALID_INDEX_OUT_OF_BOUNDS,
                    new Object[]{indexObjects, indexes.length});
            }
            return update_scalarIndex(map, value, remaining, newValue, updateMode, session);
        } else if (indexObjects instanceof Number[]) {
            Number[] integers = (Number[]) indexObjects;
            Object[] objects = new Object[integers.length];
            int i = 0;
            for (Number integer : integers) {
                // Each position is turned into its key, so {2, 1} over {a, b} becomes the key list
                // {b, a}. The first position out of range stops the loop.
                try {
                    // convert index to key
                    objects[i] = indexes[integer.intValue() - 1];
                    i++;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new ExpressionRuntimeException(ErrorCode.INVALID_INDEX_OUT_OF_BOUNDS,
                        new Object[]{integer, indexes.length});
                }
            }

            return update_listIndex(map, objects, remaining, newValue, updateMode, session);
        }
        throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_TYPE,
            new Object[]{StorageCommonMap.MapOperationType.UPDATE.getOperationDescription(), getListTypeName(map, session), indexes.length});

    }

    /**
     * Update a map with a list index and a bijection with update values for each list index.
     *
     * @param map a single map
     * @param indexes numerical or element indexes in any order
     * @param newValue values to update without any need for coercion
     * @param updateMode upsert vs replace
     * @param session current session
     * @return updated map
     */
    protected T getUpdatedMapAtListIndex(T map, Object[] indexes, Value[]newValue, UpdateMode updateMode, Session session) {
        String[] keys = new String[indexes.length];
        Value[] values = new Value[indexes.length];
        for(int i = 0; i < indexes.length; i++) {
            // A list index should be a single value on a map, so there should be no more
            Value[] more = new Value[]{};
            // A key of a list index takes no further indices, so an empty array is passed as the
            // remaining indices.
            AbstractMap.SimpleEntry<String, Value> result = getComponentStorage().getSingleUpdatedKeyValue(map, indexes[i],
                    false, more, newValue[i], updateMode, session);
            keys[i] = result.getKey();
            Value value = getComponentStorage().getValidValueForUpdate(map, indexes[i], false, result, session);
            values[i] = value;
        }

        // All keys are written in one setAll call, key i taking values[i].
        return (T) map.setAll(keys, values);
    }

    protected Value update_scalarIndex(Value<T[]> map, Object index, Value[] remainingIndices, Value newValue, UpdateMode updateMode, Session session) {

        // A numeric next index (unless the key is a record map index) is handled as a numeric update
        // on the list, with the key put in its place.
        if (remainingIndices.length != 0) {
            Value indexOfIndex = remainingIndices[0];
            if (indexOfIndex==null){
              throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX,
                  StorageCommonMap.MapOperationType.UPDATE.getOperationDescription(), getListTypeName(map, session));
            }
            indexOfIndex = devariantIndex(indexOfIndex, session);
            Object indexValue = indexOfIndex.getValue();
            // When the next index is numeric and the key is not an IndexOfRecordMap, the key and
            // the position swap places. The list is indexed by position first, and the key becomes
            // the next index. For indices (a, 2), the array is updated at position 2 with the
            // remaining index a. remainingIndices is overwritten in place.
            if (!(index instanceof IndexOfRecordMap) && (indexValue instanceof Number ||
                    indexValue instanceof Number[])) {
                remainingIndices[0] = getIndexValue(index);
                return updateNumberIndex(map, indexValue, remainingIndices, newValue, updateMode, session);
            }
        }

        // Single key update { a }
        T[] updatedMaps = map.getValue();
        // For each map key, apply the update index and key.
        final Value[] assignValues = getAssignValueArray(map, index, remainingIndices, newValue, session);

        T[] result = getComponentStorage().newArray(updatedMaps.length);
        for (int i = 0; i < updatedMaps.length; i++) {
            // Failures from a single map are rethrown with the list type name and the 1-based
            // position of that map.
            try {
                T newMap = getUpdatedMapAtIndex(updatedMaps[i], index, assignValues[i], remainingIndices, updateMode, session);
                result[i] = newMap;
            }
            catch (OperationNullException | NullPointerException | IllegalArgumentException e) {
                // Add map context to thrown exception.
                throw new ExpressionRuntimeException(ErrorCode.MAP_ARRAY_UPDATE_ERROR,
                        new Object[]{getListTypeName(map, session), ++i, e.getMessage()});
            }
        }

        return ((Type) map.getType()).valueOf((Object) result); // return replacement value

    }

    /**
     * For a given assign value, produce an array of assign values equal to the array length
     * of the original array. This is to ensure each entry is updated with equivalent value.
     *
     * @param map Map
     * @param index Selecting key
     * @param remainingIndices Indices following the key
     * @param initialAssignValue General value to assign
     * @param session Current session
     * @return an array of assign values equal to the length of the map array
     */
    private Value[] getAssignValueArray(Value<T[]> map, Object index, Value[] remainingIndices,
                                        Value initialAssignValue, Session session) {
        // First, select what is currently at the index in each map
        Value[]newAssignValues = getSelectedOfEachMap(map, index, remainingIndices, session);

        T[] updatedMaps = map.getValue();

        // Keep track of the number of elements to build from the assign value for each map.
        int[] assignLengthArray = new int[updatedMaps.length];

        // Keep track of the expected length to complete the operation.
        int expectedLength = 0;
        // Each map adds how many assign entries it needs. A scalar selection needs 1, and a list
        // selection needs its flattened length. With three maps whose selections are scalar, a
        // 2-item list and an empty list, the lengths are [1, 2, 0] and expectedLength is 3.
        for (int i = 0; i < updatedMaps.length; i++) {
            // List types are a special case where multiple entries are needed to update each key.
            // Selected values may be a value type or a list type.
            // Use flatten in case a list of lists was selected.
            if (newAssignValues[i].getType().isListType()) {
                assignLengthArray[i] = ((Object[]) Flatten.flatten(session, newAssignValues[i]).getValue()).length;
            } else {
                assignLengthArray[i] = 1;
            }
            expectedLength += assignLengthArray[i];
        }

        // By default the assign value is passed through unchanged. Subclasses can reshape it to
        // the total selected length.
        Value newValueWithCorrectLengths = getModifiedAssignValueBasedOnResultsSum(initialAssignValue, expectedLength);
        Object newValueValue = newValueWithCorrectLengths.getValue();

        Type newValueType = newValueWithCorrectLengths.getType();
        Object[] valueArray = newValueType.isListType() ? (Object[])newValueValue :new Object[] { newValueValue } ;

        // The new value must provide exactly one entry for each selected value.
        int arrayLength = valueArray.length;
        // A scalar new value is wrapped as one entry, so it only passes when expectedLength is 1.
        // The hook above can still resize the new value.
        if (arrayLength != expectedLength) {
          if (newValueType.isListType()) {
            throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_UPDATE_VALUE_ASSIGN_VALUE_MISMATCH,
                new Object[]{getListTypeName(map, session), arrayLength, expectedLength});
          } else {
            throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_ARRAY_UPDATE_SCALAR_VALUE,
                new Object[]{getListTypeName(map, session), expectedLength});
          }
        }

        // Map the flattened values into the required assign values, where list types are condensed.
        // Put this value of each respective index of each map.
        Value[] assignValueArray = new Value[updatedMaps.length];
        // The next value to build at the index i of the assign array.
        int oldOffset = 0;
        // Each map takes the next run of entries. The slices are [oldOffset, newOffset), so with
        // lengths [1, 2, 0] and new value {x, y, z}, the maps get x, {y, z} and then an empty run.
        for (int i = 0; i < updatedMaps.length; i++) {
            // The offset where the next array of values will be built.
            int newOffset = oldOffset + assignLengthArray[i];

            assignValueArray[i] = getAssignValueFromAssignValueObjects(valueArray, newValueType, newAssignValues[i].getType(), assignLengthArray[i], oldOffset, newOffset, session);

            // prepare to build from the next offset
            oldOffset = newOffset;
        }

        return assignValueArray;
    }

  private Value[] getSelectedOfEachMap(Value<T[]> map, Object index,
      Value[] remainingIndices, Session session) {

    T[] allMaps = map.getValue();
    Type maptype = map.getType().typeOf();

    // Select all indices, starting with the key, from each map
    Value[] allIndices = Stream.concat(Stream.<Value>of(getIndexValue(index)), Arrays.stream(remainingIndices)).toArray(Value[]::new);

    Value[] newAssignValues = new Value[allMaps.length];
    int i = 0;
    // i tracks the position because the loop is a for-each. A null map is reported 1-based.
    for (T singleMap : allMaps){
      // In the event we have a null map, throw an error. This case is invalid.
      if (null == singleMap) {
        throw new OperationNullException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
            StorageCommonMap.MapOperationType.UPDATE.getOperationDescription(), getListTypeName(map, session),
            ++i, getScalarTypeName(map, session));
      }
      newAssignValues[i] = maptype.valueOf(singleMap).select(Select.indicesFrom_synthetic(allIndices),
          session);
      i++;
    }
    return newAssignValues;
  }

    /**
     * Allows adjusting the assign value given the total number of values selected across
     * all maps. By default the assign value is returned unchanged.
     *
     * @param newValue current assign value
     * @param expectedLength Number of items that will be entered on assignment
     * @return assign value whose length will fill all fields or indexes selected on each map.
     */
    protected Value getModifiedAssignValueBasedOnResultsSum(Value newValue, int expectedLength) {
        return newValue;
    }

    /**
     * Selects from the new assign value array to populate the calculated assign values.
     *
     * @param assignValues current new assign value
     * @param assignType current new assign value type
     * @param mapType type to use when expected length is 0
     * @param assignLength number or entries to use from new assign value
     * @param oldOffset initial offset (inclusive)
     * @param newOffset final offset (exclusive)
     * @param session current session
     * @return A property
     */
    private static Value getAssignValueFromAssignValueObjects(Object[] assignValues, Type assignType, Type mapType, int assignLength, int oldOffset, int newOffset, Session session) {
        // No new value regresses to Ø value
        if (assignLength==0){
            // An empty run gives the default of the selected value's type, not an empty slice of
            // the new value.
            return mapType.getDefault();
        }
        // For a single length, return a scalar value
        else if (assignLength==1) {
            // One entry is a scalar. If the selected value was a list, it is condensed into a
            // one-item list so that the list shape is kept.
            Value assignValue = assignType.typeOf().valueOf(assignValues[oldOffset]).getRuntimeValue();
            // If the category of the current field is a list type, then condense the assign
            return mapType.isListType() ? Condense.condenseList(new Value[] {assignValue}, session) : assignValue;
        }
        // List types from existing must be resolved into a scalar value type array
        else if (assignValues instanceof Variant[]){
          Value[]array = new Value[assignLength];
          // The loop bound newOffset - oldOffset equals assignLength.
          for (int i=0; i<newOffset-oldOffset; i++){
            array[i] = ((Value)assignValues[i+oldOffset]).getRuntimeValue();
          }
          return Condense.condenseList(array, session);
        }
        Object[]slice = new Object[assignLength];
        System.arraycopy(assignValues, oldOffset, slice, 0, newOffset-oldOffset);
        return assignType.valueOf(slice);
    }

  /**
   * Perform update on a single map at a given index.
   */
  protected T getUpdatedMapAtIndex(T singleMap, Object index, Value newValue,
      Value[] remainingIndices, UpdateMode updateMode, Session session) {

    // The key is resolved and the value checked against this one map only.
    AbstractMap.SimpleEntry<String, Value> updatedKeyValue =
        getComponentStorage().getSingleUpdatedKeyValue(singleMap, index, false, remainingIndices,
        newValue, updateMode, session);

    Value value = getComponentStorage().getValidValueForUpdate(singleMap, index, false, updatedKeyValue, session);

    return (T)singleMap.set(updatedKeyValue.getKey(), value);
  }

  @Override
  protected Value<T[]> doDelete(Value<T[]> values,
                                Value[] indexValues, Session session) {
    // At least one index is required. indexValues[0] is read without a length check.
    final Value currentIndex = devariantIndex(indexValues[0], session);
    final Value[] remaining = PortableArrayUtils.removeAtIndexInto(indexValues, 0,
                                                                   new Value[indexValues.length - 1]);

    // Unlike update, key indices are tried before numeric ones here.
    if (getComponentStorage().isValidIndexType(currentIndex)) {
      return doDelete_scalarIndex(values, currentIndex.getValue(), remaining, session);
    } else if (getComponentStorage().isValidIndexListType(currentIndex)) {
      return doDelete_listIndex(values, Arrays.asList((Object[])currentIndex.getValue()), remaining, session);
    } else {
      Object indexValue = currentIndex.getValue();
      if (indexValue instanceof Number || indexValue instanceof Number[] && !(indexValue instanceof Variant[])) {
        return doDelete_NumericalIndex(values, currentIndex, remaining, session);
      }
    }
    throw getInvalidIndexException(values, currentIndex, session, StorageCommonMap.MapOperationType.DELETE);
  }

  private Value doDelete_listIndex(Value<T[]> values,
                                   List<Object> currentIndices, Value[] remaining, Session session) {
    // A list of keys followed by another index narrows the list by position. Otherwise the keys
    // are deleted from every map.
    if (remaining.length != 0) {
      final Value currentIndex = remaining[0];
      if (currentIndex==null){
        throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX,
            StorageCommonMap.MapOperationType.DELETE.getOperationDescription(),
            getListTypeName(values, session));
      }
      final Value currentIndexImmediate = devariantIndex(currentIndex, session);
      remaining = PortableArrayUtils.removeAtIndexInto(remaining, 0, new Value[remaining.length - 1]);

      return doDelete_simplifyListIndex(values, currentIndices, currentIndexImmediate.getValue(), remaining, session);
    }
    return deleteValueAtListIndex(values, currentIndices, session);
  }

  private Value doDelete_simplifyListIndex(Value<T[]> values, List<Object> currentIndices, Object indicesObject, Value[] remaining, Session session) {
    if (indicesObject instanceof Number) {
      // Positions into the list index are 1-based, as in update_integerIndex.
      int integer = ((Integer) indicesObject).intValue();
      Object value;
      try {
        // Convert index to key
        value = currentIndices.get(integer - 1);
      } catch (IndexOutOfBoundsException e) {
        throw new ExpressionRuntimeException(ErrorCode.INVALID_INDEX_OUT_OF_BOUNDS,
            new Object[]{indicesObject, currentIndices.size()});
      }
      return doDelete_scalarIndex(values, value, remaining, session);
    } else if (indicesObject instanceof Number[]) {
      Number[] integers = (Number[]) indicesObject;
      List<Object> objects = new ArrayList<>(integers.length);
      for (Number integer : integers) {
        // Positions are turned into keys in the order given, for example {3, 1} over [a, b, c]
        // gives [c, a].
        try {
          // convert index to key
          objects.add(currentIndices.get(integer.intValue() - 1));
        } catch (IndexOutOfBoundsException e) {
          throw new ExpressionRuntimeException(ErrorCode.INVALID_INDEX_OUT_OF_BOUNDS,
              new Object[]{integer, currentIndices.size()});
        }
      }

      return doDelete_listIndex(values, objects, remaining, session);
    }
    throw new ExpressionRuntimeException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_TYPE,
        new Object[]{StorageCommonMap.MapOperationType.DELETE.getOperationDescription(), getListTypeName(values, session), currentIndices.size()});

  }

    protected Value doDelete_scalarIndex(Value<T[]> values,
                                         Object currentIndex, Value[] remaining, Session session) {

    if (remaining.length != 0) {
      final Value currentIndexImmediate = remaining[0];
      if (currentIndexImmediate==null){
        throw new OperationNullException(ErrorCode.INVALID_OPERATION_NULL_INDEX,
            StorageCommonMap.MapOperationType.DELETE.getOperationDescription(),
            getListTypeName(values, session));
      }
      Object indexObject = devariantIndex(currentIndexImmediate, session).getValue();
      // Same swap as in update: a numeric index after the key runs the delete by position first,
      // with the key put in its place. For indices (a, 2), position 2 of the list is deleted at
      // key a.
      if (indexObject instanceof Number || indexObject instanceof Number[]) {
        remaining[0] = getIndexValue(currentIndex);
        ExtractedIndex createdIndex = ExtractedIndex.extract(indexObject);
        return doDeleteAt(values.getType(), values.getValue(), currentIndexImmediate, createdIndex, remaining, session);
      }
    }

    final T[] existingMaps = values.getValue();
    // A null or empty array has nothing to delete from and is returned as it is.
    if (existingMaps == null || existingMaps.length == 0) {
      return ((Type) values.getType()).valueOf((Object) existingMaps);
    }

    T[] newMaps = getComponentStorage().newArray(existingMaps.length);
    // The key and its remaining indices are resolved once, against the first map, and then used
    // for every map in the list. A null first map is reported as position 1 before any other map
    // is looked at.
    T singleMap = existingMaps[0];
    if (singleMap == null) {
      throw new OperationNullException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
          StorageCommonMap.MapOperationType.DELETE.getOperationDescription(), getListTypeName(values, session),
          1, getScalarTypeName(values, session));
    }
    AbstractMap.SimpleEntry<String, Value[]> mapKeyAndMapRemaining =
        getKeyAndRemainingIndices(singleMap, currentIndex, remaining, session);
    String currentKey = mapKeyAndMapRemaining.getKey();
    Value[] remainingIndexValues = mapKeyAndMapRemaining.getValue();

    // Every map must be non-null. A null entry is reported with its 1-based position.
    for (int i = 0; i < existingMaps.length; i++) {
      T currentMap = existingMaps[i];
      // If the current map is null, throw. We can't allow any of the elements to be null.
      if (currentMap == null) {
        throw new OperationNullException(ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
            StorageCommonMap.MapOperationType.DELETE.getOperationDescription(), getListTypeName(values, session),
            i + 1, getScalarTypeName(values, session));
      } else if (remainingIndexValues.length != 0) {
        // With further indices, only the nested value under the key is deleted, and the map keeps
        // the key. A null result means the index chain cannot continue, so this throws instead of
        // storing null.
        Value result = currentMap.getValue(currentKey).delete(remainingIndexValues, session);
        if (result.isNull()) { throwErrorDueToNestedValueBeingNull(currentIndex, remaining, currentKey); }
        newMaps[i] = (T) existingMaps[i].set(currentKey, result);
      } else {
        newMaps[i] = (T) currentMap.delete(currentKey);
      }
    }

    return ((Type) values.getType()).valueOf((Object)newMaps);
  }

  /**
   * Throws an error when a nested delete on a map breaks an index chain due to a
   * nested property being null.
   *
   * @param currentIndex the index of the array
   * @param remaining the remaining indices
   * @param key the key whose nested value is null
   */
  protected void throwErrorDueToNestedValueBeingNull(Object currentIndex,
      Value[] remaining, String key) {
    // With no remaining index, the second message argument is an empty string.
    throw new OperationNullException(ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN_DUE_TO_NESTED_PROPERTY,
        getIndexDisplayName(currentIndex), remaining.length == 0 ? "" : remaining[0].toString());
  }

  protected String getScalarTypeName(Value<T[]> arrayValue, Session session) {
    return getTypeDisplayName(arrayValue, session, true);
  }

  protected String getListTypeName(Value<T[]> arrayValue, Session session) {
    return getTypeDisplayName(arrayValue, session, false);
  }

  /**
   * The array and session are not used here. The name is chosen only by isScalar, from the two
   * names given to the constructor.
   */
  protected String getTypeDisplayName(Value<T[]> arrayValue, Session session, boolean isScalar) {
    return isScalar ? errorMsgScalarTypeName : errorMsgListTypeName;
  }

  protected String getIndexDisplayName(Object currentIndex) {
    return currentIndex.toString();
  }

  protected abstract Value deleteValueAtListIndex(Value<T[]> values, List<Object> currentIndices,
                                                  Session session);

  @Override
  public abstract StorageCommonMap<T> getComponentStorage();

  protected abstract AbstractMap.SimpleEntry<String, Value[]> getKeyAndRemainingIndices(
      T singleMap, Object currentIndex, Value[] remaining, Session session);

  protected abstract RuntimeException getInvalidIndexException(Value<T[]> values,
                                                               Value currentIndex, Session session,
                                                               StorageCommonMap.MapOperationType operationType);

  protected abstract Value getIndexValue(Object currentIndex);

  protected abstract Value getCurrentIndex(Value<T[]> values, Value[] indexValues,
                                           Session session, StorageCommonMap.MapOperationType operationType);
}
