/*
 * Stores, converts and edits record maps, which hold visible field values next to a dictionary of
 * hidden attributes such as the record type reference and tracked changes. The single shared
 * instance builds record maps from engine parameters or typed value storage and checks that each
 * map's record type uuid matches the expected proxy type. Select, insert, update and delete accept
 * plain string keys, record field, relationship or search-result indices, or the sentinel index
 * that sends the rest of the path into the hidden attributes. An index that carries a relationship
 * path is resolved by stepping into the nested record map under the first relationship uuid and
 * rebuilding the index with the shorter path. Updates and deletes record changed fields and
 * relationships in the hidden attributes. Binary, JSON and piecemeal forms all write the visible
 * data first and the hidden data second.
 */
package com.torneno.core.expr.portable.storage;

import static com.torneno.core.expr.portable.JsonReader.CLOSE_BRACE;
import static com.torneno.core.expr.portable.JsonReader.COLON;
import static com.torneno.core.expr.portable.JsonReader.COMMA;
import static com.torneno.core.expr.portable.JsonReader.NULL;
import static com.torneno.core.expr.portable.JsonReader.OPEN_BRACE;
import static com.torneno.core.expr.portable.Type.BOOLEAN;
import static com.torneno.core.expr.portable.Type.EMPTY_MAP_VALUE;
import static com.torneno.core.expr.portable.Type.INTEGER;
import static com.torneno.core.expr.portable.Type.LIST_OF_NULL;
import static com.torneno.core.expr.portable.Type.LIST_OF_RECORD_REFERENCE;
import static com.torneno.core.expr.portable.Type.LIST_OF_RECORD_RELATIONSHIP;
import static com.torneno.core.expr.portable.Type.LIST_OF_STRING;
import static com.torneno.core.expr.portable.Type.MAP;
import static com.torneno.core.expr.portable.Type.RECORD_FIELD;
import static com.torneno.core.expr.portable.Type.RECORD_MAP;
import static com.torneno.core.expr.portable.Type.RECORD_REFERENCE;
import static com.torneno.core.expr.portable.Type.RECORD_RELATIONSHIP;
import static com.torneno.core.expr.portable.Type.RECORD_SEARCH_RESULT;
import static com.torneno.core.expr.portable.Type.SENTINEL;
import static com.torneno.core.expr.portable.Type.STRING;
import static com.torneno.core.expr.portable.Type.TYPE;
import static com.torneno.core.expr.portable.Type.VARIANT;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.RECORD_MAP_INDEX_INVALID_FIELD;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.RECORD_MAP_INDEX_INVALID_RELATIONSHIP;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.RECORD_MAP_INDEX_INVALID_SEARCH_RESULT;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.RECORD_MAP_INVALID_INDEX_TYPE;
import static com.torneno.suiteapi.common.exceptions.ErrorCode.RECORD_MAP_INVALID_INDEX_VALUE;

import com.torneno.core.Data;
import com.torneno.core.data.HiddenAttributes;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.IndexOfRecordMap;
import com.torneno.core.data.LinkedHashMapWithAttributes;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordFieldData;
import com.torneno.core.data.RecordMap;
import com.torneno.core.data.RecordMapDataSupplier;
import com.torneno.core.data.RecordMapJsonFriend;
import com.torneno.core.data.RecordMapKeyData;
import com.torneno.core.data.RecordRelationshipData;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.RecordSearchResult;
import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.data.Variant;
import com.torneno.core.data.recordmap.RecordMapFactory;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PortableArray;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Thunk;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select.SelectIndex;
import com.torneno.core.expr.tree.Select.SelectIndex.IndexType;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.exceptions.ObjectNotFoundException;
import com.torneno.exceptions.OperationNullException;
import com.torneno.expr.lor.records.RecordSearchResultReference;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.util.BundleUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implements ToJsonFields so a record map's visible and hidden pairs can also be written as fields
 * inside an enclosing JSON object, not only as a standalone object.
 */
public final class StorageRecordMap extends StorageCommonMap<RecordMap> implements ToJsonFields<RecordMap> {
  /**
   * Hidden-attribute key whose value is the record type reference; the select paths cast it to
   * RecordTypeReference to get the type name for error messages, so a map without it fails there.
   */
  public static final String RECORD_TYPE_KEY = "recordType";
  /**
   * Resource bundle key for the display text used in messages when the record type has no name.
   */
  private static final String NOT_VISIBLE_PROPERTY_KEY = "notVisible";
  /**
   * Prefix that asKeysValues adds to each visible key and fromKeysValuesInto strips again, so
   * visible key "a" travels as "v_a".
   */
  public static final String PIECEMEAL_VISIBLE_MARKER = "v_";
  /**
   * Prefix for hidden-attribute keys in piecemeal form; fromKeysValuesInto tests it before the
   * visible prefix, so hidden key "recordType" travels as "h_recordType".
   */
  public static final String PIECEMEAL_HIDDEN_MARKER = "h_";
  /** Piecemeal field which tracks a list of changed fields */
  public static final String PIECEMEAL_HIDDEN_CHANGE_FIELD = "h_C";

  private static final long serialVersionUID = 1L;
  /**
   * Eagerly created singleton; the constructor is private, so getInstance is the only way to reach
   * this storage.
   */
  private static final StorageRecordMap INSTANCE = new StorageRecordMap();

  /**
   * Shared zero-length array, usable wherever an empty RecordMap array is needed without
   * allocating a new one.
   */
  static final RecordMap[] EMPTY_ARRAY = new RecordMap[0];
  /**
   * Returned for every zero-length request in newArrayTypedValueStorage so those requests share
   * one array.
   */
  private static final Map[] EMPTY_TV_ARRAY = new Map[0];

  /**
   * Base name of the resource bundle that getProxyDatatypeName reads the not-visible text from.
   */
  private static final String CLASS_NAME = StorageRecordMap.class.getName();

  /**
   * Private so INSTANCE stays the only instance; "RecordMap" is the name handed to the common map
   * storage.
   */
  private StorageRecordMap() {
    super("RecordMap");
  }

  public static StorageRecordMap getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageRecordMapArray getArrayStorage() {
    return StorageRecordMapArray.getInstance();
  }

  @Override
  public Class<RecordMap> getStorageClass() {
    return RecordMap.class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return (o instanceof RecordMap);
  }

  @Override
  public RecordMap[] newArray(final int length) {
    return new RecordMap[length];
  }

  @Override
  public Map[] newArrayTypedValueStorage(final Type expectedType, final int length) {
    // The expected type is not consulted; only the length decides between a new array and the
    // shared empty one.
    return length != 0 ? new Map[length] : EMPTY_TV_ARRAY;
  }

  @Override
  public Optional<Type> getNonExternalizableType(final RecordMap storageEntity, final Type<RecordMap> type) {
    // Every record map keeps its own type here; no other type is ever substituted.
    return Optional.of(type);
  }

  @Override
  public RecordMap storageValueOf(final Type expectedType, final Object engineParameters) {
    // A null input yields a null record map rather than an error.
    if (engineParameters == null) {
      return null;
    }
    // An existing record map is returned as the same object after its record type is checked
    // against the expected type; no copy is made.
    if (isInstance(engineParameters)) {
      RecordMap other = (RecordMap) engineParameters;
      validateRecordProxyDatatype(expectedType, other);
      return other;
    }
    // For other inputs the engine parameters must be an Object[]; keys and values come from the
    // common helper, and slot 3 holds optional extra metadata.
    KeysAndValues keysAndValues = extractKeysAndValuesFromEngineParameters(expectedType, engineParameters);
    // A null slot 3 means only the record type's own metadata is used; a non-null slot must be an
    // Object[] whose element 0 is the extra metadata map.
    Object[] metadataElements = (Object[]) ((Object[]) engineParameters)[3];
    PortableLiteralStorageTypeFactory literalStorageTypeFactory = EvaluationEnvironment.getLiteralStorageTypeFactory();
    Thunk thunk = EvaluationEnvironment.getThunk();
    RecordMapFactory factory = new RecordMapFactory(literalStorageTypeFactory, thunk);
    // The local part of the expected type's QName is the record type uuid, the same value
    // validateRecordProxyDatatype compares against the map.
    ImmutableDictionary metadataDictionary = factory.getRecordMetadata(expectedType.getQName()
        .getLocalPart());
    if (metadataElements != null) {
      // The record type metadata is copied first and the extra metadata is put over it, so on a
      // shared key the extra value wins: {recordType: A} merged with {recordType: B} gives B.
      Map<String, Object> mergedMetadata = new LinkedHashMap(metadataDictionary);

      ImmutableDictionary additionalMetaData = StorageImmutableDictionary.getInstance()
          .storageValueOf(MAP, metadataElements[0]);
      mergedMetadata.putAll(additionalMetaData);
      metadataDictionary = ImmutableDictionary.of(mergedMetadata);
    }
    RecordMap returnMap = new RecordMap(keysAndValues.keys, keysAndValues.values, metadataDictionary);
    // Validation runs after the map is built because the uuid to check is read from the merged
    // metadata, which the extra metadata may have overridden.
    validateRecordProxyDatatype(expectedType, returnMap);
    return returnMap;
  }

