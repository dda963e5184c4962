/*
 * Stores lists of RecordMaps as a singleton storage and runs select, update and delete on them,
 * handing the work on each element to the StorageRecordMap singleton. doSelect chooses a path from
 * the first index: underscore special properties, integer positions through the superclass, a list
 * of field indices, or a single field index applied to every record map. The single-index path
 * condenses the per-record results into one value. Updates and deletes rebuild the array in the
 * same list type. After each write, HiddenAttributes and StorageRecordMapChangeTrackingHelper mark
 * the field or relationship that changed.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.IndexOfRecordMap;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.info.TypenameForDisplay;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Condense.CondenseMode;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.storage.StorageCommonMap.MapOperationType;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.Select.SelectIndex.IndexType;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.exceptions.OperationNullException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Storage for an array of RecordMaps.
 */
public final class StorageRecordMapArray extends StorageCommonMapArray<RecordMap> {
  private static final long serialVersionUID = 1;

  /**
   * Created eagerly; the constructor is private, so getInstance hands out this one object.
   */
  private static final StorageRecordMapArray INSTANCE = new StorageRecordMapArray();

  private StorageRecordMapArray() {
    super("RecordMap", "List of RecordMap");
  }

  public static StorageRecordMapArray getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageRecordMap getComponentStorage() {
    return StorageRecordMap.getInstance();
  }
  
  @Override
  public Class<RecordMap[]> getStorageClass() {
    return RecordMap[].class;
  }

  @Override
  public boolean isInstance(final Object value) {
    return value instanceof RecordMap[];
  }
  
  @Override
  public RecordMap[][] newArray(final int size) {
    // Allocates only the outer array; every inner RecordMap[] slot starts as null.
    return new RecordMap[size][];
  }
  
  /* ******************
   * EXTERNAL
   * ******************/
  @Override
  public Optional<Type> getNonExternalizableType(final RecordMap[] value, final Type<RecordMap[]> t) {
    // Returns the given type unchanged, whatever the value holds.
    return Optional.of(t);
  }

  /* ******************
   * SELECT
   * ******************/

  @Override
  protected Value doSelect(Value<RecordMap[]> value, final Select.SelectIndex[] indices, Value def, final Session s,
      final boolean isInsideSysRule) {
    // Assumes at least one index; an empty indices array fails here with an index-out-of-bounds
    // error.
    final Select.SelectIndex currentIndex = indices[0];
    Value index = devariantIndex(currentIndex.getIndexValue(), s);
    validateDoSelect(value, index, def, s);

    final Type indexType = index.getType();

    // Copies every index but the first, so for [a, b, c] the remaining indices are [b, c].
    Select.SelectIndex[] remainingIndices =
        PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);

