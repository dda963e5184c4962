/*
 * Stores and reads field-addressable composite values, where each string key maps to a child
 * Value. It writes them to bytes as a count followed by key and value pairs, and walks the
 * children to check for lambdas, find types that fail serialization, gather values and transform
 * usernames and UUIDs. It also parses braced JSON into ImmutableDictionary instances. In the
 * data-protocol (piecemeal) layout, each entry is a variant under its own field key, next to two
 * synthetic keys: "k" holds the stored key list and "n" is a boolean null flag. The insert,
 * update, delete and select paths read and write that layout, and requested String or String[]
 * indices route to per-key helpers. Subclasses supply asKeysValues and fromKeysValuesInto to
 * convert between T and parallel key and value arrays.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.ImmutableDictionaryJsonFriend;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.WithImmutabilityValidation;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.type.TypeCastException;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Base storage for composite values whose children are addressed by string key. It is abstract
 * because converting between T and parallel key/value arrays is left to subclasses.
 */
public abstract class StorageFieldAddressable<T extends FieldAddressable> extends StorageCompositeNullableAtom<T> {
  /**
   * Shared zero-length key array, used when the stored "k" box holds null, so callers can still
   * iterate without a null check.
   */
  protected static final String[] EMPTY_STRING_ARRAY = new String[0];