  /**
   * Rejects the generic RECORD_MAP type with IllegalArgumentException before any lookup, then
   * requires the map's record type uuid to equal the local part of the expected type's QName,
   * failing with RECORD_TYPE_NOT_FOUND otherwise.
   */
  private void validateRecordProxyDatatype(Type<RecordMap> expectedType, RecordMap typeAsRecordMap){
    if (expectedType == RECORD_MAP) {
      throw new IllegalArgumentException("Invalid type. Expected a Record Proxy Datatype, but received the generic Record Map type.");
    }
    // The map's uuid must be non-null, since equals is called on it directly.
    String expectedRecordTypeUuid = typeAsRecordMap.getRecordTypeUuid();
    if (!expectedRecordTypeUuid.equals(expectedType.getQName()
        .getLocalPart())) {
      throw new TalsatraRuntimeException(ErrorCode.RECORD_TYPE_NOT_FOUND, expectedRecordTypeUuid);
    }
  }

  @Override
  public Object fromTypedValueStorage(final Type<RecordMap> expectedType, final Object typedValueStorage) {
    // Null storage gives a null result, matching storageValueOf.
    if (typedValueStorage == null) {
      return null;
    }
    @SuppressWarnings("rawtypes")
    LinkedHashMap typedValueStorageMap = (LinkedHashMap) typedValueStorage;

    PortableLiteralStorageTypeFactory literalStorageTypeFactory = EvaluationEnvironment.getLiteralStorageTypeFactory();
    Thunk thunk = EvaluationEnvironment.getThunk();
    RecordMapFactory factory = new RecordMapFactory(literalStorageTypeFactory, thunk);
    ImmutableDictionary recordMetadata = factory.getRecordMetadata(expectedType.getQName()
        .getLocalPart());
    // A fresh copy is made so the record type's shared metadata dictionary is never changed by the
    // merge below.
    Map<String, Object> mergedMetadata = new LinkedHashMap(recordMetadata);

    // Hidden attributes carried by the storage map are put after the type metadata, so they
    // override it on shared keys.
    if (typedValueStorage instanceof LinkedHashMapWithAttributes) {
      mergedMetadata.putAll(((LinkedHashMapWithAttributes) typedValueStorage).getHiddenAttributes());
    }
    StorageCommonMap.KeysAndValues keysAndValues = extractKeysAndValuesFromTypedValueMap(typedValueStorageMap);
    return new RecordMap(keysAndValues.keys, keysAndValues.values, ImmutableDictionary.of(mergedMetadata));
  }

  @Override
  protected Value doInsertAt(Value<RecordMap> value, String index, Value[] remainingIndices, Value assignValue, Session session) {
    // The sentinel routes the remaining indices into the hidden-attribute dictionary; the visible
    // fields are copied unchanged into the new record map.
    if (isSentinelIndex(index)) {
      RecordMap recordMap = value.getValue();
      ImmutableDictionary attributes = recordMap.getHiddenAttributes();
      Value<ImmutableDictionary> updated = StorageImmutableDictionary.getInstance().insert(MAP.valueOf(attributes), remainingIndices,
          assignValue, session, NullExpansion.EMPTY_LIST);
      RecordMap newRecordMap = new RecordMap(recordMap, updated.getValue());
      // The result keeps the caller's exact type rather than looking the proxy type up again.
      return value.getType().valueOf(newRecordMap);
    }

    // Non-sentinel inserts go to the common map logic.
    Value returnValue = super.doInsertAt(value, index, remainingIndices, assignValue, session);
    // NOTE: We don't track changes here for insert(...).
    return returnValue;
  }

  @Override
  protected Value doDelete_StringIndex(Value<RecordMap> value, String index, Value[] remainingIndices, Session session) {
    // Same sentinel handling as in doInsertAt, but deleting inside the hidden attributes; the
    // non-sentinel branch records no change.
    if (isSentinelIndex(index)) {
      RecordMap recordMap = value.getValue();
      ImmutableDictionary attributes = recordMap.getHiddenAttributes();
      Value<ImmutableDictionary> updated = StorageImmutableDictionary.getInstance().delete(MAP.valueOf(attributes), remainingIndices,
          session);
      RecordMap newRecordMap = new RecordMap(recordMap, updated.getValue());
      return value.getType().valueOf(newRecordMap);
    }

    return super.doDelete_StringIndex(value, index, remainingIndices, session);
  }
  @Override
  protected Value delete_single(Value<RecordMap> value, Object index, boolean isSentinelIndex, Value[] remainingIndices, Session session) {
    // Sentinel deletes edit the hidden attributes; here the result type is looked up from the
    // record type uuid instead of reusing the input value's type.
    if (isSentinelIndex(index)) {
      RecordMap recordMap = value.getValue();
      ImmutableDictionary attributes = recordMap.getHiddenAttributes();
      Value<ImmutableDictionary> updated = StorageImmutableDictionary.getInstance().delete(MAP.valueOf(attributes), remainingIndices,
          session);
      RecordMap newRecordMap = new RecordMap(recordMap, updated.getValue());
      return RecordProxyDatatypeUtils.getProxyType(newRecordMap.getRecordTypeUuid()).valueOf(newRecordMap);
    }
    
    // The common delete runs first; change tracking then compares its result with the original
    // value.
    Value deletedValue = super.delete_single(value, index, isSentinelIndex, remainingIndices, session);
    Optional<String> recordMapKeyFromIndex = HiddenAttributes.getRecordMapKeyFromIndex(index);
    // When the index resolves to a record map key, that key is dropped from the tracked changed
    // fields and relationship marking is skipped entirely.
    if (recordMapKeyFromIndex.isPresent()) {
      RecordMap updatedRecordMap = HiddenAttributes.removeChangedFields((RecordMap) deletedValue.getValue(),
          new String[] { recordMapKeyFromIndex.get() });
      return value.getType().valueOf(updatedRecordMap);
    }
    // Otherwise, if the index is a related record's id field, the helper marks the owning
    // relationship as changed, comparing the original map with the post-delete map.
    RecordMap updatedRecordMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(index,
        value.getValue(), (RecordMap) deletedValue.getValue());
    return value.getType().valueOf(updatedRecordMap);
  }

  @Override
  protected RecordMap deleteValueAtKey(RecordMap value, final String key) {
    // Removing a key also removes it from the tracked changed fields, but only while change
    // tracking is enabled; otherwise the map from the superclass is returned as is.
    RecordMap recordMap = super.deleteValueAtKey(value, key);
    return HiddenAttributes.isRecordMapChangeTrackingEnabled() ? HiddenAttributes.removeChangedFields(recordMap, new String[] { key }) : recordMap;
  }

  @Override
  protected Value delete_list(Value<RecordMap> value, final Object[] indexArray, final boolean isSentinelIndex, final Value[] remainingIndices,
      final Session session) {
    // All indices are deleted in one superclass call; relationship marking then runs per index
    // against that one result.
    RecordMap recordMap = (RecordMap) super.delete_list(value, indexArray, isSentinelIndex, remainingIndices, session).getValue();
    for (Object index : indexArray) {
      // Each pass feeds the map from the previous pass back in, so markings from earlier indices
      // are kept, while the original map stays the point of comparison.
      recordMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(index, value.getValue(), recordMap);
    }
    return value.getType().valueOf(recordMap);
  }

  @Override
  protected RecordMap deleteFromNestedValue(RecordMap immutableMap, String key, Value[] remainingIndices, Session session) {
    Value nestedValue = immutableMap.get(key);
    // A missing or null nested value means the path cannot continue, so the call fails naming the
    // key instead of creating a value.
    if (nestedValue == null || nestedValue.isNull()) {
      throw new OperationNullException(INVALID_MAP_OPERATION_BROKEN_INDEX_CHAIN, errorMsgTypeName, key);
    }
    // The nested value performs the rest of the delete itself, and the changed value is stored
    // back under the same key.
    return immutableMap.set(key, nestedValue.delete(remainingIndices, session));
  }

  private boolean isSentinelIndex(Object indexValue) {
    // Reference equality is used, so only the sentinel's own path object matches; an equal string
    // built elsewhere is treated as an ordinary key.
    return indexValue == Sentinels.DRILL_INTO_HIDDEN_ATTRIBUTES.path();
  }

