/*
 * Map storage for ImmutableDictionary values whose keys are text. JSON input, deserialized keys
 * and values, and typed-value maps are each turned into an ImmutableDictionary. Index handling for
 * the shared map logic of StorageCommonMap is supplied by getIndexTypes, getKeyAndRemainingIndices
 * and getIndexToString, which turn any index into its text, while getValidValueForUpdate accepts
 * every new value. createEmptyImmutableMap wraps the empty dictionary in the expected type.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Storage of maps: immutable dictionaries indexed by text keys.
 */
public final class StorageImmutableDictionary extends StorageCommonMap<ImmutableDictionary> {

  private static final long serialVersionUID = 1L;

  private static final StorageImmutableDictionary INSTANCE = new StorageImmutableDictionary();

  /**
   * Text is the only index type this storage reports through getIndexTypes.
   */
  private static final Set<Type> INDEX_TYPES = Collections.singleton(Type.STRING);

  private StorageImmutableDictionary() {
    super("Map");
  }

  public static StorageImmutableDictionary getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageImmutableDictionaryArray getArrayStorage() {
    return StorageImmutableDictionaryArray.getInstance();
  }

  @Override
  public Class<ImmutableDictionary> getStorageClass() {
    return ImmutableDictionary.class;
  }

  @Override
  public boolean isInstance(final Object o) {
    return o instanceof ImmutableDictionary;
  }

  @Override
  public ImmutableDictionary[] newArray(final int length) {
    return new ImmutableDictionary[length];
  }

  /**
   * A map is read from a JSON object, each value as the value its variant holds.
   */
  @Override
  public ImmutableDictionary fromJson(final Type type, final JsonReader in) throws IOException {
    // Every key is given the VARIANT type through KeyToTypeSupplier, so values of mixed kinds can
    // sit in one map.
    final Object dictionaryOrNull = fromJsonToImmutableDictionary(in, new KeyToTypeSupplier(Type.VARIANT), ImmutableDictionary.DEFAULT_KEY_CONFIG);
    // Both a Java null and the JsonReader.NULL marker mean an absent map and give null.
    if (dictionaryOrNull == null || JsonReader.NULL.equals(dictionaryOrNull)) {
      return null;
    }
    // Any other result that is not a dictionary raises JsonRuntimeException, naming the
    // ImmutableDictionary type.
    if (!(dictionaryOrNull instanceof ImmutableDictionary)) {
      throw JsonRuntimeException.receivedButExpected(dictionaryOrNull, JsonReader.NULL, "ImmutableDictionary");
    }
    return (ImmutableDictionary) dictionaryOrNull;
  }

  /**
   * Reads what the field-addressable form writes: the keys, then the values.
   */
  @Override
  public ImmutableDictionary deserializeContents(final ValueDeserializer deserializer, final Type<ImmutableDictionary> type)
      throws ValueDeserializer.DeserializationException {
    // The order of reads matters: one value whose payload is cast to String[] comes first, then
    // the list of values, and both arrays go to the ImmutableDictionary constructor.
    final Value keys = deserializer.deserializeValue();
    final Value[] values = deserializer.deserializeMultipleValues();
    return new ImmutableDictionary((String[]) keys.getValue(), values);
  }

  /**
   * The typed-value form is a map from typed text keys to typed values.
   */
  @Override
  public Object fromTypedValueStorage(final Type<ImmutableDictionary> expectedType, final Object typedValueStorage) {
    // A null typed-value map gives a null dictionary instead of an empty one.
    if (typedValueStorage == null) {
      return null;
    }
    // The input must be a Map of PortableTypedValue to PortableTypedValue; other objects fail the
    // cast with a ClassCastException.
    final KeysAndValues keysAndValues = extractKeysAndValuesFromTypedValueMap((Map<PortableTypedValue, PortableTypedValue>) typedValueStorage);
    return new ImmutableDictionary(keysAndValues.keys, keysAndValues.values);
  }

  @Override
  protected Set<Type> getIndexTypes() {
    return INDEX_TYPES;
  }

  @Override
  protected RuntimeException getInvalidIndexException(final Value<ImmutableDictionary> currentValue, final Value idx, final Session session,
      final MapOperationType op) {
    // Builds an IllegalArgumentException whose message joins the operation's description,
    // errorMsgTypeName and the index's type.
    return new IllegalArgumentException("Invalid index: Cannot " + op.getOperationDescription() + " " + errorMsgTypeName + " using index of type "
        + idx.getType());
  }

  /**
   * Any value may be stored under a key, so the new value is taken as it is.
   */
  @Override
  Value getValidValueForUpdate(final ImmutableDictionary immutableMap, final Object idx, final boolean sentinel,
      final SimpleEntry<String, Value> keyValue, final Session session) {
    // Takes the new value from the key/value pair; idx, sentinel and session are not consulted.
    return keyValue.getValue();
  }

  @Override
  protected SimpleEntry<String, Value[]> getKeyAndRemainingIndices(final ImmutableDictionary immutableMap, final Object idx,
      final boolean sentinel, final Value[] nextIdx, final Session session) {
    // The first index becomes the key text and the remaining indices are passed on unchanged for
    // the next level.
    return new SimpleEntry<>(getIndexToString(idx, sentinel), nextIdx);
  }

  @Override
  protected String getIndexToString(final Object idx, final boolean sentinel) {
    // A Variant index is unwrapped first, then a Value is unwrapped to its payload, and
    // String.valueOf gives the key text; for example a Value holding 5 becomes "5", and a null
    // index becomes "null".
    final Object key = idx instanceof Variant ? ((Variant) idx).getValue() : idx;
    return String.valueOf(key instanceof Value ? ((Value) key).getValue() : key);
  }

  @Override
  protected Value<ImmutableDictionary> createEmptyImmutableMap(final Type<ImmutableDictionary> expectedType) {
    // Wraps the shared empty dictionary in the caller's expected type, so the empty map keeps that
    // type.
    return expectedType.valueOf(ImmutableDictionary.empty());
  }
}