  /**
   * Binary layout is an int count followed by, for each index in keys() order, the key string and
   * then the child's bytes. For example, {a:1, b:2} becomes 2, "a", bytes of 1, "b", bytes of 2.
   * Immutability validation is disabled on the read because the value is only being serialized.
   */
  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream bpos, final Type<T> type, final T storageValue) {
    final int size = storageValue.size();
    bpos.writeInt(size);
    for (int i = 0; i < size; i++) {
      final String key = storageValue.keys().get(i);
      bpos.writeString(key);
      final Value value = storageValue.getValue(key, WithImmutabilityValidation.DISABLED);
      Value.writeBytes(bpos, value);
    }
  }

  /**
   * Returns true only when the object is non-null, has at least one field storage slot, and every
   * slot holds lambdas. An empty or null slot array yields false, so an empty composite never
   * counts as lambda-only.
   */
  @Override
  public boolean containsOnlyLambdas(final T object) {
    if(object==null) {
      return false;
    }
    Object[] fieldStorageValuesAsArray = object.getFieldStorageValuesAsArray();
    if(fieldStorageValuesAsArray == null || fieldStorageValuesAsArray.length == 0){
      return false;
    }
    for (Object s : fieldStorageValuesAsArray) {
      // A single null slot fails the whole check, unlike getTypeThatApplies, which skips null
      // slots.
      if (s == null) {
        return false;
      }
      // A slot may hold an array of Values, and each element must be non-null and lambda-only.
      // Slots that are neither a Value nor a Value[] are passed over and do not affect the result.
      if (s instanceof Value[]) {
        for (Value v : (Value[]) s) {
          if (v == null || !v.containsOnlyLambdas()) {
            return false;
          }
        }
      } else if (s instanceof Value) {
        if (!((Value) s).containsOnlyLambdas()){
          return false;
        }
      }
    }
    return true;
  }

  /**
   * This and the next two overrides share one traversal and differ only in which Value probe is
   * applied to each child.
   */
  @Override
  public Optional<Type> getNonSerializableType(T storageValue, Type<T> type) {
    return getTypeThatApplies(storageValue, type, Value::getNonSerializableType);
  }

  @Override
  public Optional<Type> getNonExternalizableType(T storageValue, Type<T> type) {
    return getTypeThatApplies(storageValue, type, Value::getNonExternalizableType);
  }

  @Override
  public Optional<Type> getNonPluginType(T storageValue, Type<T> type) {
    return getTypeThatApplies(storageValue, type, Value::getNonPluginType);
  }

  /**
   * Returns the first non-empty probe result in slot order and, inside array slots, in element
   * order, so later offending children are never reported. Null slots and null array elements are
   * skipped, and an empty or null slot array yields Optional.empty().
   */
  private Optional<Type> getTypeThatApplies(T storageValue, Type<T> type, Function<Value, Optional<Type>> hasType) {
    if(storageValue == null) {
      return Optional.empty();
    }
    // Loops through all values in the composite value, checking every value to see if the type passed in is included
    // Returns optional of type if found, empty if not
    Object[] fieldStorageValuesAsArray = storageValue.getFieldStorageValuesAsArray();
    if(fieldStorageValuesAsArray == null || fieldStorageValuesAsArray.length == 0) {
      return Optional.empty();
    }
    for (Object s : fieldStorageValuesAsArray) {
      if (s == null) {
        continue;
      }
      if (s instanceof Value[]) {
        for (Value v : (Value[]) s) {
          if (v != null) {
            Optional<Type> maybeType = hasType.apply(v);
            if (maybeType.isPresent()) {
              return maybeType;
            }
          }
        }
      } else if (s instanceof Value) {
        Optional<Type> maybeType = hasType.apply((Value) s);
        if (maybeType.isPresent()) {
          return maybeType;
        }
      }
    }
    return Optional.empty();
  }

  /**
   * Writes the key list first as a single LIST_OF_STRING value, then the children by index as one
   * multi-value write. A reader must consume them in that same order and pair the keys with the
   * values by position.
   */
  @Override
  public void serializeContents(ValueSerializer valueSerializer, Value value) throws ValueSerializer.SerializationException {
    FieldAddressable storageValue = (FieldAddressable) value.getValue();
    final int size = storageValue.size();
    final KeysOptimized keys = storageValue.keys();
    valueSerializer.writeValue(Type.LIST_OF_STRING.valueOf(keys.getKeys()));
    Value[] vals = new Value[size];
    for (int i = 0; i < size; i++) {
      // Children are taken by index, so they line up with the key list written above only if
      // getAtIndex follows keys() order.
      vals[i] = (Value) storageValue.getAtIndex(i);
    }
    valueSerializer.writeMultipleValues(vals);
  }

  /**
   * Delegates to each non-null child, which adds what it finds to the shared usernames set. A null
   * storage value adds nothing.
   */
  @Override
  public void gatherValuesOf(final T storageValue, final Type type, final Set usernames, final Type typeToGather) {
    if (storageValue != null) {
      final String[] keys = storageValue.keys().getKeys();
      for(String key : keys) {
        final Value vChild = storageValue.getValue(key, WithImmutabilityValidation.DISABLED);
        if (vChild != null) {
          vChild.gatherValuesOf(usernames, typeToGather);
        }
      }
    }
  }

  /**
   * Rebuilds every child through its own type's storage transformation and rewraps the result with
   * that same child type. Null children stay null. The new children are written back with setAll
   * under the default session, and the result of setAll is returned. A null input is returned
   * unchanged.
   */
  @Override
  public T usernameUuidTransformation(final T storageValue, final Type type, final UserUuidTransformer uuidToUsernameMap) {
    if (storageValue == null) {
      return storageValue;
    }
    String[] keys = storageValue.keys().getKeys();
    Value[] vs = new Value[keys.length];
    Session session = DefaultSession.getDefaultSession();
    for(int i = 0; i< keys.length; i++) {

      vs[i] = storageValue.getValue( keys[i], WithImmutabilityValidation.DISABLED);
      if (vs[i] != null) {
        final Type childType = vs[i].getType();
        // The recursion goes through the child type's storage, so nested composites are
        // transformed at every depth.
        vs[i] = childType.valueOf(childType.getStorage().usernameUuidTransformation(vs[i].getValue(), childType, uuidToUsernameMap));
      }
    }
    return (T) storageValue.setAll(session, keys, vs);
  }

    /**
     * @param p The reader, positioned just after the open brace. Returns the new dictionary.
     */
    private static ImmutableDictionary fromBracedJsonToImmutableDictionary(final JsonReader p, KeyToType keyToType, final KeysConfig keysConfig) throws IOException {
        // Reads the first token after the open brace and hands it to the token-taking overload.
        return fromBracedJsonToImmutableDictionary(p, p.next(), keyToType, keysConfig);
    }
    /**
     * Returns the new dictionary.
     */
    static ImmutableDictionary fromBracedJsonToImmutableDictionary(final JsonReader p, final Object token, KeyToType keyToType, final KeysConfig keysConfig) throws IOException {
        // Delegates with no excluded key, so every parsed entry is kept.
        return fromBracedJsonToImmutableDictionaryExcluding(p, token, keyToType, keysConfig, null);
    }
    /**
     * @param token The open brace is already been read of the stream.
     */
    static ImmutableDictionary fromBracedJsonToImmutableDictionaryExcluding(final JsonReader p, Object token, KeyToType keyToType, final KeysConfig keysConfig, final String keyToExclude) throws IOException {
        // Parallel lists keep keys and values in JSON order, so index i of each list describes one
        // entry.
        final List<String> keys = new ArrayList<>();
        final List<Value> values = new ArrayList<>();

        if (JsonReader.CLOSE_BRACE.equals(token)) {
            // An immediately closing brace gives an empty dictionary built directly, without
            // passing through the KeysConfig-aware factory at the end.
            return new ImmutableDictionary(new String[0], new Value[0]);
        }
        // The special key name comes from the reader's JSON constants, so the parser and the
        // writer must share them.
        String typeKey = p.getJsonConstants().getTypeKey();
        // Each pass expects a String key, a colon and a value, then either a comma, which reads
        // the next key, or a closing brace, which ends the loop.
        while (!JsonReader.CLOSE_BRACE.equals(token)) {
           if (!(token instanceof String)) {
               throw JsonRuntimeException.receivedButExpected(token, "String key");
           }
           final String key = (String) token;
           p.expectKeyword(JsonReader.COLON);

           // With no KeyToType given, the first key must be the type key. Its integer value
           // selects a Type, and that Type then types every later entry. The type entry itself is
           // never added to the result.
           if (keyToType == null) { // handle special _type key.
               if (!typeKey.equals(key)) {
                   throw JsonRuntimeException.receivedButExpected(key, typeKey);
               }
               keyToType = new KeyToTypeSupplier(Type.getType(p.nextInteger()));
               Object nextToken = p.next();
               if (JsonReader.COMMA.equals(nextToken)) {
                   token = p.next();
               } else if (JsonReader.CLOSE_BRACE.equals(nextToken)) {
                   // Setting token to the closing brace lets the while condition end the loop,
                   // which yields a dictionary with no entries.
                   token = nextToken;
               } else {
                   throw JsonRuntimeException.receivedButExpected(nextToken, JsonReader.COMMA, JsonReader.CLOSE_BRACE);
               }
           } else {
               // Each value is typed per key through keyToType and keysConfig, and that type's
               // storage consumes the value from the same reader, so nested structures advance the
               // reader past their own closing tokens.
               final Type type = keyToType.getType(keysConfig, key);
               final Object value = type.getStorage().fromJson(type, p);
               // The value of an excluded key is read but not kept.
               if (!key.equals(keyToExclude)) {
                   keys.add(key);
                   values.add(keyToType.valueOf(type, value));
               }
               final Object nextToken = p.next();
               if (JsonReader.COMMA.equals(nextToken)) {
                   token = p.next();
               } else if (JsonReader.CLOSE_BRACE.equals(nextToken)) {
                   break;
               } else {
                   throw JsonRuntimeException.receivedButExpected(nextToken, JsonReader.COMMA, JsonReader.CLOSE_BRACE);
               }
           }
        }
        // Entries are turned into arrays and passed through the KeysConfig-aware factory, so the
        // configured key handling applies to the parsed dictionary.
        return ImmutableDictionaryJsonFriend.ofImmutableDictionaryFromJson(keys.toArray(new String[keys.size()]), values.toArray(new Value[values.size()]), keysConfig);
    }

    /**
     * @param keyToType KeyToType to use when traversing the JsonReader. When null type information is stored
     *          on the map/dictionary structure itself.
     * @return Either a String or Number token, an ImmutableDictionary for the braces {}, or
     *     null for the null value.
     * @throws JsonRuntimeException when any other token is read.
     */
    public static Object fromJsonToImmutableDictionary(final JsonReader p, KeyToType keyToType, final KeysConfig keysConfig) throws IOException {
        // Accepts exactly four token kinds: JSON null gives Java null, an open brace gives a
        // dictionary, and a Number or String token is returned as is. Anything else throws, with
        // comma and close brace named as the expected tokens.
        final Object value = p.next();
        if (JsonReader.NULL.equals(value)) {
            return null;
        } else if (JsonReader.OPEN_BRACE.equals(value)) {
            return fromBracedJsonToImmutableDictionary(p, keyToType, keysConfig);
        } else if (value instanceof Number) {
            return value;
        } else if (value instanceof String) {
            return value;
        } else {
            throw JsonRuntimeException.receivedButExpected(value, JsonReader.COMMA, JsonReader.CLOSE_BRACE);
        }
    }

  /**
   * Streams each field together with its nested descendants. A null composite gives an empty
   * stream rather than failing.
   */
  @Override
  public Stream<Value> streamDescendantValues(Value<T> vs) {
    FieldAddressable nv = vs.getValue();
    if (nv != null) {
      return Value.streamValuesAndDescendantValues(nv.getFieldsAsList());
    }
    return Stream.empty();
  }

    /**
     *
     * @param fa the value being updated
     * @param updateIndices indices to be updated
     * @param valuesToAssign list of values to replace indicies in updateIndices
     * @return the values to assign, each typed as an element of the list type
     */
    protected Value[] getUpdateListAsValueArray(Value<? extends FieldAddressable> fa, Object[] updateIndices, Value valuesToAssign) {
      // Validates a list assignment of the form container[indices] = list. The assigned value must
      // be of list type, and its length must match the index count. For example, indices [1, 3]
      // with a two-element list pass, but three elements would throw. The container is used only
      // for the type name in the error messages.
      final Type t = valuesToAssign.getType();
      if (!t.isListType()) {
          throw new ExpressionRuntimeException(ErrorCode.INVALID_FIELD_ADDRESSABLE_UPDATE_LIST_INDEXING_SCALAR_VALUE,
              fa.getType().getTypeName()
          );
      }
      final Object[] vs = (Object[]) valuesToAssign.getValue();
      if (vs.length != updateIndices.length) {
          throw new ExpressionRuntimeException(ErrorCode.INVALID_FIELD_ADDRESSABLE_LIST_UPDATE_INDICES_NOT_BIJECTIVE,
              fa.getType().getTypeName(), updateIndices.length, vs.length
          );
      }
      final int tenPieces = vs.length;
      final Value[] v2s = new Value[tenPieces];
      // typeOf on a list type gives its element type, so each raw element is wrapped as one
      // element value.
      final Type t2 = t.typeOf();
      for(int i = 0; i < tenPieces; i++) {
          v2s[i] = t2.valueOf(vs[i]);
      }
      return v2s;
    }

    /**
     * Writes a composite into a record layout. It first clears the variant children and the "k"
     * and "n" entries for the value's current keys, then writes one entry per record field in the
     * record's key order, and finally sets the null flag. No "k" list is written in this layout.
     */
    private void processPiecemealMapFromRecord(
            final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type emptyType, final Type elementType,
            final T storageValue, final AnnotationList annotations) {

        // The variants removed are those under the keys of storageValue itself, not under the
        // stored "k" list.
        deleteUndulySynthetics(dataProtocol, keyPrefs, paddedKey, storageValue);

        final KeysOptimized keysOfValue = storageValue.keys();
        final KeysOptimized keysOfRecord = elementType.keys();

        final int childrenOfRecord = keysOfRecord.size();
        for (int i = 0; i < childrenOfRecord; ++i) {
            // For a field the value has, the value's own storage writes it, with the child's type
            // as the source and the record field's type as the target, so that storage can convert
            // between them.
            if (keysOfValue.contains(keysOfRecord.get(i))) {
                final int keyIndex = keysOfValue.getKeyIndexCaseSensitive(keysOfRecord.get(i));
                storageValue.getValueAtIndex(keyIndex).getType().getStorage().insertPiecemeal(
                        dataProtocol, keyPrefs, paddedKey.appendField(elementType.getKey(i)), storageValue.getValueAtIndex(keyIndex).getType(),
                        elementType.getKeyType(i),
                        storageValue.getValueAtIndex(keyIndex).getValue(), annotations);
            } else {
                // Fields missing from the value are written with the field type's default.
                elementType.getKeyType(i).getStorage().insertPiecemeal(
                        dataProtocol, keyPrefs, paddedKey.appendField(elementType.getKey(i)), elementType.getKeyType(i),
                        elementType.getKeyType(i), elementType.getKeyType(i).getDefault().getValue(), annotations);
            }
        }

        // An insert is used because the old flag was deleted above, and 0 marks the container as
        // non-null.
        dataProtocol.insert(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 0, annotations);
    }

    /**
     * Chooses the layout for a new map-like value. A requested String or String[] index writes
     * single entries. A null value writes the null flag and an empty key list. A different target
     * type goes through conversion. A matching type writes one variant per key.
     */
    protected <PT> void insertPiecemealMap(
            final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type<PT> emptyType, final Type elementType,
            final PT storageValue, final AnnotationList annotations) {
        if (paddedKey.hasRequestedStringOrStringArrayIndex()) {
            // Plain insert semantics: isInsert is true and the operator is ASSIGN.
            upsertPiecemealValueMapFromStringOrStringArray(dataProtocol, keyPrefs, paddedKey, emptyType, elementType, storageValue, annotations, true, // isInsert
                Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
            return;
        }

        // Stores a flag indicating whether the value being stored is null.
        if (storageValue == null) {
            // An empty "k" is written as well, so later reads and updates find a key list rather
            // than a missing entry.
            dataProtocol.upsert(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 1, annotations);

            dataProtocol.upsert(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, new String[0], annotations);
            return;
        }

        final FieldAddressable fa = (FieldAddressable) storageValue;

        // A source type that differs from the target is converted by target kind, in this order:
        // MAP, DICTIONARY, record, VARIANT. Any other target throws TypeCastException.
        if (!emptyType.equals(elementType)) {
            if (elementType.equals(Type.MAP)) {
                // The one-argument asKeysValues passes existingElementsOnly = true.
                KeysValues keysValues = asKeysValues((T) fa);
                String[] keys = keysValues.getKeys();
                Value[] values = keysValues.getValues();
                ImmutableDictionary immutableDictionary = new ImmutableDictionary(keys, values);
                elementType.getStorage().insertPiecemeal(dataProtocol, keyPrefs, paddedKey, Type.MAP, Type.MAP, immutableDictionary, annotations);
            } else if (elementType.equals(Type.DICTIONARY)) {
                KeysValues keysValues = asKeysValues((T) fa);
                String[] keys = keysValues.getKeys();
                Value[] values = keysValues.getValues();
                Dictionary dictionary = new Dictionary(keys, values);
                elementType.getStorage().insertPiecemeal(dataProtocol, keyPrefs, paddedKey, Type.DICTIONARY, Type.DICTIONARY, dictionary, annotations);
            } else if (elementType.getStorage().isRecord()) {
                processPiecemealMapFromRecord(dataProtocol, keyPrefs, paddedKey, emptyType, elementType, (T) fa, annotations);
            } else if (elementType.equals(Type.VARIANT)) {
                // The whole value, typed as its source type, is wrapped in one variant instead of
                // being split per key.
                final Variant value = new Variant(emptyType.valueOf(storageValue));

                Type.VARIANT.getStorage().insertPiecemeal(dataProtocol, keyPrefs, paddedKey, Type.VARIANT, Type.VARIANT, value, annotations);
            } else {
                throw new TypeCastException(elementType, emptyType, "CastInvalid and cannot be broken down for insert");
            }
        } else {
            // Each entry is written as a variant under its own field key.
            final KeysValues keysValues = asKeysValues((T) fa, false);
            final String[] keys = keysValues.getKeys();
            final Value[] values = keysValues.getValues();
            for (int i = 0, l = keys.length; i < l; ++i) {
                Value toStore = values[i];
                DataProtocolKey pKey = paddedKey.appendField(keys[i]);
                Variant var;
                // A null child, or one with no type, is stored as a NULL variant so that its key
                // still appears in "k" and reads back as null.
                if (toStore == null || toStore.getType() == null) {
                   var = new Variant(Type.NULL.valueOf(null));
                } else {
                   var = new Variant(toStore.getType().valueOf(toStore.getValue()));
                }
                Type.VARIANT.getStorage().insertPiecemeal(dataProtocol, keyPrefs, pKey, Type.VARIANT, Type.VARIANT, var, annotations);
            }
            // "k" is written with the keys in the same order as the variants, which lets
            // selectPiecemealValueMap rebuild the container in that order.
            dataProtocol.upsert(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, keys, annotations);
            dataProtocol.upsert(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 0, annotations);
        }
    }

    /**
     * Update counterpart of the conversion branch, checked in this order. A record target is
     * rewritten as a record. A MAP target is deleted and reinserted when the source is a record,
     * or else updated as an ImmutableDictionary. A record source is deleted and reinserted as a
     * DICTIONARY. A DICTIONARY target is updated as a Dictionary, and a VARIANT target as one
     * whole-value variant. Anything else throws TypeCastException.
     */
    private <PT> void processUpdatePiecemeal(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type<PT> emptyType, final Type elementType,
        final PT storageValue, final AnnotationList annotations, final String[] keys, final Value[] values, boolean isMap) {

        if (elementType.getStorage().isRecord()) {
            processPiecemealMapFromRecord(dataProtocol, keyPrefs, paddedKey, emptyType, elementType, (T) storageValue, annotations);
        } else if (isMap) {
            if (emptyType.getStorage().isRecord()) {
                // A record source cannot be updated in place as a map, so the old layout is
                // removed and the raw value is inserted fresh.
                elementType.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey, emptyType);
                elementType.getStorage().insertPiecemeal(dataProtocol, keyPrefs, paddedKey, Type.MAP, Type.MAP, storageValue, annotations);
                return;
            }
            final ImmutableDictionary immutableDictionary = new ImmutableDictionary(keys, values);
            elementType.getStorage().updatePiecemeal(dataProtocol, keyPrefs, paddedKey, Type.MAP, Type.MAP, immutableDictionary, annotations);
        } else if (emptyType.getStorage().isRecord()) {
            elementType.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey, emptyType);
            elementType.getStorage().insertPiecemeal(dataProtocol, keyPrefs, paddedKey, Type.DICTIONARY, Type.DICTIONARY, storageValue, annotations);
        } else if (elementType.equals(Type.DICTIONARY)){
            final Dictionary dictionary = new Dictionary(keys, values);
            elementType.getStorage().updatePiecemeal(dataProtocol, keyPrefs, paddedKey, Type.DICTIONARY, Type.DICTIONARY, dictionary, annotations);
        } else if (elementType.equals(Type.VARIANT)) {
            final Variant value = new Variant(emptyType.valueOf(storageValue));

            Type.VARIANT.getStorage().updatePiecemeal(dataProtocol, keyPrefs, paddedKey, Type.VARIANT, Type.VARIANT, value, annotations);
        } else {
            throw new TypeCastException(elementType, emptyType, "CastInvalid and cannot be broken down for update");
        }
    }

    /**
     * Writes every key as a variant. A key listed in newKeys is inserted, and any other key is
     * updated. Null or untyped children become NULL variants, matching the insert path.
     */
    private void insertUpdateVariant(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final AnnotationList annotations, final String[] keys,
        Value[] values, final Set<String> newKeys) {
        for (int i = 0, l = keys.length; i < l; ++i) {
            final String key = keys[i];
            Value toStore = values[i];
            final DataProtocolKey pKey = paddedKey.appendField(key);
            Variant var;
            if (toStore == null || toStore.getType() == null) {
               var = new Variant(Type.NULL.valueOf(null));
            } else {
               var = new Variant(toStore.getType().valueOf(toStore.getValue()));
            }
            // Keys not stored before are inserted, the others updated.
            if (newKeys.contains(key)) {
                Type.VARIANT.getStorage().insertPiecemeal(dataProtocol, keyPrefs, pKey, Type.VARIANT, Type.VARIANT, var, annotations);
            } else {
                Type.VARIANT.getStorage().updatePiecemeal(dataProtocol, keyPrefs, pKey, Type.VARIANT, Type.VARIANT, var, annotations);
            }
        }
    }

    /**
     * Whole-value updates accept only ASSIGN. The stored "k" list is read before any write so that
     * keys dropped by the new value can be deleted.
     */
    protected <PT> void updatePiecemealMap(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type<PT> emptyType, final Type elementType,
        final PT storageValue, final AnnotationList annotations, final Lex.Token updateOperator, final Session session) {
        if (paddedKey.hasRequestedStringOrStringArrayIndex()) {
            upsertPiecemealValueMapFromStringOrStringArray(dataProtocol, keyPrefs, paddedKey, emptyType, elementType, storageValue, annotations, false, // isInsert
                updateOperator, session);
            return;
        }

        if (updateOperator != Lex.Token.ASSIGN) {
           // Compound operators are rejected for the whole container, but the indexed path above
           // passes them on to each entry.
           throw new DataProtocolRuntimeException("Cannot update, key [" + paddedKey + "], cannot perform " + updateOperator + " on maps or dictionaries");
        }

        final Box existingKeys = dataProtocol.select(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);

        // Prepares the null flag for the value.
        if (storageValue == null) {
            // Setting a null value raises the flag, empties "k" and deletes each previously stored
            // variant, so no stale entries remain.
            dataProtocol.update(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 1, annotations);

            dataProtocol.update(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, new String[0], annotations);
            if (!existingKeys.isNullOrEmpty()) {
                for (String key : (String[]) existingKeys.openNonNullable()) {
                    Type.VARIANT.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey.appendField(key), Type.VARIANT);
                }
            }
            return;
        }

        final FieldAddressable fa = (FieldAddressable) storageValue;

        if (!emptyType.equals(elementType)) {
            // A type that differs goes through processUpdatePiecemeal, and the MAP test is passed
            // in as isMap.
            final KeysValues keysValues = asKeysValues((T) fa);
            processUpdatePiecemeal(dataProtocol, keyPrefs, paddedKey, emptyType, elementType, storageValue, annotations, keysValues.getKeys(), keysValues.getValues(), elementType.equals(Type.MAP));
        } else {
            final KeysValues keysValues = asKeysValues((T) fa, false);
            final String[] keys = keysValues.getKeys();
            final Value[] values = keysValues.getValues();
            final Set<String> newKeys = new HashSet<>();
            // Diffs the stored keys against the new ones. For example, with stored [a, b] and new
            // [b, c], a is deleted, b is updated, c is inserted and "k" becomes [b, c]. When no
            // "k" entry exists at all, newKeys stays empty and every key takes the update path.
            if (!existingKeys.isEmpty()) {
                final Set<String> filterOldKeys = new HashSet<>();
                String[] tmpKeys;
                // A stored null key list counts as no old keys, so every new key is inserted.
                if (existingKeys.isNull()) {
                    tmpKeys = EMPTY_STRING_ARRAY;
                } else {
                    tmpKeys = (String[]) existingKeys.openNonNullable();
                }
                filterOldKeys.addAll(Arrays.asList(tmpKeys));
                final Set<String> filterNewKeys = new HashSet<>();
                filterNewKeys.addAll(Arrays.asList(keys));
                for (int i = 0, l = tmpKeys.length; i < l; i++) {
                    final String key = tmpKeys[i];
                    if (!filterNewKeys.contains(key)) {
                        Type.VARIANT.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey.appendField(key), Type.VARIANT);
                    }
                }
                for (String key : filterNewKeys) {
                    if (!filterOldKeys.contains(key)) {
                        newKeys.add(key);
                    }
                }
            }

            insertUpdateVariant(dataProtocol, keyPrefs, paddedKey, annotations, keys, values, newKeys);
            // "k" is rewritten with the new keys in their given order, and the flag is cleared,
            // after the variants are written.
            dataProtocol.update(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, keys, annotations);
            dataProtocol.update(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 0, annotations);
        }
    }

    /**
     * Convenience overload that asks only for existing elements.
     */
    public KeysValues asKeysValues(final T storageValue) {
        return asKeysValues(storageValue, true);
    }

    /**
     * Subclasses return the parallel key and value arrays of a value, and the flag controls
     * whether only existing elements are included.
     */
    public abstract KeysValues asKeysValues(final T storageValue, boolean existingElementsOnly);

    /**
     * Subclasses rebuild a container value from parallel arrays. The select path passes the
     * requested empty type as the type to attempt.
     */
    public abstract Value<T> fromKeysValuesInto(final String[] keys, final Value[] values, final Type typeToAttemptFullyTypedInstantiation, final Session s);

    /* Deletes the variant children and the synthetic keys of the container */
    private void deleteUndulySynthetics(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, T existingValue) {
        // The keys come from the value passed in, so stored variants under keys the value lacks
        // are not removed here.
        final String[] keys = existingValue.keys().getKeys();
        for (int i = 0, l = keys.length; i < l; ++i) {
            Type.VARIANT.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey.appendField(keys[i]), Type.VARIANT);
        }
        dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);
        dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("n"), Type.BOOLEAN);
    }

    /**
     * Deletes a whole container: every variant listed in the stored "k", then the "n" and "k"
     * entries. A missing or empty key list deletes only the two synthetic entries. A requested
     * index removes single entries instead.
     */
    protected <PT> void deletePiecemealMap(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type<PT> emptyType) {
        if (paddedKey.hasRequestedStringOrStringArrayIndex()) {
            deletePiecemealValueMapFromStringOrStringArray(dataProtocol, keyPrefs, paddedKey, emptyType);
            return;
        }

        final Box existingKeys = dataProtocol.select(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);

        if (!existingKeys.isNullOrEmpty()) {
            for (String key : (String[]) existingKeys.openNonNullable()) {
                Type.VARIANT.getStorage().deletePiecemeal(dataProtocol, keyPrefs, paddedKey.appendField(key), Type.VARIANT);
            }
        }
        dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("n"), Type.BOOLEAN);
        dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);
    }

    /**
     * Unwraps a stored variant. A null input becomes a NULL value. A Variant with a type becomes a
     * value of that type, and a Variant without a type becomes NULL. Any other value is returned
     * unchanged.
     */
    private Value devariant(final Value value) {
        Value var = value;
        if (var == null) {
            return Type.NULL.valueOf(null);
        } else if (var.getValue() instanceof Variant) {
            final Variant variant = (Variant) var.getValue();

            // If there is actually a value that the variant references, return that data
            final Type specifiedType = variant.getType();
            if (specifiedType != null) {
                return specifiedType.valueOf(variant.getValue());
            } else { // There is variant data but no type stored
                var = Type.NULL.valueOf(null);
            }
        }
        return var;
    }

    /**
     * Returns a null value of the given type if the null flag is set; otherwise reads each stored key
     * as a variant and builds the container from the de-variant values.
     **/
    protected Value selectPiecemealValueMap(final ReadDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final Type emptyType, final Session session) {
       // The null flag is checked first, so a null container is returned without reading "k".
       if (evaluateNullBox(dataProtocol.select(paddedKey.appendSynthetic("n"), Type.BOOLEAN))) {
           return emptyType.valueOf(null);
       }

       final Box existingKeys = dataProtocol.select(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);

       // A missing "k" entry is an error, but a stored null key list is read as zero keys.
       if (existingKeys.isEmpty()) {
          throw new DataProtocolRuntimeException("Could not retrieve [k] of [" + paddedKey + "], due to null value");
       }

       final String[] keys = existingKeys.isNull() ? EMPTY_STRING_ARRAY : (String[]) existingKeys.openNonNullable();

       // The keys are read before this branch so that the indexed helper can test whether each
       // requested key is stored.
       if (paddedKey.hasRequestedStringOrStringArrayIndex()) {
           return selectPiecemealValueMapFromStringOrStringArray(dataProtocol, keyPrefs, paddedKey, emptyType, session, keys);
       }

       // Values are read in "k" order and unwrapped from their variants before the subclass
       // rebuilds the container.
       final Value[] values = new Value[keys.length];
       for (int i = 0, l = keys.length; i < l; ++i) {
           values[i] = devariant(Type.VARIANT.getStorage().selectPiecemealValue(dataProtocol, keyPrefs, paddedKey.appendField(keys[i]), Type.VARIANT, session));
       }
       return fromKeysValuesInto(keys, values, emptyType, session);
    }

    /**
     * Reads entries by requested index. A String[] returns a container holding only the requested
     * keys, in request order. For example, with stored [a, b], a request for [b, x] gives {b:
     * stored b, x: null}. The container is a Dictionary when the empty type is DICTIONARY, and an
     * ImmutableDictionary otherwise.
     */
    private Value selectPiecemealValueMapFromStringOrStringArray(final ReadDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey baseKey,
       final Type emptyType, final Session session, final String[] keys) {
       final Set<String> keysAsSet = new HashSet<>();
       keysAsSet.addAll(Arrays.asList(keys));

       final Object requestedIndexObject = baseKey.getRequestedIndex().getIndexValue().getValue();
       final DataProtocolKey unpadKey = baseKey.removeRequestedIndex();

       if (requestedIndexObject instanceof String[]) {
          String[] tmpKeys = (String[]) requestedIndexObject;

          final Value[] values = new Value[tmpKeys.length];

          for (int i = 0; i < tmpKeys.length; i++) {
             String key = tmpKeys[i];
             if (keysAsSet.contains(key)) {
                Value variant = Type.VARIANT.getStorage().selectPiecemealValue(dataProtocol, keyPrefs, unpadKey.appendField(key), Type.VARIANT, session);
                values[i] = devariant(variant);
             } else {
                // The key is not among the stored keys
                values[i] = Type.NULL.valueOf(null);
             }
          }
          // Generate type of array to return
          if (Type.DICTIONARY.equals(emptyType)) {
              return emptyType.valueOf(new Dictionary(tmpKeys, values));
          } else {
              return emptyType.valueOf(new ImmutableDictionary(tmpKeys, values));
          }
       } else if (requestedIndexObject instanceof String || requestedIndexObject instanceof RecordField) {
          final String indexString = piecemealKey(requestedIndexObject);
          if (keysAsSet.contains(indexString)) {
             Value variant = Type.VARIANT.getStorage().selectPiecemealValue(dataProtocol, keyPrefs, unpadKey.appendField(indexString), Type.VARIANT, session);
             return devariant(variant);
          } else {
             // The key is not among the stored keys
             return Type.NULL.valueOf(null);
          }
       } else if (requestedIndexObject instanceof RecordRelationshipReference) {
          // A relationship reference is read directly under its UUID with its own top type, with
          // no variant unwrapping and no membership check against "k".
          final RecordRelationshipReference recordRelationshipReference = (RecordRelationshipReference) requestedIndexObject;
          final String relationshipUuid = recordRelationshipReference.getUuid();
          final Type type = recordRelationshipReference.getTopType();

          return type.getStorage().selectPiecemealValue(dataProtocol, keyPrefs, unpadKey.appendField(relationshipUuid), type, session);
       } else {
          throw baseKey.unexpectedIndex(requestedIndexObject, "String or String[]");
       }
    }

   /**
    * Writes one entry as a variant under its field key. Inserts pass only the type, while updates
    * also pass the operator and session so compound operators can apply per entry. Either way the
    * key is added to keysAsSet, which the caller then writes as "k".
    */
   protected void upsertSinglePiecemealValue(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey, final String indexString,
      Type type, final Variant field, final AnnotationList annotations, boolean isInsert, Set<String> keysAsSet, final Lex.Token updateOperator, final Session session) {
      DataProtocolKey unpadKey = paddedKey.appendField(indexString);
      if (isInsert) {
         Type.VARIANT.getStorage().insertPiecemeal(dataProtocol, keyPrefs, unpadKey, Type.VARIANT, type, field, annotations);
         keysAsSet.add(indexString);
      } else {
         Type.VARIANT.getStorage().updatePiecemeal(dataProtocol, keyPrefs, unpadKey, Type.VARIANT, type, field, annotations, updateOperator, session);
         keysAsSet.add(indexString);
      }
   }

   /**
    * Maps an index to its storage key. A String is returned as is, and a RecordField becomes "v_"
    * followed by its UUID, so a UUID of "abc" gives "v_abc". A RecordField with a null UUID, or
    * any other object, gives null.
    */
   protected String piecemealKey(final Object requestedIndexObject) {
      if (requestedIndexObject instanceof String) {
         return (String) requestedIndexObject;
      } else if (requestedIndexObject instanceof RecordField) {
         // DataProtocol index encoding of field references from a parent record instance into records of arbitrary dag depth.
         String recordKey = ((RecordField) requestedIndexObject).getUuid();
         if (recordKey != null){
            return "v_" + recordKey;
         }
         else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * A String[] is returned as the same array, and a RecordField[] is mapped element by element
    * through piecemealKey, so it may contain nulls. Any other input gives null.
    */
   protected String[] piecemealKeys(final Object requestedIndexObject) {
      if (requestedIndexObject instanceof String[]){
         return (String[]) requestedIndexObject;
      } else if (requestedIndexObject instanceof RecordField[]) {
        final RecordField[] recordFields = (RecordField[]) requestedIndexObject;
        String[] keys = new String[recordFields.length];
        for (int i = 0, l = keys.length; i < l; ++i) {
          keys[i] = piecemealKey(recordFields[i]);
        }
        return keys;
      }
      return null;
   }

   /**
    * Inserts or updates single entries chosen by the requested index, then rewrites "k" and clears
    * "n". The stored key list is read from the key with its index removed, which gives the set of
    * keys already present.
    */
   protected <PT> void upsertPiecemealValueMapFromStringOrStringArray(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey,
       final Type<PT> emptyType, Type elementType, final PT v, final AnnotationList annotations,
       final boolean isInsert, final Lex.Token updateOperator, final Session session) {
      Type valueType = emptyType;
      Object value = v;
      final Object requestedIndexObject = paddedKey.getRequestedIndex().getIndexValue().getValue();
      final DataProtocolKey unpadKey = paddedKey.removeRequestedIndex();

      final Box existingKeys = dataProtocol.select(unpadKey.appendSynthetic("k"), Type.LIST_OF_STRING);
      final boolean keysExists = !existingKeys.isNullOrEmpty();
      final String[] keys = keysExists ? (String[]) existingKeys.openNonNullable() : EMPTY_STRING_ARRAY;
      final Set<String> keysAsSet = new HashSet<>();
      keysAsSet.addAll(Arrays.asList(keys));

      // Every requested key is validated before anything is written, so a conflict leaves the
      // store unchanged. An insert fails on a key that already exists unless the unpadded key
      // still carries requested indices, and an update fails on a missing key.
      if (requestedIndexObject instanceof String[] || requestedIndexObject instanceof RecordField[]) {
        final String[] recordKeys = piecemealKeys(requestedIndexObject);
        for (int i = 0; i < recordKeys.length; i++) {
          final boolean keyExists = keysAsSet.contains(recordKeys[i]);
          if (isInsert) {
            if (keyExists && !unpadKey.hasRequestedIndices()) {
              throw new DataProtocolRuntimeException("key[" + recordKeys[i] + "] already exists");
            }
          } else if (!keyExists) {
            throw new DataProtocolRuntimeException("key[" + recordKeys[i] + "] doesn't exist");
          }
        }
        FieldAddressable fa = (FieldAddressable) v;
        for (int i = 0; i < recordKeys.length; i++) {
          // For array indices, v must be field-addressable, and each requested field is taken from
          // it and stored as its own variant.
          Value var = fa.getValue(recordKeys[i]);
          Variant vt = new Variant(
            var != null && var.getType() != null ? var.getType().valueOf(var.getValue()) : Type.NULL.valueOf(null));
          // The target type comes from the getCastToType hook, which by default keeps the
          // variant's own type.
          final Type castToType = getCastToType(dataProtocol, unpadKey, recordKeys[i], vt.getType());
          upsertSinglePiecemealValue(dataProtocol, keyPrefs, unpadKey, recordKeys[i], castToType, vt, annotations, isInsert, keysAsSet, updateOperator, session);
        }
      } else if (requestedIndexObject instanceof String) {
        final String indexString =  piecemealKey(requestedIndexObject);
        // A single String index stores the whole value v, typed as emptyType, under that key.
        upsertSinglePiecemealValue(dataProtocol, keyPrefs, unpadKey, indexString, getCastToType(dataProtocol, unpadKey, indexString, emptyType),
            new Variant(emptyType.valueOf(v)), annotations, isInsert, keysAsSet, updateOperator, session);
      } else if (requestedIndexObject instanceof RecordField) {
        final RecordField recordField = (RecordField) requestedIndexObject;
        // For a RecordField index, the record field's top type is the target type, not the hook's
        // result.
        upsertSinglePiecemealValue(dataProtocol, keyPrefs, unpadKey, piecemealKey(requestedIndexObject),
            recordField.getTopType(), new Variant(emptyType.valueOf(v)), annotations, isInsert, keysAsSet, updateOperator, session);
      } else if (requestedIndexObject instanceof RecordRelationshipReference) {
         RecordRelationshipReference recordRelationshipReference = (RecordRelationshipReference) requestedIndexObject;
         String relationshipUuid = recordRelationshipReference.getUuid();
         Type topType = recordRelationshipReference.getTopType();

         // Match the list-ness of the value to the relationship's type
         if (topType.isListType() && !emptyType.isListType()){
           valueType = emptyType.listOf();
           value = new Object[] {v};
         } else if (!topType.isListType() && emptyType.isListType() && v instanceof Object[]){
           final Object[] vs = (Object[]) v;
           if (vs.length == 1){
             valueType = emptyType.typeOf();
             value = vs[0];
           }
         }

         upsertSinglePiecemealValue(dataProtocol, keyPrefs, unpadKey, relationshipUuid,
             topType, new Variant(valueType.valueOf(value)), annotations, isInsert, keysAsSet, updateOperator, session);
      } else {
        throw new DataProtocolRuntimeException("invalid DataProtocol index value " + requestedIndexObject);
      }

      // "k" is written from a HashSet, so the key order is not preserved. An update is used when a
      // key list already existed, and an insert otherwise.
      if (keysExists) {
         dataProtocol.update(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, keysAsSet.toArray(new String[keysAsSet.size()]), annotations);
         dataProtocol.update(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 0, annotations);
      } else {
         dataProtocol.insert(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING, keysAsSet.toArray(new String[keysAsSet.size()]), annotations);
         dataProtocol.insert(paddedKey.appendSynthetic("n"), Type.BOOLEAN, 0, annotations);
      }
   }

   /**
    * Hook for choosing the type an indexed entry is stored as. This default returns the value's
    * own type, and subclasses can override it.
    */
   protected Type getCastToType(final WriteDataProtocol dataProtocol, final DataProtocolKey unpadKey, final String indexString, final Type v) {
     return v;
   }

   /**
    * Deletes single entries by requested index. A String[] index is used directly, and any other
    * index is treated as one String. Each entry's variant is deleted and its key dropped from the
    * stored set.
    */
   private <PT> void deletePiecemealValueMapFromStringOrStringArray(final WriteDataProtocol dataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey paddedKey,
       final Type<PT> emptyType) {
      final Object requestedIndexObject = paddedKey.getRequestedIndex().getIndexValue().getValue();
      final DataProtocolKey unpadKey = paddedKey.removeRequestedIndex();

      final Box existingKeys = dataProtocol.select(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);
      final Set<String> keysAsSet = new HashSet<>();
      if (!existingKeys.isNullOrEmpty()) {
         keysAsSet.addAll(Arrays.asList((String[]) existingKeys.openNonNullable()));
      }
      final String[] indexStrings;
      if (requestedIndexObject instanceof String[]) {
         indexStrings = (String[]) requestedIndexObject;
      } else {
         indexStrings = new String[] {(String) requestedIndexObject};
      }
      for (String indexString : indexStrings) {
         Type.VARIANT.getStorage().deletePiecemeal(dataProtocol, keyPrefs, unpadKey.appendField(indexString), Type.VARIANT);
         keysAsSet.remove(indexString);
      }

      // When the unpadded key still carries requested indices, the synthetic entries are left as
      // they are.
      if (unpadKey.hasRequestedIndices()) {
        return;
      }

      // Once no keys remain, both synthetic entries are deleted. Otherwise "k" is rewritten with
      // the remaining keys and no annotations, in HashSet order.
      if (keysAsSet.size() == 0) {
         dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("n"), Type.BOOLEAN);
         dataProtocol.deleteKeyOfType(paddedKey.appendSynthetic("k"), Type.LIST_OF_STRING);
      } else {
         dataProtocol.update(unpadKey.appendSynthetic("k"), Type.LIST_OF_STRING, keysAsSet.toArray(new String[keysAsSet.size()]), null);
      }
   }

   /**
    * Only STRING and LIST_OF_STRING indices are accepted, whatever the container type.
    */
   @Override
   protected boolean supportsRequestedIndex(final Type containerType, final Type requestedIndexType) {
      return Type.STRING.equals(requestedIndexType) || Type.LIST_OF_STRING.equals(requestedIndexType);
   }

   /**
    * Always reports true, so these values are treated as serialized by composition, in line with
    * serializeContents writing the key list and the children separately.
    */
   @Override
   public boolean isComposablySerialized() {
      return true;
   }
}