  @Override
  protected Value doSelect(Value<RecordMap> collectionValue, SelectIndex[] indexes, Value defaultValue, Session session, boolean isInsideSysRule) {
    RecordMap rv = collectionValue.getValue();
    SelectIndex firstSelectIndex = indexes[0];
    // Copies every index but the first, so [a, b, c] gives first a and others [b, c]; an empty
    // indexes array would fail on the negative array size.
    SelectIndex[] otherSelectIndexes = PortableArrayUtils.removeAtIndexInto(indexes, 0, new SelectIndex[indexes.length - 1]);

    Value indexValue = firstSelectIndex.getIndexValue();
    String stringIndexValue = indexValue.toString();
    // A string form starting with "_" names a reserved property, except for the three record index
    // types, which always take the normal index path even if their string form starts with "_".
    if (stringIndexValue != null && stringIndexValue.startsWith("_") 
        && !getIndexTypes().contains(indexValue.getType())) { // _<reserved property>
      return doSelect_fromSpecialProperties(collectionValue, indexValue.toString(), otherSelectIndexes, defaultValue, session, isInsideSysRule);
    } else if (SENTINEL.equals(indexValue.getType()) && indexValue.getValue() instanceof String) {
      return doSelect_stringIndex(collectionValue, (String) indexValue.getValue(), otherSelectIndexes, defaultValue, session, isInsideSysRule);
    }
    
    // List-typed indices select once per element; any other index selects a single entry.
    Value selectedInnerValue = indexValue.getType()
        .isListType() ? doSelect_listIndex(rv, firstSelectIndex.getIndexType(), indexValue, defaultValue, session)
            : doSelect_scalarIndex(rv, firstSelectIndex.getIndexType(), indexValue.getValue(), defaultValue, session);

    // The remaining indices are applied to whatever the first index produced, so a chain recurses
    // one index at a time.
    return selectedInnerValue.select(otherSelectIndexes, defaultValue, session, isInsideSysRule);
  }

  private Value doSelect_listIndex(RecordMap recordMap, SelectIndex.IndexType indexType, Value indexValue, Value defaultValue, Session session) {
    Object indexArray = indexValue.getValue();
    // A list of nulls carries no usable record index, so it is rejected; FallbackToDefault is
    // signalled with the default value first, before the invalid-index-type error is built.
    if (LIST_OF_NULL.equals(indexValue.getType())) {
      FallbackToDefault.signalIfNotNull(defaultValue);
      RecordTypeReference recordTypeReference = (RecordTypeReference) recordMap.getHiddenAttribute(RECORD_TYPE_KEY).getValue();
      throw new ExpressionRuntimeException(RECORD_MAP_INVALID_INDEX_TYPE,
          new Object[] { getProxyDatatypeName(recordTypeReference.getName(), session) });
    }
    // Each element goes through the scalar path with the same index type and default, so one bad
    // element fails the whole list.
    int indexArrayLength = PortableArray.getLength(indexArray);
    Value[] selectedValues = new Value[indexArrayLength];
    for (int i = 0; i < indexArrayLength; i++) {
      selectedValues[i] = doSelect_scalarIndex(recordMap, indexType, PortableArray.get(indexArray, i), defaultValue, session);
    }

    // The per-element results are condensed into one list value; two field indices give two values
    // condensed together.
    return Condense.condenseList(selectedValues, session);
  }

  Value doSelect_scalarIndex(RecordMap recordMap, SelectIndex.IndexType indexType, Object indexValue, Value defaultValue, Session session) {
    // A null or null-valued record map yields the default, or a NULL value when no default was
    // given, before any index checks.
    if (recordMap == null || recordMap.isNull()) {
      return defaultValue == null ? Type.NULL.valueOf(null) : defaultValue;
    }

    // The record type reference must be present in the hidden attributes; the supplier delays the
    // name lookup, which may read a resource bundle, until an error is actually thrown.
    RecordTypeReference recordTypeReference = (RecordTypeReference) recordMap.getHiddenAttribute(RECORD_TYPE_KEY).getValue();
    Supplier<String> proxyDtNameSupplier = () -> getProxyDatatypeName(recordTypeReference.getName(), session);
    // Only square-bracket, function and synthetic indexing are accepted on record maps; any other
    // indexing style throws.
    if (indexType != IndexType.SQUARE_BRACKETS && indexType != IndexType.FN_INDEX && indexType != IndexType.SYNTHETIC) {
      throw new ExpressionRuntimeException(RECORD_MAP_INVALID_INDEX_TYPE, new Object[] { proxyDtNameSupplier.get() });
    } else if (indexValue instanceof String && "searchResults".equals(indexValue)) {
      return recordMap.get((String) indexValue);
    } else if (!(indexValue instanceof IndexOfRecordMap)) {
      throw new ExpressionRuntimeException(RECORD_MAP_INVALID_INDEX_VALUE, new Object[] { proxyDtNameSupplier.get() });
    }

    IndexOfRecordMap indexOfRecordMap = (IndexOfRecordMap) indexValue;
    // An index built for a different record type is rejected even when a key with the same uuid
    // exists in this map.
    if (!indexOfRecordMap.getRecordTypeUuid()
        .equals(recordTypeReference.getUuid())) {
      throw new ExpressionRuntimeException(RECORD_MAP_INVALID_INDEX_VALUE, new Object[] { proxyDtNameSupplier.get() });
    }

    // Indices with a non-empty relationship path go into a related record; all others read a key
    // of this map.
    boolean isRelatedValue = isRelatedIndex(indexOfRecordMap);
    return isRelatedValue ? doSelect_relatedIndex(recordMap, defaultValue, session, proxyDtNameSupplier, indexOfRecordMap,
        indexOfRecordMap.getRelationshipPath())
        : doSelect_indexOfRecordMap(recordMap, indexOfRecordMap, defaultValue, session);
  }

  private Value doSelect_relatedIndex(RecordMap recordMap, Value defaultValue, Session session, Supplier<String> proxyDtNameSupplier,
      IndexOfRecordMap indexOfRecordMap, List<String> relationshipPath) {
    Value mapEntry = defaultValue;
    // The first relationship uuid is the key under which the related record map, or list of record
    // maps, is stored.
    Value nestedRecordMap = recordMap.get(relationshipPath.get(0));
    if (Value.isNull(nestedRecordMap)) {
      // mapEntry still equals defaultValue here, so a missing related value returns the default
      // when given and a NULL value otherwise.
      return defaultValue == null ? Type.NULL.valueOf(null) : mapEntry;
    }
    // An empty list of related records short-circuits to the list-of-null default instead of
    // selecting into nothing.
    if (Value.isEmptyList(nestedRecordMap)) {
        return Type.LIST_OF_NULL.getDefault();
    }

    // Dropping the first step leaves the path for the nested level: [r1, r2] becomes [r2] and [r1]
    // becomes an empty path, which ends the recursion.
    List<String> subRelationshipPath = relationshipPath.subList(1, relationshipPath.size());
    Type typeOfNewIndex = getTypeOfNewIndex(indexOfRecordMap);
    IndexOfRecordMap newIndexOfRecordMap =
        createIndexFromMapEntry(indexOfRecordMap, subRelationshipPath, nestedRecordMap, proxyDtNameSupplier, typeOfNewIndex, session);
    Value newIndex = typeOfNewIndex.valueOf(newIndexOfRecordMap);
    // Selection restarts on the nested value with the rebuilt index, which repeats this method
    // until the relationship path is empty.
    return Data.select(nestedRecordMap, new Value[] { newIndex }, defaultValue, session);
  }

  private Type getTypeOfNewIndex(IndexOfRecordMap indexOfRecordMap) {
    // RecordField maps to RECORD_FIELD and RecordSearchResult to RECORD_SEARCH_RESULT; every other
    // index kind is treated as a relationship.
    if (indexOfRecordMap instanceof RecordField) {
      return RECORD_FIELD;
    }

    if (indexOfRecordMap instanceof RecordSearchResult) {
      return RECORD_SEARCH_RESULT;
    }

    return RECORD_RELATIONSHIP;
  }