    // This test comes before the integer test, so an underscore string that is not one of the
    // component's index types is read as a special property.
    if (!getComponentStorage().getIndexTypes().contains(indexType) && index.toString().startsWith("_")) {
      return doSelect_fromSpecialProperties(value, index.toString(), remainingIndices, def, s, isInsideSysRule);
    } else if (Type.INTEGER.equals(indexType.typeOf())) {
      // Integer positions go to the superclass with the full indices array, not with
      // remainingIndices.
      return super.doSelect(value, indices, def, s, isInsideSysRule);
    } else if (indexType.isListType()) {
      // Each entry of the list index is applied on its own, and the remaining indices are applied
      // to the combined result.
      Object[] rmIndices = (Object[]) index.getValue();
      return doSelect_listIndex(value, currentIndex.getIndexType(), rmIndices, remainingIndices, def, s,
          isInsideSysRule);
    } else {
      // Any other index, such as a single record field, is applied to every record map in the
      // array.
      return doSelect_scalarIndex(value, currentIndex.getIndexType(), index.getValue(), remainingIndices, def, s,
          isInsideSysRule);
    }
  }

  private Value doSelect_listIndex(Value<RecordMap[]> value, final IndexType indexType, final Object[] listIndex,
      final Select.SelectIndex[] indices, final Value def, final Session s,
      final boolean isInsideSysRule) {
    // The result has one slot per list-index entry, kept in the same order as the entries.
    int listIndexLen = listIndex.length;
    // no further indices are applied to each element; the remaining ones are applied to the combined result
    Select.SelectIndex[] emptyRoIArray = new Select.SelectIndex[] {};
    // we'll add the results to a list of variants as we go through
    Variant[] result = new Variant[listIndexLen];

    for (int i = 0; i < listIndexLen; i++) {
      Object currentIndex = listIndex[i];
      Value selectedValue =
          doSelect_scalarIndex(value, indexType, currentIndex, emptyRoIArray, def, s, isInsideSysRule);
      Type componentType = selectedValue.getType();

      if (componentType.isListType()) {
        // A selected value whose type is a list is rejected, and the error names the field or the
        // index text.
        throw new ExpressionRuntimeException(
            ErrorCode.RECORD_MAP_INDEX_LIST_OF_LIST, getIndexErrorName(currentIndex), componentType.typeOf());
      }

      // if it is not already a Variant, wrap it once as a Variant
      Variant v = selectedValue instanceof Variant ? (Variant) selectedValue : new Variant(selectedValue);
      result[i] = v;
    }
    // The remaining indices and the default are applied once, to the list of variants as a whole.
    return Type.LIST_OF_VARIANT.valueOf(result).select(indices, def, s, isInsideSysRule);
  }

  private String getIndexErrorName(Object currentIndex) {
    // Record fields are reported by their field name; anything else goes through String.valueOf,
    // so a null index shows as "null".
    if (currentIndex instanceof RecordField) {
      return ((RecordField)currentIndex).getFieldName();
    } else {
      return String.valueOf(currentIndex);
    }
  }

  private Value doSelect_scalarIndex(Value<RecordMap[]> value, IndexType indexType, final Object index,
      final Select.SelectIndex[] indices, final Value def, final Session s,
      final boolean isInsideSysRule) {
    RecordMap[] recordMapArray = value.getValue();
    // The default goes to each per-record select only when no indices follow; otherwise the final
    // select below applies it to the condensed result.
    Value assignToFinalIndex = indices.length == 0 ? def : null;
    Value[] rmValues = new Value[recordMapArray.length];

    for (int i = 0; i < recordMapArray.length; i++) {
        // Result i comes from record map i, so the output follows the array's order and length.
        rmValues[i] = getComponentStorage().doSelect_scalarIndex(recordMapArray[i], indexType, index, assignToFinalIndex, s);
    }

    // the rmValues objects may be of different types (may or may not be lists)
    return Condense.condenseList(rmValues, s, CondenseMode.RETAIN_STRUCTURE).select(indices, def, s,
        isInsideSysRule);
  }

  @Override
  protected Value doUpdate_StringIndex(Value value, final String stringIndex, final Value[] remainingIndices, final Value assignValue, final UpdateMode updateMode, final Session s) {
    // String indices can never be used to update a list of record maps; this always throws with
    // the list type name.
    throw new ExpressionRuntimeException(
        ErrorCode.RECORD_MAP_INVALID_INDEX_VALUE,
        getListTypeName(value, s));
  }

  @Override
  protected Value doUpdate_StringListIndex(Value value, final String[] stringListIndex, final Value[] remainingIndices,
      final Value assignValue, final UpdateMode updateMode, final Session s) {
    // A list of string indices is rejected the same way as a single string index.
    throw new ExpressionRuntimeException(
        ErrorCode.RECORD_MAP_INVALID_INDEX_VALUE,
        getListTypeName(value, s));
  }

  @Override
  protected Value update_scalarIndex(final Value originalMap, final Object index, final Value[] remainingIndices, Value assignValue,
      final UpdateMode updateMode, final Session s) {
    // The rewrite below happens only when the current index is a field or relationship and a
    // further index follows.
    if (remainingIndices.length != 0) {
      Value nextIndex = remainingIndices[0];
      if (nextIndex == null) {
        // A null next index is rejected before devariantIndex reads it.
        throw new OperationNullException(
            ErrorCode.INVALID_OPERATION_NULL_INDEX,
            MapOperationType.UPDATE.getOperationDescription(),
            getListTypeName(originalMap, s));
      }
      Object nextIndexValue = devariantIndex(nextIndex, s).getValue();
      if (index instanceof RecordField || index instanceof RecordRelationshipReference) {
        // Expanding first lets a single value assigned at several positions pass the parity check
        // below.
        assignValue = expandAssignValueIfNecessary(originalMap, nextIndexValue, assignValue, s);
        if (indexHasScalarityParity(nextIndexValue, assignValue)) {
          // Swaps the index order: for list.field[2] := x, the field is written into the caller's
          // remainingIndices[0], and position 2 drives updateNumberIndex, as in list[2].field :=
          // x.
          remainingIndices[0] = getIndexValue(index);
          return updateNumberIndex(originalMap, nextIndexValue, remainingIndices, assignValue, updateMode, s);
        }
      }
    }
    // Cases the rewrite does not take, including a mismatched parity, fall through to the
    // superclass unchanged.
    return super.update_scalarIndex(originalMap, index, remainingIndices, assignValue, updateMode, s);
  }

  private boolean indexHasScalarityParity(final Object index, final Value assignValue) {
    // Index 2 with a text value passes this check. Index {1, 3} with a single text value fails it
    // unless the value was expanded first.
    boolean indexIsScalar = index instanceof Number && !assignValue.getType().isListType();
    // Only a Number[] array (or a subtype array such as Integer[]) counts; an Object[] holding
    // numbers does not pass this test.
    boolean indexIsList = Number[].class.isInstance(index) && assignValue.getType().isListType();
    return indexIsScalar || indexIsList;
  }

  private Value expandAssignValueIfNecessary(final Value originalMap, final Object index, Value assignValue, final Session s) {
    // Repeats a single value once per position, but only when the original value is itself a list.
    // For index {1, 3} and value "a", the result is a list of two "a".
    if (originalMap.getType().isListType() && Number[].class.isInstance(index) && assignValue.getType().isListType() == false) {
      Value[] assignValues = new Value[((Number[])index).length];
      for (int i = 0; i < assignValues.length; i++) {
        assignValues[i] = assignValue;
      }
      return Condense.condenseList(assignValues, s);
    } else {
      return assignValue;
    }
  }

  @Override
  protected RecordMap getUpdatedMapAtIndex(RecordMap map, Object rm, Value assignValue, Value[] remainingIndices, UpdateMode updateMode, Session s) {
    // After the superclass update, tracking checks three cases in order; the first that applies
    // decides the returned map.
    final RecordMap updatedMap = super.getUpdatedMapAtIndex(map, rm, assignValue, remainingIndices, updateMode, s);
    RecordFieldData recordFieldDataInfo = HiddenAttributes.getRecordFieldDataIfShouldTrackThisChange(rm);
    if (recordFieldDataInfo != null) {
      // assign changedField
      String changedFieldName = recordFieldDataInfo.getStorageKey();
      // for the case where the identifier is included in the update, we want to include with it the actual value, not just the sentinel value
      Value changedFieldValue =
          recordFieldDataInfo.getStorageKey().equals(map.getIdentifierKey()) ? map.getValue(changedFieldName) : HiddenAttributes.CHANGE_SENTINEL_VALUE;
      return HiddenAttributes.addChangedFields(updatedMap, new String[] { changedFieldName }, new Value[] { changedFieldValue });
    }
    Optional<RecordMap> relationshipTrackedMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfShouldTrack(rm, map, updatedMap);
    if (relationshipTrackedMap.isPresent()) {
      return relationshipTrackedMap.get();
    }
    // The relationship uuid from the component storage feeds the marking of implicitly created
    // relationships.
    String updatedRelationshipUuid = getComponentStorage().getUpdatedRelationshipUuid(rm, false, remainingIndices, s, map);
    RecordMap rmWithImplicitRelationship = StorageRecordMapChangeTrackingHelper.markOnlyImplicitlyCreatedRelationshipChanged(rm, updatedRelationshipUuid, map, updatedMap);
    return StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(rm, map, rmWithImplicitRelationship);
  }

  @Override
  protected RecordMap getUpdatedMapAtListIndex(RecordMap originalRecordMap, Object[] rmIndex, Value[] assignValueArray, UpdateMode updateMode, Session s) {
    // Indices are applied one after another, each starting from the previous result, so a later
    // key sees earlier writes. assignValueArray[i] pairs with rmIndex[i], so it must be at least
    // as long as rmIndex.
    RecordMap updatedRecordMap = originalRecordMap;
    for (int i = 0; i < rmIndex.length; ++i) {
      Object thisRmIndex = rmIndex[i];
      // Variants are unwrapped for computing the key and for field tracking; validation and
      // implicit-relationship marking still receive the raw rmIndex[i].
      Object actualIndex = thisRmIndex instanceof Variant ? ((Variant) thisRmIndex).getValue() : thisRmIndex;
      // Compute the key and value to ensure that it is valid
      // The value produced by this function is dependent on the updateMode
      AbstractMap.SimpleEntry<String, Value> keyAndValue = getComponentStorage().getSingleUpdatedKeyValue(updatedRecordMap, actualIndex,
          false, new Value[0], assignValueArray[i], updateMode, s);
      String key = keyAndValue.getKey();
      Value value = getComponentStorage().getValidValueForUpdate(updatedRecordMap, rmIndex[i], false, keyAndValue, s);
      String[] updateKey = new String[] { key };
      Value[] updateValue = new Value[] { value };
      RecordMap attemptedUpdatedRecordMap = (RecordMap) updatedRecordMap.setAll(updateKey, updateValue);
      RecordFieldData recordFieldDataInfo = HiddenAttributes.getRecordFieldDataIfShouldTrackThisChange(actualIndex);
      if (recordFieldDataInfo != null) {
        // assign changedField
        Value changedFieldValue = HiddenAttributes.CHANGE_SENTINEL_VALUE;
        // Tracking compares against originalRecordMap, not the intermediate map, so the
        // identifier's recorded value is its value before any write in this call.
        if (key.equals(originalRecordMap.getIdentifierKey())) {
          changedFieldValue = originalRecordMap.getValue(key);
        }
        updatedRecordMap = HiddenAttributes.addChangedFields(attemptedUpdatedRecordMap, updateKey, new Value[] { changedFieldValue });
      } else {
        Optional<RecordMap> relationshipTrackedMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfShouldTrack(
            actualIndex, originalRecordMap, attemptedUpdatedRecordMap);
        if (relationshipTrackedMap.isPresent()) {
          updatedRecordMap = relationshipTrackedMap.get();
        } else {
          RecordMap rmWithImplicitRelationship =
              StorageRecordMapChangeTrackingHelper.markOnlyImplicitlyCreatedRelationshipChanged(thisRmIndex, key, originalRecordMap,
                  attemptedUpdatedRecordMap);
          updatedRecordMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(thisRmIndex,
              originalRecordMap, rmWithImplicitRelationship);
        }
      }
    }
    return updatedRecordMap;
  }

  // When more than one record is updated and the assign value holds a single value,
  // that value is repeated once per updated record.
  @Override
  protected Value getModifiedAssignValueBasedOnResultsSum(Value assignValue, final int resultsSum) {
    // For example, resultsSum 3 with the list {"a"} gives {"a","a","a"}, and the scalar 5 gives a
    // list of three 5s. A list of length 0 or 2, or any resultsSum of 1 or less, is returned
    // unchanged.
    Type t = assignValue.getType();
    Object value;
    boolean assignValueLengthIsOne;
    if (t.isListType()) {
      Object[] arr = (Object[]) assignValue.getValue();
      assignValueLengthIsOne = arr.length == 1;
      value = assignValueLengthIsOne ? arr[0] : null;
      // Switches to the component type so that listOf below rebuilds the same list type.
      t = t.typeOf();
    } else {
      value = assignValue.getValue();
      assignValueLengthIsOne = true;
    }
    if (resultsSum > 1 && assignValueLengthIsOne) {
      // build a list of copies, one per updated record
      Object[] returnArr = Collections.nCopies(resultsSum, value).toArray();
      assignValue = t.listOf().valueOf(returnArr);
    }
    return assignValue;
  }

  @Override
  protected Value getCurrentIndex(Value<RecordMap[]> value, final Value[] indices, final Session s, final MapOperationType mapOperationType) {
    // A null or empty array is rejected before the index is examined; only the first index is ever
    // read.
    if (value.isNull() || value.getValue().length == 0) {
      throw new OperationNullException(
          ErrorCode.INVALID_OPERATION_EMPTY_VALUE,
          mapOperationType.getOperationDescription(),value.getType().getTypeName());
    }

    Value idx = devariantIndex(indices[0], s);
    if (idx.isNull()) {
      throw new OperationNullException(
          ErrorCode.INVALID_OPERATION_NULL_INDEX,
          mapOperationType.getOperationDescription(), value.getType().getTypeName());
    }
    return idx;
  }

  @Override
  protected Value getIndexValue(Object index) {
    // Wraps a field or relationship reference as a typed value, which update_scalarIndex places
    // into remainingIndices. Any other index becomes the null value.
    if (index instanceof RecordField) {
      return Type.RECORD_FIELD.valueOf((RecordField) index);
    } else if (index instanceof RecordRelationshipReference) {
      return Type.RECORD_RELATIONSHIP.valueOf((RecordRelationshipReference) index);
    } else {
      return Type.NULL.nullValue();
    }
  }

  @Override
  protected RuntimeException getInvalidIndexException(Value<RecordMap[]> value, final Value index, final Session s, final MapOperationType mapOperationType) {
    return new ExpressionRuntimeException(
        ErrorCode.RECORD_MAP_INVALID_INDEX_VALUE,
        getListTypeName(value, s));
  }

  @Override
  protected String getTypeDisplayName(Value<RecordMap[]> value, Session s, boolean isScalar) {
    TypenameForDisplay typeNameForDisplay = new TypenameForDisplay(Type::getType);
    Type<RecordMap[]> listType =  value.getType();
    // When isScalar is true the component type's id is used, otherwise the list type's id; the
    // name is localised with the session locale.
    Long listTypeId = isScalar ? listType.typeOf().getTypeId() : listType.getTypeId();
    return typeNameForDisplay.typeToString(listTypeId.longValue(), s.getLocale());
  }

  @Override
  protected AbstractMap.SimpleEntry<String, Value[]> getKeyAndRemainingIndices(RecordMap recordMap,
                                                                               Object currentIndex,
                                                                               Value[] remainingIndices,
                                                                               Session s){
    String typeUuid = recordMap.getRecordTypeUuid();
    // Assumes the current index is an IndexOfRecordMap; any other object fails this cast.
    IndexOfRecordMap rmIndex= (IndexOfRecordMap) currentIndex;
    return getComponentStorage().getKeyAndRemainingIndicesForRecordMapIndex(rmIndex, remainingIndices, typeUuid, recordMap, s);
  }

  @Override
  protected void throwErrorDueToNestedValueBeingNull(Object oneOfSeveralIndices, Value[] remainingIndices, String listType) {
    // Always throws; the message holds the component's type name and the given list type.
    throw new OperationNullException(
        ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN,
        getComponentStorage().errorMsgTypeName,
        listType);
  }

  /* ******************
   * DELETE
   * ******************/

  @Override
  protected Value deleteValueAtListIndex(Value<RecordMap[]> value, final List<Object> index, final Session s) {
    final RecordMap[] recordMapsToDeleteFrom = value.getValue();
    RecordMap[] deletedFromRecordMaps = new RecordMap[recordMapsToDeleteFrom.length];
    // The same list index is deleted from every record map, and the result keeps the original
    // length, order and list type.
    for (int i = 0; i < recordMapsToDeleteFrom.length; i++) {
      //call doDelete with the same list index on each of the RecordMaps
      RecordMap recordToDeleteFrom = recordMapsToDeleteFrom[i];

      // If recordMap parent is null
      if (recordToDeleteFrom == null) {
        // The position is reported 1-based, so a null third element is reported as 3.
        throw new OperationNullException(
            ErrorCode.INVALID_MAP_ARRAY_OPERATION_INDEX_NULL_VALUE,
            MapOperationType.DELETE.getOperationDescription(),
            getListTypeName(value, s),
            i + 1,
            getScalarTypeName(value, s));
      }
      // Keys that are not already Variants must be IndexOfRecordMap, or the cast in
      // getAsVariantList fails.
      List<Variant> listIndexVariants = getAsVariantList(index);

      Value[] indices = {Type.LIST_OF_VARIANT.valueOf(listIndexVariants.toArray(new Variant[0]))};
      Value recordMapValue= value.getType().typeOf().valueOf(recordToDeleteFrom);
      RecordMap deletedFromRecordMap = (RecordMap) getComponentStorage().doDelete(recordMapValue, indices, s).getValue();
      deletedFromRecordMaps[i] = deletedFromRecordMap;
    }

    //now create a new list of RecordMaps of our updated RecordMaps and return!
    return value.getType().valueOf(deletedFromRecordMaps);
  }

  private List<Variant> getAsVariantList(Collection<Object> index) {
    return index.stream().map(key -> {
      if (key instanceof Variant) {
        return (Variant) key;
      } else {
        // wrap the record map index as a Variant of its value
        return new Variant(((IndexOfRecordMap) key).getAsValue());
      }
    }).collect(Collectors.toList());
  }

  @Override
  protected String getIndexDisplayName(Object index) {
    // Assumes the index is a RecordField; any other index fails this cast.
    return ((RecordField) index).getFieldName();
  }

  @Override
  protected Value doDelete_scalarIndex(Value<RecordMap[]> recordMapArrayWrapper, final Object index, final Value[] remainingIndices, final Session s) {
    // The superclass performs the delete; this method only adjusts change tracking on the result.
    RecordMap[] deletedFromRecordMapArray =
        (RecordMap[]) super.doDelete_scalarIndex(recordMapArrayWrapper, index, remainingIndices, s).getValue();
    Optional<String> recordMapKeyFromIndex = HiddenAttributes.getRecordMapKeyFromIndex(index);
    // When the index maps to a record-map key, that key is removed from each record's changed
    // fields.
    if (recordMapKeyFromIndex.isPresent()) {
      RecordMap[] modifiedRecordMapArray = new RecordMap[deletedFromRecordMapArray.length];
      for (int i = 0; i < deletedFromRecordMapArray.length; i++) {
        modifiedRecordMapArray[i] =
            HiddenAttributes.removeChangedFields(deletedFromRecordMapArray[i], new String[] { recordMapKeyFromIndex.get() });
      }
      return recordMapArrayWrapper.getType().valueOf(modifiedRecordMapArray);
    } else {
      RecordMap[] originalRecordMapArray = recordMapArrayWrapper.getValue();
      RecordMap[] modifiedRecordMapArray = new RecordMap[deletedFromRecordMapArray.length];
      for (int i = 0; i < deletedFromRecordMapArray.length; i++) {
        RecordMap deletedFromRecordMap = deletedFromRecordMapArray[i];
        modifiedRecordMapArray[i] =
            StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(index, originalRecordMapArray[i], deletedFromRecordMap);
      }
      return recordMapArrayWrapper.getType().valueOf(modifiedRecordMapArray);
    }
  }
}