  private IndexOfRecordMap createIndexFromMapEntry(IndexOfRecordMap indexOfRecordMap, List<String> subRelationshipPath, Value nestedRecordMap,
      Supplier<String> proxyDtNameSupplier, Type typeOfNewIndex, Session session) {
    String fieldUuid = indexOfRecordMap.getUuid();
    // The nested value decides the record type of the new index; a value that is neither a record
    // map nor a list of them throws invalid index value.
    String recordTypeUuid = getRecordTypeUuidFromRecordMapValue(nestedRecordMap)
        .orElseThrow(() -> new ExpressionRuntimeException(ErrorCode.RECORD_MAP_INVALID_INDEX_VALUE, new Object[] { proxyDtNameSupplier.get() }));
    if (RECORD_FIELD.equals(typeOfNewIndex)) {
      // Field indices keep their uuid and data supplier, so only the record type and relationship
      // path change.
      return new RecordField(fieldUuid, recordTypeUuid, ((RecordField) indexOfRecordMap).getRecordFieldDataSupplier(), subRelationshipPath);
    }
    if (RECORD_SEARCH_RESULT.equals(typeOfNewIndex)) {
      RecordSearchResult record = (RecordSearchResult) indexOfRecordMap;
      String searchResultOption = record.getSearchResultOption();
      // The search result reference is rebuilt for the nested record type with the shorter path,
      // keeping the field uuid, option and search-matches flag.
      RecordSearchResultReference recordSearchResultReference = new RecordSearchResultReference(recordTypeUuid,
          subRelationshipPath, fieldUuid, searchResultOption, record.getSearchResultReference().isSearchMatches());
      
      // The session must be a TalsatraScriptContext here, or the cast fails with
      // ClassCastException.
      return new RecordSearchResult(recordSearchResultReference, record.getRecordSearchResultDataSupplier(), (TalsatraScriptContext) session);   
    }
    
    // Relationship indices are rebuilt without a relationship data supplier.
    return new RecordRelationshipReference(fieldUuid, recordTypeUuid, null, subRelationshipPath);
  }

  private Value doSelect_indexOfRecordMap(RecordMap recordMap, IndexOfRecordMap indexOfRecordMap, Value defaultValue, Session session) {
    // Search results are looked up by their own record map key; fields and relationships by their
    // uuid.
    String recordFieldUuid = (indexOfRecordMap instanceof RecordSearchResult) 
        ? ((RecordSearchResult) indexOfRecordMap).getSearchResultRecordMapKey() 
            : indexOfRecordMap.getUuid();
    // The key is split into path segments; the first names the top-level entry and any others are
    // selected inside it as string keys.
    String[] recordFieldPathSegments = RecordFieldData.getRecordFieldPath(recordFieldUuid);

    Value mapEntry = recordMap.get(recordFieldPathSegments[0]);
    // With segments [a, b, c] the entry under a is read and then selected with ["b", "c"], which
    // applies the default if that inner path is missing.
    if (recordFieldPathSegments.length > 1 && mapEntry != null) {
      Value[] keys = Arrays.stream(recordFieldPathSegments)
          .skip(1)
          .map(STRING::valueOf)
          .toArray(Value[]::new);

      return Data.select(mapEntry, keys, defaultValue, session);
    } else if (mapEntry != null) {
      return mapEntry;
    }

    // A missing top-level entry, even with more segments, falls back to the default and then to a
    // NULL value.
    if (defaultValue != null) {
      return defaultValue;
    }

    return Type.NULL.nullValue();
  }

  @Override
  protected RuntimeException getInvalidIndexException(Value<RecordMap> currentValue, Value currentIndex, Session session, MapOperationType mapOperationType) {
    // Every invalid index, whatever its kind or the operation, is reported as an invalid index
    // value naming the proxy datatype.
    RecordMap recordMap = currentValue.getValue();
    String proxyDatatypeName = getTypeDisplayName(recordMap, session);
    return new ExpressionRuntimeException(RECORD_MAP_INVALID_INDEX_VALUE, new Object[] { proxyDatatypeName });
  }

  @Override
  protected String getTypeDisplayName(RecordMap baseMap, Session session) {
    // A null map has no record type, so the not-visible text is used.
    if (baseMap == null) {
      return getProxyDatatypeName(null, session);
    }

    // A record type whose name is null also falls back to the not-visible text in
    // getProxyDatatypeName.
    RecordTypeReference recordTypeReference = (RecordTypeReference) baseMap.getHiddenAttribute(RECORD_TYPE_KEY).getValue();
    return getProxyDatatypeName(recordTypeReference.getName(), session);
  }

  @Override
  protected Set<Type> getIndexTypes() {
    // Builds a new set on each call; these three types are the record index types that doSelect
    // keeps off the reserved-property path.
    return Stream.of(RECORD_FIELD,
                     RECORD_RELATIONSHIP,
                     RECORD_SEARCH_RESULT)
                 .collect(Collectors.toSet());
  }

  @Override
  protected String getIndexToString(Object currentIndex, boolean isStringIndex) {
    // String indices are used as is; any other index must be an IndexOfRecordMap and is shown by
    // its name, or the cast fails.
    return isStringIndex ? (String) currentIndex : ((IndexOfRecordMap) currentIndex).getName();
  }

  @Override
  protected SimpleEntry<String, Value[]> getKeyAndRemainingIndices(RecordMap recordMap, Object currentIndex, boolean isStringIndex,
      Value[] remainingIndices, Session session) {
    // Variant-wrapped indices are unwrapped first so the string/record-index dispatch sees the
    // real index.
    if (currentIndex instanceof Variant) {
      currentIndex = ((Variant) currentIndex).getValue();
    }
    return isStringIndex ? getKeyAndRemainingIndicesForStringIndex((String) currentIndex, remainingIndices) : getKeyAndRemainingIndicesForRecordMapIndex(
        (IndexOfRecordMap) currentIndex, remainingIndices, recordMap.getRecordTypeUuid(), recordMap, session);
  }

  SimpleEntry<String, Value[]> getKeyAndRemainingIndicesForRecordMapIndex(IndexOfRecordMap indexOfRecordMap, Value[] remainingIndices,
      String recordTypeUuid, RecordMap baseMap, Session session) {
    // The index's record type must match the map's before anything else is checked.
    if (!recordTypeUuid.equals(indexOfRecordMap.getRecordTypeUuid())) {
      // The helper always throws, so execution never continues past a mismatch.
      throwInvalidRecordMapIndexError(indexOfRecordMap);
    }

    boolean isRelatedIndex = isRelatedIndex(indexOfRecordMap);
    // Related indices skip the record type key check; they are validated against the nested
    // record's type when that level is reached.
    if (isRelatedIndex) {
      return getKeyAndRemainingIndicesForRelatedRecordMapIndex(indexOfRecordMap, baseMap, remainingIndices);
    }

    // A direct index must name a storage key of this record type, as listed by
    // isIndexInRecordType.
    if (!isIndexInRecordType(baseMap, indexOfRecordMap.getUuid(), session)) {
      throwInvalidRecordMapIndexError(indexOfRecordMap);
    }

    // A valid direct index is then handled exactly like a string key made of its uuid.
    return getKeyAndRemainingIndicesForStringIndex(indexOfRecordMap.getUuid(), remainingIndices);
  }

  private void throwInvalidRecordMapIndexError(IndexOfRecordMap indexOfRecordMap) {
    // The error code follows the index kind; search results report their record map key, fields
    // and relationships their uuid.
    if (indexOfRecordMap instanceof RecordField) {
      throw new ExpressionRuntimeException(RECORD_MAP_INDEX_INVALID_FIELD, new Object[] { indexOfRecordMap.getUuid() });
    }

    if (indexOfRecordMap instanceof RecordSearchResult) {
      String searchResultRecordMapKey = ((RecordSearchResult) indexOfRecordMap).getSearchResultRecordMapKey();
      throw new ExpressionRuntimeException(RECORD_MAP_INDEX_INVALID_SEARCH_RESULT, new Object[] { searchResultRecordMapKey });
    }

    throw new ExpressionRuntimeException(RECORD_MAP_INDEX_INVALID_RELATIONSHIP, new Object[] { indexOfRecordMap.getUuid() });
  }

  private SimpleEntry<String, Value[]> getKeyAndRemainingIndicesForRelatedRecordMapIndex(IndexOfRecordMap indexOfRecordMap, RecordMap baseMap,
      Value[] remainingIndices) {
    // The rebuilt index targets the nested record type and has one relationship step fewer.
    Value subRecordMapIndex = constructSubRecordMapIndexValue(indexOfRecordMap, baseMap);
    
    // The rebuilt index goes in front of the caller's remaining indices: path [r1] with remaining
    // [x] gives key r1 and indices [nested index, x].
    Value[] fullPathAndRemainingIndices = PortableArrayUtils.appendAllInto(new Value[] { subRecordMapIndex }, remainingIndices,
        new Value[1 + remainingIndices.length]);

    return new SimpleEntry<>(indexOfRecordMap.getRelationshipPath().get(0), fullPathAndRemainingIndices);
  }

  private SimpleEntry<String, Value[]> getKeyAndRemainingIndicesForStringIndex(String currentIndex,Value[] remainingIndices) {
    // The string key is split into path segments; the first segment is the top-level key.
    String[] fullRecordFieldPath = RecordFieldData.getRecordFieldPath(currentIndex);
    
    String topLevelRecordMapKey = fullRecordFieldPath[0];
    // Segments after the first become string indices placed ahead of the caller's remaining ones,
    // so [a, b, c] with remaining [x] gives key a and [b, c, x].
    String[] remainingRecordMapPath = PortableArrayUtils.removeAtIndexInto(fullRecordFieldPath, 0, new String[fullRecordFieldPath.length - 1]);
    
    Value[] paths = Arrays.stream(remainingRecordMapPath)
                          .map(STRING::valueOf)
                          .toArray(Value[]::new); 
    
    Value[] fullPathAndRemainingIndices = new Value[paths.length + remainingIndices.length];
    // The parameter is reassigned to the combined array, so the original remaining indices are not
    // returned.
    remainingIndices = PortableArrayUtils.appendAllInto(paths, remainingIndices, fullPathAndRemainingIndices);
    
    return new SimpleEntry<>(topLevelRecordMapKey, remainingIndices);
  }

  @Override
  protected Value doSelect_stringIndex(Value<RecordMap> collectionValue, String index, final SelectIndex[] indexes, Value defaultValue, Session session, boolean isInsideSysRule) {
    RecordMap rv = collectionValue.getValue();

    // If we are trying to select a key from the hidden attribute
    if (isSentinelIndex(index)) {
      ImmutableDictionary attributes = rv.getHiddenAttributes();
      return StorageImmutableDictionary.getInstance().select(MAP.valueOf(attributes), indexes, defaultValue, session, isInsideSysRule);
    }
    
    // Visible keys are scanned one by one for an exact match; the first match selects the rest of
    // the path from its value.
    String[] keys = rv.getKeys();
    for (int i = 0; i < keys.length; i++) {
      if (keys[i].equals(index)) {
        return rv.getValue(keys[i]).select(indexes, defaultValue, session, isInsideSysRule);
      }
    }
    // A key not found among the visible keys goes to the common map lookup.
    return super.doSelect_stringIndex(collectionValue, index, indexes, defaultValue, session, isInsideSysRule);
  }

  static String getProxyDatatypeName(String proxyDatatypeName, Session session) {
    // The session is only used when the name is null, to pick the bundle locale for the
    // not-visible text.
    if (proxyDatatypeName == null) {
      Locale locale = session.getLocale();
      ResourceBundle bundle = BundleUtils.getBundle(CLASS_NAME, locale);
      proxyDatatypeName = BundleUtils.getText(bundle, NOT_VISIBLE_PROPERTY_KEY);
    }
    return proxyDatatypeName;
  }

  @Override
  protected Value<RecordMap> createEmptyImmutableMap(Type<RecordMap> type) {
    PortableLiteralStorageTypeFactory literalStorageTypeFactory = EvaluationEnvironment.getLiteralStorageTypeFactory();
    Thunk thunk = EvaluationEnvironment.getThunk();
    RecordMapFactory recordMapFactory = new RecordMapFactory(literalStorageTypeFactory, thunk);
    // The empty map is created for the record type uuid held in the type's QName local part, so it
    // already carries that type's metadata.
    RecordMap value = recordMapFactory.empty(type.getQName().getLocalPart());
    return type.valueOf(value);
  }

  @Override
  protected Value update_single(Value<RecordMap> value, Object index, boolean isSentinelIndex, Value[] remainingIndices, Value assignValue, UpdateMode updateMode, Session session) {
    RecordMap oldRecordMap = value.getValue();
    // Sentinel updates edit the hidden attributes; the result type comes from the proxy type of
    // the map's record type uuid.
    if (isSentinelIndex(index)) {
      ImmutableDictionary attributes = oldRecordMap.getHiddenAttributes();
      Value<ImmutableDictionary> updated = StorageImmutableDictionary.getInstance().update(MAP.valueOf(attributes), remainingIndices,
          assignValue, updateMode, session);
      RecordMap newRecordMap = new RecordMap(oldRecordMap, updated.getValue());
      return RecordProxyDatatypeUtils.getProxyType(newRecordMap.getRecordTypeUuid()).valueOf(newRecordMap);
    }

    Value<RecordMap> updated = super.update_single(value, index, isSentinelIndex, remainingIndices, assignValue, updateMode, session);
    RecordMap newRecordMap = updated.getValue();
    // A null result from the common update is returned as is, with no change tracking.
    if (newRecordMap == null) {
      return updated;
    }

    // A non-null field data means this index is a field change to track; otherwise relationship
    // tracking is tried.
    RecordFieldData fieldData = HiddenAttributes.getRecordFieldDataIfShouldTrackThisChange(index);

    if (fieldData != null) {
      String fieldKey = fieldData.getStorageKey();
      // if we are updating the identifier, we use the old value
      Value valueToTrack =
          fieldKey.equals(oldRecordMap.getIdentifierKey()) && oldRecordMap.containsKey(fieldKey) ? oldRecordMap.getValue(fieldKey)
              : HiddenAttributes.CHANGE_SENTINEL_VALUE;
      newRecordMap = HiddenAttributes.addChangedFields(newRecordMap, new String[] { fieldKey }, new Value[] { valueToTrack });
    } else {
      // A relationship change the helper recognises directly takes priority over the
      // implicit-creation and related-id markings below.
      Optional<RecordMap> change = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfShouldTrack(index, oldRecordMap, newRecordMap);
      if (change.isPresent()) {
        newRecordMap = change.get();
      } else {
        // The top-level key written by this index is resolved against the map as it was before the
        // update.
        String updatedRelationshipUuid = getUpdatedRelationshipUuid(index, isSentinelIndex, remainingIndices, session, oldRecordMap);
        // The implicit-creation marking is applied first, and its result then receives the
        // related-id marking.
        newRecordMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(index, oldRecordMap,
            StorageRecordMapChangeTrackingHelper.markOnlyImplicitlyCreatedRelationshipChanged(index, updatedRelationshipUuid, oldRecordMap,
                newRecordMap));
      }
    }

    return value.getType().valueOf(newRecordMap);
  }

  String getUpdatedRelationshipUuid(Object index, boolean isSentinelIndex, Value[] remainingIndices, Session session,
      RecordMap newRecordMap) {
    // Only the top-level key is kept; for a related index that is the first relationship uuid. The
    // flag is passed on as the string-index flag, and callers pass the map before the update.
    return getKeyAndRemainingIndices(newRecordMap, index, isSentinelIndex, remainingIndices, session).getKey();
  }

  @Override
  protected RecordMap updateMapWithIndexArray(RecordMap recordMap, Object[] validatedIndexArray, boolean isSingleIndex, Value[] remainingIndices, Value[] validatedValueArray, UpdateMode updateMode, Session session) {
    // Changes are collected across all indices and written to the hidden attributes in one call at
    // the end.
    List<String> changedKeys = new ArrayList<>(validatedIndexArray.length);
    List<Value> changedValues = new ArrayList<>(validatedIndexArray.length);

    RecordMap changedMap = recordMap;
    // The loop length follows the value array, so the index array must hold at least that many
    // entries.
    for (int i = 0; i < validatedValueArray.length; i++) {
      Object rawIndex = validatedIndexArray[i];
      Object index = rawIndex instanceof Variant ? ((Variant)rawIndex).getValue() : rawIndex;
      SimpleEntry<String, Value> keyAndNewValue =
          getSingleUpdatedKeyValue(changedMap, index, isSingleIndex, remainingIndices, validatedValueArray[i], updateMode, session);
      String updatedSubKey = keyAndNewValue.getKey();
      Value inputValue = getValidValueForUpdate(changedMap, index, isSingleIndex, keyAndNewValue, session);

      RecordFieldData fieldData = HiddenAttributes.getRecordFieldDataIfShouldTrackThisChange(index);
      if (fieldData != null) {
        String identifierKey = changedMap.getIdentifierKey();
        changedKeys.add(fieldData.getStorageKey());
        // The identifier's old value is read before the set below, so it is the value before the
        // update; other fields record the change sentinel.
        if (updatedSubKey.equals(identifierKey)) {
          changedValues.add(changedMap.getValue(updatedSubKey));
        } else {
          changedValues.add(HiddenAttributes.CHANGE_SENTINEL_VALUE);
        }
        changedMap = changedMap.set(updatedSubKey, inputValue);
      } else {
        RecordRelationshipData relationshipData = HiddenAttributes.getRecordRelationshipDataIfShouldTrackThisChange(index);
        if (relationshipData != null) {
          String updatedKey = relationshipData.getStorageKey();
          // A relationship already recorded on the map or earlier in this call is not tracked
          // again; its first recorded identifier values are kept.
          if (!changedMap.getChangedKeyToValue().keySet().contains(updatedKey) && !changedKeys.contains(updatedKey)) { // avoid repeatedly appending the same property if an update is done on an array index
            changedKeys.add(updatedKey);
            // The related records' identifier values are captured before the set below, so they
            // describe the map before this update.
            changedValues.add(HiddenAttributes.getRelatedRecordIdentifierValues(updatedKey, changedMap));
          }
          changedMap = changedMap.set(updatedSubKey, inputValue);
        } else {
          // The same map is passed as both old and new because the set has not happened yet; the
          // raw index, possibly still a Variant, is what the helper receives.
          changedMap = StorageRecordMapChangeTrackingHelper.markOnlyImplicitlyCreatedRelationshipChanged(rawIndex, updatedSubKey, changedMap,
              changedMap);
          changedMap = StorageRecordMapChangeTrackingHelper.markRelationshipChangedIfIndexIsRelatedRecordIdField(rawIndex, changedMap, changedMap)
              .set(updatedSubKey, inputValue);
        }
      }
    }
    // No hidden-attribute write happens when nothing was tracked.
    if (!changedKeys.isEmpty()) {
      changedMap = HiddenAttributes.addChangedFields(changedMap, changedKeys.toArray(new String[0]),
          changedValues.toArray(new Value[0]));
    }
    return changedMap;
  }

  @Override 
  protected Value updateNested(RecordMap recordMap, Object index, boolean isSingleIndex, Value sourceValues, UpdateMode updateMode, Session session,
      String rvKey, Value[] updatedFullIndexArray) {
    // Single indices use the common nested update unchanged.
    if (isSingleIndex) {
      return super.updateNested(recordMap, index, isSingleIndex, sourceValues, updateMode, session, rvKey, updatedFullIndexArray);
    }

    Value nestedVal = recordMap.getValue(rvKey);
    // A missing nested value is created first so the update has something to descend into.
    if (Value.isNull(nestedVal)) {
      IndexOfRecordMap indexOfRecordMap = (IndexOfRecordMap) (index instanceof Variant ? ((Variant)index).getValue() : index);
      boolean isRelatedIndex = isRelatedIndex(indexOfRecordMap);
      if (isRelatedIndex) {
        // The relationship's key data decides the target type; a key that is not a relationship
        // throws invalid relationship.
        RecordRelationshipData relationshipData = getNestedRelationshipData(recordMap, rvKey);
        Type proxyType = RecordProxyDatatypeUtils.getProxyType(relationshipData.getTargetRecordTypeUuid());
        // To-many relationships get a list holding one empty record map; other relationships get a
        // single empty record map.
        nestedVal = relationshipData.isNToMany()
                ? createEmptyImmutableMap(proxyType).enlist()
                : createEmptyImmutableMap(proxyType);
      } else {
        // Non-related indices start from a null value of the index's top type.
        nestedVal = indexOfRecordMap.getTopType().nullValue();
      }
    }
    // The full index array, including the rebuilt nested index, is applied to the nested value.
    return nestedVal.update(updatedFullIndexArray, sourceValues, updateMode, session);
  }

  @Override
  Value getValidValueForUpdate(RecordMap rv, Object index, boolean isSingleIndex, SimpleEntry<String, Value> keyAndNewValue, Session session) {
    String updatedSubKey = keyAndNewValue.getKey();
    Value inputValue = keyAndNewValue.getValue();
    Type inputValueType = inputValue.getType();

    // Single-index updates keep the input value and type untouched.
    if (isSingleIndex) {
      return inputValue;
    }

    IndexOfRecordMap indexOfRecordMap = (IndexOfRecordMap) (index instanceof Variant ? ((Variant)index).getValue() : index);
    boolean isRelatedIndex = isRelatedIndex(indexOfRecordMap);
    if (isRelatedIndex) {
      Value existingValue = rv.getValue(updatedSubKey);
      
      // No existing value to match the type of
      if (Value.isNull(existingValue)) {
        return inputValue;
      }
      
      // An existing value that is itself a record index is matched by its top type, otherwise by
      // its own type.
      Type originalType = existingValue.getValue() instanceof IndexOfRecordMap 
          ? ((IndexOfRecordMap) existingValue.getValue()).getTopType() 
              : existingValue.getType();
          
      Object castedValue = Data.cast(originalType, inputValueType, inputValue.getValue(), session);
      return originalType.valueOf(castedValue);
    }

    Type originalType = indexOfRecordMap.getTopType();
    // Direct field updates are cast to the field's top type; an input of a text type for a field
    // whose top type is INTEGER goes through Data.cast from that text type to INTEGER.
    Object castedValue = Data.cast(originalType, inputValueType, inputValue.getValue(), session);
    return originalType.valueOf(castedValue);
  }

  @Override
  public void serializeContents(ValueSerializer serializer, Value value) throws ValueSerializer.SerializationException {
    // The common content is written first and the hidden attributes after it as one MAP value;
    // deserializeContents reads them back in that order.
    super.serializeContents(serializer, value);

    RecordMap recordMap = (RecordMap) value.getValue();
    ImmutableDictionary hiddenProperties = recordMap.getHiddenAttributes();
    serializer.writeValue(MAP.valueOf(hiddenProperties));
  }

  @Override
  public RecordMap deserializeContents(ValueDeserializer deserializer, Type<RecordMap> type) throws ValueDeserializer.DeserializationException {
    // The read order mirrors serializeContents: keys, then values, then the hidden-attribute
    // dictionary.
    Value<String[]> keys = deserializer.deserializeValue();
    Value[] values = deserializer.deserializeMultipleValues();
    Value<ImmutableDictionary> hiddenProperties = deserializer.deserializeValue();
    return new RecordMap(keys.getValue(), values, hiddenProperties.getValue());
  }

  @Override
  public RecordMap fromJson(final Type type, final JsonReader jsonReader) throws IOException {
    final Serializable firstToken = jsonReader.next();

    // JSON null maps to a null record map.
    if (NULL.equals(firstToken)) {
      return null;
    }
    if (!OPEN_BRACE.equals(firstToken)) {
      throw JsonRuntimeException.receivedButExpected(firstToken, OPEN_BRACE, NULL);
    }

    JsonConstants constants = jsonReader.getJsonConstants();
    // The visible key must come first and the hidden key second; any other order or extra key
    // fails in the reader.
    jsonReader.expectString(constants.getVisibleKey());
    jsonReader.expectKeyword(COLON);
    Object visibleImmutableDictionary = StorageFieldAddressable.fromJsonToImmutableDictionary(jsonReader, new KeyToTypeSupplier(VARIANT), ImmutableDictionary.DEFAULT_KEY_CONFIG);
    // The visible part must parse to a dictionary; the hidden part is cast without this check.
    if (!(visibleImmutableDictionary instanceof ImmutableDictionary)) {
      throw JsonRuntimeException.receivedButExpected(visibleImmutableDictionary, "ImmutableDictionary");
    }
    jsonReader.expectKeyword(COMMA);
    jsonReader.expectString(constants.getHiddenKey());
    jsonReader.expectKeyword(COLON);
    Object hiddenImmutableDictionary = StorageFieldAddressable.fromJsonToImmutableDictionary(jsonReader, new KeyToTypeSupplier(VARIANT), ImmutableDictionary.DEFAULT_KEY_CONFIG);
    // The closing brace must follow the hidden part directly.
    jsonReader.expectKeyword(CLOSE_BRACE);
    return RecordMapJsonFriend.ofRecordMapFromJson((ImmutableDictionary) visibleImmutableDictionary, (ImmutableDictionary) hiddenImmutableDictionary);
  }

  @Override
  public void toJson(JsonContext jsonContext, final Writer writer, final RecordMap map, final Type elementType) throws IOException {
    // A null map is written as the literal null, which fromJson reads back as null.
    if(map == null) {
      writer.write("null");
    } else {
      writer.write('{');
      // The visible pair is written without a leading comma because it opens the object, and the
      // nested context is used for the contents.
      toJsonFieldsDirect(false, jsonContext.getLowerLevelContext(), writer, map);
      writer.write('}');
    }
  }

  @Override
  public void toJsonFields(boolean hasPrefixingKeys, JsonContext jsonContext, final Writer writer, final RecordMap map, final Type elementType) throws IOException {
    // hasPrefixingKeys tells whether other fields were already written, so the visible pair needs
    // a leading comma.
    toJsonFieldsDirect(hasPrefixingKeys, jsonContext, writer, map);
  }

  private static void toJsonFieldsDirect(boolean hasPrefixingKeys, JsonContext jsonContext, final Writer writer, final RecordMap map) throws IOException {
    JsonConstants jsonConstants = jsonContext.getJsonConstants();
    boolean shouldPrefixWithKey = hasPrefixingKeys;
    // Produces {"visibleKey":{...},"hiddenKey":{...}} in the same order that fromJson expects.
    writeKeyValuePair(writer, jsonConstants.getVisibleKey(), map, jsonContext, shouldPrefixWithKey);
    // The hidden pair always follows the visible one, so it always takes a comma.
    writeKeyValuePair(writer, jsonConstants.getHiddenKey(), map.getHiddenAttributes(), jsonContext, true);
  }

  private static void writeKeyValuePair(Writer writer, String key, ImmutableDictionary visibleImmutableDictionary, JsonContext jsonContext, boolean shouldPrefixWithKey) throws IOException {
    if(shouldPrefixWithKey) {
      // The comma is written before the key, so the caller decides based on what was written
      // earlier.
      writer.append(',');
    }
    writer.append("\"").append(key).append("\":");
    toJsonMap(jsonContext, writer, visibleImmutableDictionary);
  }

  private boolean isRelatedIndex(IndexOfRecordMap indexOfRecordMap) {
    List<String> remainingRelationshipPath = indexOfRecordMap.getRelationshipPath();
    // A null or empty relationship path marks a direct index on this record map.
    return remainingRelationshipPath != null && !remainingRelationshipPath.isEmpty();
  }

  private Value constructSubRecordMapIndexValue(IndexOfRecordMap indexOfRecordMap, RecordMap rv) {
    List<String> relationshipPath = indexOfRecordMap.getRelationshipPath();
    String relationshipUuid = relationshipPath.get(0);
    // The nested record type comes from the stored nested value, or from the relationship
    // definition when that value is empty.
    String nestedRecordTypeUuid = getNestedRecordTypeUuid(rv, relationshipUuid);

    // The rebuilt index has the path without its first step, so [r1, r2] becomes [r2].
    List<String> newRelationshipPath = relationshipPath.subList(1, relationshipPath.size());
    Value nestedIndexValue = Type.NULL.nullValue();
    // Only field and relationship indices are rebuilt, each keeping its data supplier; any other
    // index kind leaves a NULL value.
    if(indexOfRecordMap instanceof RecordField){
      RecordField parentRecordField = (RecordField) indexOfRecordMap;
      RecordField nestedRecordField = new RecordField(parentRecordField.getUuid(), nestedRecordTypeUuid, parentRecordField.getRecordFieldDataSupplier(), newRelationshipPath);
      nestedIndexValue = Type.RECORD_FIELD.valueOf(nestedRecordField);
    } else if(indexOfRecordMap instanceof RecordRelationshipReference){
      RecordRelationshipReference parentRecordRelationship = (RecordRelationshipReference) indexOfRecordMap;
      RecordRelationshipReference nestedRecordRelationship = new RecordRelationshipReference(parentRecordRelationship.getUuid(), nestedRecordTypeUuid,
          parentRecordRelationship.getRecordRelationshipDataSupplier(), newRelationshipPath);
      nestedIndexValue = Type.RECORD_RELATIONSHIP.valueOf(nestedRecordRelationship);
    }

    return nestedIndexValue;
  }

  private boolean isIndexInRecordType(RecordMap recordMap, String indexStorageKey, Session session) {
    Stream<RecordMapKeyData> recordKeyStream;
    // With an TalsatraScriptContext, the keys come from the record type definition read as admin,
    // and an unknown record type counts as no match. Otherwise only the keys the map itself
    // carries are checked.
    if (session instanceof TalsatraScriptContext) {
      RecordMapDataSupplier supplier = RecordMapDataSupplier.getSupplierFromSession(session);
      try {
        recordKeyStream = supplier.getKeysToRecordMapKeyDataAsAdmin(recordMap.getRecordTypeUuid()).values().stream();
      } catch (ObjectNotFoundException e) {
        return false;
      }
    } else {
      recordKeyStream = Arrays.stream(recordMap.getAllKeysAsRecordMapKeyData());
    }
    // Matches on storage key equality; an empty key stream yields false.
    return recordKeyStream.anyMatch(data -> data.getStorageKey().equals(indexStorageKey));
  }

  private RecordRelationshipData getNestedRelationshipData(RecordMap recordMap, String rvKey) {
    // Looks through the map's relationship key data for the one stored under rvKey; a missing key
    // throws invalid relationship with that key.
    return Arrays.stream(recordMap.getAllRecordRelationshipDataKeys())
        .filter(data -> data.getStorageKey().equals(rvKey))
        .findAny()
        .orElseThrow(() -> new ExpressionRuntimeException(ErrorCode.RECORD_MAP_INDEX_INVALID_RELATIONSHIP, new Object[] { rvKey }));
  }

  private String getNestedRecordTypeUuid(RecordMap recordMap, String rvKey) {
    Value nestedValue = recordMap.get(rvKey);    
    // A length of zero, such as an empty list of related records, counts as empty just like a null
    // value.
    boolean isNestedValueEmpty = Value.isNull(nestedValue) || nestedValue.getLength() == 0;  
    // Without a nested value, the record type comes from the relationship's key data
    return isNestedValueEmpty ? getNestedRecordTypeUuidFromRecordMapKeyData(recordMap, rvKey) : getNestedRecordTypeUuidFromNestedValue(recordMap, nestedValue, rvKey);
  }

  private String getNestedRecordTypeUuidFromRecordMapKeyData(RecordMap recordMap, String rvKey) {
    return getNestedRelationshipData(recordMap, rvKey).getTargetRecordTypeUuid();
  }

  private String getNestedRecordTypeUuidFromNestedValue(RecordMap recordMap, Value nestedValue, String rvKey) {
    // A nested value that is present but not a record map or list of them throws
    // IllegalStateException naming the record type and key.
    return getRecordTypeUuidFromRecordMapValue(nestedValue).orElseThrow(() -> new IllegalStateException(
        "Invalid value inside record map, " + recordMap.getRecordTypeUuid() + ", for relationship index, " + rvKey + ". Expected a Record Map, List of Record Maps, or Null."));
  }

  @SuppressWarnings("rawtypes")
  private Optional<String> getRecordTypeUuidFromRecordMapValue(Value mapValue) {
    Type valueType;
    Object engineParams = mapValue.getValue();
    // A list of record maps reports its element type, a single record map its own type, and
    // anything else gives an empty result.
    if (StorageRecordMapArray.getInstance().isInstance(engineParams)) {
      valueType = mapValue.getType().typeOf();
    } else if (isInstance(engineParams)) {
      valueType = mapValue.getType();
    } else {
      return Optional.empty();
    }

    // The QName local part of a record proxy type is its record type uuid.
    return Optional.of(valueType.getQName()
        .getLocalPart());
  }

  @Override
  protected Value doInsert(final Value<RecordMap> value, final Value[] indices, final Value assignValue, final Session session) {
    // An insert needs at least one index; none fails naming the value's type.
    if (indices.length == 0) {
      throw new ExpressionRuntimeException(ErrorCode.INVALID_OPERATION_INSERT, new Object[] { value.getType().getTypeName() });
    }

    // The first index is validated as for an update; the remaining indices are used only in the
    // sentinel branch.
    Value currentIndex = validatedCurrentIndexFrom(value, indices, session, MapOperationType.UPDATE);
    Value[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Value[indices.length - 1]);
    if (!currentIndex.getType().equals(SENTINEL)) {
      return super.doInsert(value, indices, assignValue, session);
    }
    // For a sentinel index the current value at that index is read first to see what the insert
    // targets.
    Value selectedValues = value.select(new Value[]{currentIndex}, session);
    Type valueType = selectedValues.getType();
    // When that value is a list of a record proxy type, the insert is done on the list and the new
    // list is written back under the same index.
    if (RecordProxyDatatypeUtils.isRecordProxyDatatype(valueType) && valueType.isListType()) {
      return value.update(session, selectedValues.insert(remainingIndices, assignValue, session), new Value[]{currentIndex});
    }
    return super.doInsert(value, indices, assignValue, session);
  }


  @Override
  public KeysValues asKeysValues(final RecordMap map, final boolean visibleOnly) {
    // A null map gives null rather than empty arrays.
    if (map == null) {
      return null;
    }

    final String[] visibleKeys = map.keys().getKeys();
    final Value[] visibleValues = map.getFieldStorageValuesAsArray();
    // Visible-only output returns the raw keys with no prefixes and ignores the hidden attributes.
    if (visibleOnly) {
      return new KeysValues(visibleKeys, visibleValues);
    }

    String[] visibleMarkedKeys = new String[visibleKeys.length];
    for (int i = 0, len = visibleKeys.length; i < len; i++) {
      // Each visible key gets the visible prefix, so "a" becomes "v_a".
      visibleMarkedKeys[i] = PIECEMEAL_VISIBLE_MARKER + visibleKeys[i];
    }

    final String[] hiddenKeys = map.getHiddenAttributes().getKeys();
    String[] hiddenMarkedKeys = new String[hiddenKeys.length];
    for (int i = 0, len = hiddenKeys.length; i < len; i++) {
      hiddenMarkedKeys[i] = PIECEMEAL_HIDDEN_MARKER + hiddenKeys[i];
    }
    // Visible keys come first and hidden keys after: visible [a] with hidden [recordType] gives
    // [v_a, h_recordType].
    final String[] allKeys = PortableArrayUtils.appendAllInto(visibleMarkedKeys, hiddenMarkedKeys, new String[PortableArrayUtils.allLength(visibleMarkedKeys, hiddenMarkedKeys)]);
    final Value[] hiddenValues = map.getHiddenAttributes().getFieldStorageValuesAsArray();
    // Values are joined in the same order so each keeps the position of its prefixed key.
    final Value[] allValues = PortableArrayUtils.appendAllInto(visibleValues, hiddenValues, new Value[PortableArrayUtils.allLength(visibleValues, hiddenValues)]);

    return new KeysValues(allKeys, allValues);
  }

  @Override
  public Value<RecordMap> fromKeysValuesInto(final String[] keys, final Value[] values, final Type type, final Session session) {
    // Missing keys or values give a null record map of the requested type.
    if (keys == null || values == null) {
      return type.valueOf(null);
    }

    final List<String> userVisibleKeys = new ArrayList<>();
    final List<Value> userVisibleValues = new ArrayList<>();

    final List<String> hiddenKeys = new ArrayList<>();
    final List<Value> hiddenValues = new ArrayList<>();

    for (int i = 0, len = keys.length; i < len; i++) {
      final String key = keys[i];
      // Each key must carry a prefix; a null key or one without either prefix throws
      // IllegalStateException.
      if (key == null) {
        throw new IllegalStateException("Unexpected null RecordMap key");
      } else if (key.startsWith(PIECEMEAL_HIDDEN_MARKER)) {
        hiddenKeys.add(key.substring(PIECEMEAL_HIDDEN_MARKER.length()));
        // Values are taken by position, so the values array must be at least as long as keys; the
        // order within each group is kept.
        hiddenValues.add(values[i]);
      } else if (key.startsWith(PIECEMEAL_VISIBLE_MARKER)) {
        userVisibleKeys.add(key.substring(PIECEMEAL_VISIBLE_MARKER.length()));
        userVisibleValues.add(values[i]);
      } else {
        throw new IllegalStateException("Unexpected RecordMap key [" + key + "]");
      }
    }

    // The hidden dictionary is built before the record map, which receives the visible pairs and
    // these attributes together.
    final ImmutableDictionary hiddenAttributes = ImmutableDictionary.of(KeysOptimized.of(hiddenKeys), hiddenValues.toArray(new Value[0]));
    final RecordMap map = new RecordMap(userVisibleKeys.toArray(new String[0]), userVisibleValues.toArray(new Value[0]), hiddenAttributes);
    return type.valueOf(map);
  }

  @Override
  protected Type getCastToType(final WriteDataProtocol writeDataProtocol, final DataProtocolKey key, final String mapKey, final Type originalType) {
    // The cast target is read from the field's synthetic "t" entry as a TYPE; with nothing there
    // the original type is used.
    Box castToTypeBox = writeDataProtocol.select(key.appendField(mapKey).appendSynthetic("t"), TYPE);
    return castToTypeBox.isNullOrEmpty() ? originalType : (Type) castToTypeBox.open();
  }

  @Override
  protected <PT> void upsertPiecemealValueMapFromStringOrStringArray(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> valueType, Type cast, final PT value, final AnnotationList annotationList, boolean isInsert, final Lex.Token dataOperator, final Session session) {
    // The requested index value names the piecemeal field being written, such as "h_C" for the
    // change field.
    Object keyValue = key.getRequestedIndex().getIndexValue().getValue();
    // Removing the requested index gives the key of the record map itself, under which its
    // synthetic entries live.
    DataProtocolKey newKey = key.removeAllRequestedIndex();

    // If the change field is being set and isn't initialized yet on the top level record map, initialize it.
    if (keyValue instanceof String && ((String) keyValue).equals(PIECEMEAL_HIDDEN_CHANGE_FIELD) 
        && writeDataProtocol.select(newKey.appendField(PIECEMEAL_HIDDEN_CHANGE_FIELD)
            .appendSynthetic("n"), BOOLEAN).isNullOrEmpty()) { 

        // Initialize the change field as an empty map held in a VARIANT
        DataProtocolKey hiddenMapChangeFieldKey = newKey.appendField(PIECEMEAL_HIDDEN_CHANGE_FIELD);
        // The change field is created as a VARIANT holding an empty map before any value is
        // written into it.
        VARIANT.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, hiddenMapChangeFieldKey, VARIANT, MAP, new Variant(EMPTY_MAP_VALUE),
            annotationList);

        // Set fields that are required for a hidden attrs dictionary to be valid (L, k, and n)
        Box existingChangesKeys = writeDataProtocol.select(newKey.appendSynthetic("k"), LIST_OF_STRING);
        // The existing key list is copied, or started empty, so the change field can be appended
        // without losing the current keys.
        List<String> copiedKeys = Arrays.stream(existingChangesKeys.isNullOrEmpty() ? StorageFieldAddressable.EMPTY_STRING_ARRAY
            : (String[]) existingChangesKeys.openNonNullable()).collect(Collectors.toList());
        copiedKeys.add(PIECEMEAL_HIDDEN_CHANGE_FIELD);
        writeDataProtocol.upsert(newKey.appendSynthetic("n"), BOOLEAN, 0, annotationList);
        // The key list gains the change field and the count is updated to match: existing keys [x]
        // become [x, h_C] with L set to 2.
        writeDataProtocol.upsert(newKey.appendSynthetic("k"), LIST_OF_STRING, copiedKeys.toArray(new String[0]), annotationList);
        writeDataProtocol.upsert(newKey.appendSynthetic("L"), INTEGER, copiedKeys.size(), annotationList);
    }
    
    // isInsert is passed as false whatever the caller gave.
    super.upsertPiecemealValueMapFromStringOrStringArray(writeDataProtocol, keyPrefs, key, valueType, cast, value, annotationList, false, dataOperator, session);
  }

  @Override
  protected boolean supportsRequestedIndex(final Type dataProtocolPrimitiveType, final Type indexType) {
    // Only string, record reference and relationship index types, single or list, are accepted;
    // the primitive type argument does not affect the answer.
    return STRING.equals(indexType) || LIST_OF_STRING.equals(indexType)
            || RECORD_REFERENCE.equals(indexType) || LIST_OF_RECORD_REFERENCE.equals(indexType)
            || RECORD_RELATIONSHIP.equals(indexType) || LIST_OF_RECORD_RELATIONSHIP.equals(indexType);
  }

  /**
   *
   * @param subKeyName String or Object[] of key names
   * @return String with a 'v_' prefix, or Object[] with each item prefixed
   */
  @Override
  protected Object withVisibleMarker(final Object subKeyName) {
    // Object[] input is handled recursively, so nested arrays get every string prefixed; a null
    // key fails when the error message calls getClass.
    if (subKeyName instanceof String) {
      return  PIECEMEAL_VISIBLE_MARKER + subKeyName;
    } else if (subKeyName instanceof Object[]) {
      final Object[] subKeys = (Object[]) subKeyName;
      final int length = subKeys.length;
      final Object[] withVisibleMarker = new Object[length];
      for (int i = 0; i < length; i++) {
        withVisibleMarker[i] = withVisibleMarker(subKeys[i]);
      }
      return withVisibleMarker;
    }
    throw new DataProtocolRuntimeException("Unexpected class of key value for RecordMap [" + subKeyName.getClass().getSimpleName() + "]");
  }

  /**
   *
   * @param requestedRestPathValue String, RecordField, RecordRelationshipReference, String[] or Object[]
   * @return the value itself for String and String[]; the uuid for RecordField or RecordRelationshipReference; Object[] with each item converted
   */
  @Override
  protected Object asPiecemealKeyValue(Object requestedRestPathValue) {
    // Strings are already piecemeal keys; field and relationship indices are reduced to their
    // uuid, and any other class, including search results, throws.
    if (requestedRestPathValue instanceof String) { 
      return requestedRestPathValue;
    } else if (requestedRestPathValue instanceof RecordField) {
      RecordField recordField = (RecordField) requestedRestPathValue;
      return recordField.getUuid();
    } else if (requestedRestPathValue instanceof RecordRelationshipReference) {
      RecordRelationshipReference recordRelationship = (RecordRelationshipReference) requestedRestPathValue;
      return recordRelationship.getUuid();
    } else if (requestedRestPathValue instanceof String[]) {
      // String[] is tested before Object[] because a String[] is also an Object[]; the order keeps
      // string arrays as they are instead of copying them element by element.
      return requestedRestPathValue;
    } else if (requestedRestPathValue instanceof Object[]) {
      final Object[] subKeys = (Object[]) requestedRestPathValue;
      final int length = subKeys.length;
      final Object[] converted = new Object[length];
      for (int i = 0; i < length; i++) {
        converted[i] = asPiecemealKeyValue(subKeys[i]);
      }
      // Mixed arrays are converted element by element, so [field index, "a"] becomes [field uuid,
      // "a"].
      return converted;
    } else {
      throw new DataProtocolRuntimeException("Cannot lens into record map with [" + requestedRestPathValue.getClass().getSimpleName() + "]");
    }
  }

}
