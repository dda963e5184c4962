/*
 * Provides the storage strategy for record values, which are fixed-length field arrays whose
 * positions follow the keys of their record type. One shared instance converts records to and from
 * raw objects, typed value storage arrays, serialized value streams and JSON. Path-indexed select,
 * update, insert and delete go down into one field and cast the result back to that field's
 * declared type. The piecemeal methods spread a record over a data-protocol store as one entry per
 * field path plus a synthetic boolean "n" entry that holds 1 for a null record and 0 otherwise.
 * JSON output can flatten an @attributes record and its @anyAttribute dictionary into the parent
 * object, prefixing clashing keys with '@' or '@@'. JSON input reverses this through one shared
 * used-key array: the parent's fields claim keys first, then the attributes record, and the
 * wildcard dictionary collects what is left.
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
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.box.Box;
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
import com.torneno.core.type.TypeCastException;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final
class StorageRecord extends StorageFieldAddressable<Record>
implements ToJsonFields<Record>, FromJsonFields<Record>
{
  private static final boolean AUTO_EXPAND = true;

  /**
   * Not constructed outside this class; every caller shares the single instance returned by
   * getInstance.
   */
  private
  StorageRecord()
  {
  }

  /**
   * Prefix added to a JSON key to disambiguate it from a key of the parent object.
   */
  static final char DISAMBIGUATE_JSON_KEY = '@';

  /**
   * The key prefix for Dictionary entries that are representing grandparent keys,
   * indicating that the grandparent key that would
   * otherwise conflict has been renamed by adding this two-character prefix
   * to avoid the conflict.  (The prefix is removed when converting back
   * to an instance of the original type with {@link #fromJson(Type, JsonReader)}.)
   */
  static final String DISAMBIGUATE_DICTIONARY_JSON_KEY = DISAMBIGUATE_JSON_KEY + String.valueOf(DISAMBIGUATE_JSON_KEY);

  private static final Set<String> SPECIAL_INSTANCE_PROPERTIES = new HashSet<String>();
  static {
    SPECIAL_INSTANCE_PROPERTIES.add("@nil");
    SPECIAL_INSTANCE_PROPERTIES.add("@attributes");
    SPECIAL_INSTANCE_PROPERTIES.add("@anyAttribute");
  }

  private static final long serialVersionUID = 1L;

  /**
   * If enabled, deserialization sets a boolean `@nil` field that is absent from the JSON input to `0` rather than
   * leaving it null, including the `@nil` field of the `@attributes` record of a value without attributes.
   */
  private static boolean FROM_JSON_TRANSFORM_NULL_NIL_AT_TO_NILLABLE_NIL_AT = true;

  private static final StorageRecord INSTANCE = new StorageRecord();

  public static
  StorageRecord getInstance()
  {
    return INSTANCE;
  }

  @Override
  public
  long getMemoryWeight(final Record storageValue)
  {
    // A null record weighs nothing; otherwise the record reports its own weight.
    return storageValue == null ? 0L : storageValue.getMemoryWeight();
  }

  @Override
  public
  StorageRecordArray getArrayStorage()
  {
    return StorageRecordArray.getInstance();
  }

  @Override
  public
  Class getStorageClass()
  {
    return Record.class;
  }

  @Override
  public
  boolean isInstance(final Object o)
  {
    return (o instanceof Record);
  }

  static final Record[] EMPTY_ARRAY = new Record[0];
  private static final Object[] EMPTY_TV_ARRAY = new Object[0][];

  @Override
  public
  Record[] newArray(final int size)
  {
    // A zero size returns the shared EMPTY_ARRAY, so callers must not expect a distinct array for
    // an empty request.
    return (size != 0) ? new Record[size] : EMPTY_ARRAY;
  }

  @Override
  public
  Object[] newArrayTypedValueStorage(Type expectedType, int size)
  {
    // Each slot is meant to hold one record's typed storage, the Object[] that toTypedValueStorage
    // builds, and every slot starts null. A zero size returns the shared empty array.
    return (size != 0) ? new Object[size][] : EMPTY_TV_ARRAY;
  }

  /**
   * Returns this instance's internal representation of a value of type T which
   * represents the given object.
   */
  @Override
  public
  Record storageValueOf(final Type expectedType, final Object value)
  {
    // Null stays null, and an existing Record is returned as is, without checking or converting it
    // to expectedType.
    if (value == null) return null;
    if (isInstance(value)) return (Record)value;

    // Any other value is turned into one element per field, and each element is converted by the
    // storage of the field type at the same position. The array must therefore have at least
    // getKeyLength() elements.
    final Object[] ary = objectArrayOf(expectedType, value);
    final int len = expectedType.getKeyLength();
    final Object[] fieldValues = new Object[len];
    for (int i = 0; i < len; i++)
    {
      fieldValues[i] = expectedType.getKeyType(i).storageValueOf(ary[i]);
    }
    return new Record(expectedType, fieldValues);
  }

  @Override protected
  boolean checkStructuralEquality(Object lhs, Object rhs)
  {
    return ((Record)lhs).equalsStructurally(rhs);
  }

  @Override protected
  int computeStructuralHashOfValue(Object value)
  {
    return ((Record)value).structuralHashCode();
  }

  @Override
  public
  void serializeContents(final ValueSerializer valueSerializer, final Value value)
  throws ValueSerializer.SerializationException
  {
    // Writes only the field values, in key order. deserializeContents rebuilds the record by
    // pairing them with the target type's keys by position, so both sides must use the same record
    // type.
    valueSerializer.writeMultipleValues(((Record)value.getValue()).getFields());
  }

  @Override
  public
  boolean containsOnlyLambdas(final Record value)
  {
    // A null record gives false. For true, every field must be non-null and must itself contain
    // only lambdas.
    if (value == null)
      return false;
    final Value[] values = value.getFields();
    // A record with no fields gives false rather than a vacuous true.
    if (values.length == 0)
      return false;
    for (Value item : values)
    {
      if (!(item != null && item.containsOnlyLambdas()))
        return false;
    }
    return true;
  }

  @Override
  public
  Record deserializeContents(final ValueDeserializer valueDeserializer, final Type<Record> targetType)
  throws ValueDeserializer.DeserializationException
  {
    // Field values are taken in stream order and paired with targetType's keys by position; the
    // count is whatever the stream held.
    final Value[] values = valueDeserializer.deserializeMultipleValues();
    final Object[] fieldValues = new Object[values.length];
    for (int i=0; i<values.length; i++)
    {
      fieldValues[i] = values[i].getValue();
    }
    return new Record(targetType, fieldValues);
  }

  @Override
  public
  Record getBlank(final Type expectedType)
  {
    // Unlike emptyRecord, which leaves every slot null, each field here gets its own type's null
    // value from nullOf.
    final int len = expectedType.getKeyLength();
    final Object[] fieldValues = new Object[len];
    for (int i = 0; i < len; i++)
    {
      fieldValues[i] = expectedType.getKeyType(i).nullOf();
    }
    return new Record(expectedType, fieldValues);
  }

  private <PT> void upsertPiecemealValueRecordFromStringOrStringArray(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<PT> type, final Type castTo, final PT storageValue, final AnnotationList annotationList, boolean isInsert, Lex.Token operator, Session session)
  {
    // The requested index is either one field name or, when keyPrefs allow it, a list of names.
    // Every store write happens under the key with that index removed, plus one appended field per
    // name.
    Object requestedIndex = key.getRequestedIndex().getIndexValue().getValue();
    DataProtocolKey keyWithoutIndex = key.removeRequestedIndex();
    boolean isStringArray = ((requestedIndex instanceof String[]));
    if (isStringArray && !keyPrefs.isCanIndexStringArrayOnCdt())
    {
      throw new DataProtocolRuntimeException("Cannot index String[] on CDT type [" + type + "]");
    }
    final String[] indexValues = isStringArray? (String[]) requestedIndex : new String[]{(String) requestedIndex};

    // Names are looked up case-sensitively in castTo. A name that castTo does not have is skipped
    // without an error.
    for (int i = 0, len = indexValues.length; i < len; i++)
    {
      final String index = indexValues[i];
      final int keyIndex = castTo.getKeyIndexCaseSensitiveOr(index, -1);
      if (keyIndex >= 0)
      {
        final Type keyType = castTo.getKeyType(keyIndex);
        if (isInsert)
        {
          // On insert, the whole source value is written into the named field, typed by that
          // field's own storage.
          keyType.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, keyWithoutIndex.appendField(index), type, keyType, storageValue, annotationList);
        }
        // when assigning a value of a different type to a key without further indices,
        // delete the key first and then insert
        else if (operator == Lex.Token.ASSIGN && !keyType.equals(type) && !keyWithoutIndex.hasRequestedIndices())
        {
          keyType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, keyWithoutIndex.appendField(index), keyType);
          keyType.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, keyWithoutIndex.appendField(index), type, keyType, storageValue, annotationList);
        } else
        {
          // Other operators, same-type assignments and assignments with deeper indices are passed
          // to the field storage's update together with the operator and session.
          keyType.getStorage().updatePiecemeal(writeDataProtocol, keyPrefs, keyWithoutIndex.appendField(index), type, keyType, storageValue, annotationList, operator,
              session);
        }
      }
    }
    // After the field writes, the record's null flag under the indexed key is set to 0. On insert,
    // update is used if the unindexed record already has a flag entry, so an existing flag is not
    // inserted a second time.
    if (!isInsert)
    {
      writeDataProtocol.update(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
    }
    else
    {
      if (writeDataProtocol.containsKey(keyWithoutIndex.appendSynthetic("n")))
      {
        writeDataProtocol.update(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
      }
      else
      {
        writeDataProtocol.insert(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
      }
    }
  }

  private <PT> void processPiecemealRecordHelper(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<PT> type, final Type castTo, final Record value, final AnnotationList annotationList, final int len,
      final KeysOptimized typeKeys, final KeysOptimized castKeys, final boolean isInsert, Set<String> keysToBeDeleted)
  {
    // Walks castTo's keys in target order. Example: source keys {a, b} and target keys {b, c}. b
    // is written from the source value at b's source position, c gets castTo's default for c, and
    // a is removed in the delete loop below.
    for (int i = 0; i < len; i++)
    {
      if (typeKeys.contains(castKeys.get(i)))
      {
        // The source position can differ from the target position i, so the value is read by the
        // source index while the key and target type come from castTo.
        final int idx = typeKeys.getKeyIndexCaseSensitive(castKeys.get(i));
        if (isInsert)
        {
          type.getKeyType(idx).getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key.appendField(castTo.getKey(i)),
              type.getKeyType(idx), castTo.getKeyType(i), value.getValueAtIndex(idx).getValue(), annotationList);
        }
        else
        {
          type.getKeyType(idx).getStorage().updatePiecemeal(writeDataProtocol, keyPrefs, key.appendField(castTo.getKey(i)),
              type.getKeyType(idx), castTo.getKeyType(i), value.getValueAtIndex(idx).getValue(), annotationList);
        }
      }
      else
      {
        // A target field with no source counterpart is written with its default by insert, even
        // when the record as a whole is being updated.
        castTo.getKeyType(i).getDefault().getType().getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key.appendField(castTo.getKey(i)),
            castTo.getKeyType(i), castTo.getKeyType(i), castTo.getKeyType(i).getDefault().getValue(), annotationList);
      }
    }
    // keysToBeDeleted holds the source-type keys that castTo lacks. Each is deleted with its
    // source field type, so nested entries under it are cleared as well.
    for (String removedKey : keysToBeDeleted)
    {
      final Type removedKeyType = type.getKeyType(typeKeys.getKeyIndexCaseSensitive(removedKey));
      removedKeyType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key.appendField(removedKey), removedKeyType);
    }
    // The record is marked non-null only after all field writes and deletes.
    if (isInsert)
    {
      writeDataProtocol.insert(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
    }
    else
    {
      writeDataProtocol.update(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
    }
  }

  private <PT> void processPiecemealInsertOrUpdate(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<PT> type, final Type castTo, final AnnotationList annotationList, KeysOptimized typeKeys, KeysOptimized castKeys,
      final Record value, final boolean isInsert)
  {
    // len counts castTo's keys, so the helper iterates the target shape, not the source record.
    final int len = castKeys.size();
    final String[] keys = value.keys().getKeys();
    final Value[] values = value.getFields();
    // Casting to MAP or DICTIONARY turns the record's keys and field values into that container
    // type. On update, the old per-field entries are first deleted under the source type because
    // the stored layout changes, and then the container is inserted.
    if (castTo.equals(Type.MAP))
    {
      final ImmutableDictionary immutableDictionary = new ImmutableDictionary(keys, values);
      if(isInsert)
      {
        castTo.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key, Type.MAP, Type.MAP, immutableDictionary, annotationList);
      }
      else
      {
        type.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key, type);
        castTo.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key, type, Type.MAP, immutableDictionary, annotationList);
      }
    }
    else if (castTo.equals(Type.DICTIONARY))
    {
      final Dictionary dictionary = new Dictionary(keys, values);
      if(isInsert)
      {
        castTo.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key, Type.DICTIONARY, Type.DICTIONARY, dictionary, annotationList);
      }
      else
      {
        type.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key, type);
        castTo.getStorage().insertPiecemeal(writeDataProtocol, keyPrefs, key, type, Type.DICTIONARY, dictionary, annotationList);
      }
    }
    else if (castTo.getStorage().isRecord())
    {
      /**
       * Construct a record mapping the old values into the new type
       * and insert the whole structure
       *
       * Simple for insert case.  For update, we just have to make sure to delete all keys that are being removed.
       */
      processPiecemealRecordHelper(writeDataProtocol, keyPrefs, key, type, castTo, value, annotationList, len, typeKeys, castKeys, isInsert, keysToBeDeleted(type.keys().getKeys(), castTo.keys().getKeys()));
    }
    else
    {
      // A target that is neither a map, a dictionary nor a record cannot be spread over fields, so
      // the cast fails here.
      throw new TypeCastException(castTo, type, "CastInvalid and cannot be broken down for " + (isInsert ? "insert" : "update"));
    }
  }

  /**
   * Updates a record value to its piecemeal representation.
   *
   * @param   <PT>
   *          The type of the source value
   * @param   writeDataProtocol
   *          the back-end store for the facts
   * @param   keyPrefs
   *          the client store for the facts
   * @param   key
   *          the address for the new value in the client store
   * @param   type
   *          the type of the source value at address
   * @param   storageValue
   *          the value to update
   * @throws  DataProtocolRuntimeException
   *          if the operator is not an assignment
   */
  protected <PT> void updatePiecemealRecord(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<PT> type, final Type castTo, final PT storageValue, final AnnotationList annotationList,
      final Lex.Token operator, final Session session)
  {

    // A String or String[] index is sent to the per-field path for any operator, including
    // non-assignment ones.
    if (key.hasRequestedStringOrStringArrayIndex())
    {
      upsertPiecemealValueRecordFromStringOrStringArray(writeDataProtocol, keyPrefs, key, type, castTo, storageValue, annotationList, false, operator, session);
    }
    else if (operator == Lex.Token.ASSIGN)
    {
      final Record fromRecord = (Record)storageValue;

      final KeysOptimized typeKeys = type.keys();
      final KeysOptimized castKeys = castTo.keys();

      final int len = type.keys().getKeys().length;
      // A null assignment sets the record's flag to 1 and then resets each field, so later reads
      // of individual fields see no old values.
      if (storageValue == null)
      {
        writeDataProtocol.update(key.appendSynthetic("n"), Type.BOOLEAN, 1, annotationList);
        for (int i = 0, typekeylen = type.keys().getKeys().length; i < typekeylen; i++)
        {
          final Type keyType = type.getKeyType(i);

          // Position i is used for both the key name and the key type, matching the type's own key
          // order.
          if (type.equals(keyType))
          {
            // Field of the record's own type: only mark it as null.
            if (!writeDataProtocol.containsKey(key.appendField(type.getKey(i))) && !writeDataProtocol.containsKey(key.appendField(type.getKey(i)).appendSynthetic("n")))
            {
              // insert the field
              writeDataProtocol.insert(key.appendField(type.getKey(i)).appendSynthetic("n"), Type.BOOLEAN, 1, annotationList);
            }
            else
            {
              // The field or its flag already exists, so the flag is updated in place rather than
              // inserted.
              writeDataProtocol.update(key.appendField(type.getKey(i)).appendSynthetic("n"), Type.BOOLEAN, 1, annotationList);
            }
          }
          else
          {
            // Other fields are reset to their type's default. Insert is used when neither the
            // field entry nor its null flag exists yet, and update is used otherwise.
            if (!writeDataProtocol.containsKey(key.appendField(type.getKey(i))) && !writeDataProtocol.containsKey(key.appendField(type.getKey(i)).appendSynthetic("n")))
            {
              //insert
              keyType.getStorage()
              .insertPiecemeal(
                  writeDataProtocol,
                  keyPrefs,
                  key.appendField(type.getKey(i)),
                  keyType,
                  keyType,
                  keyType.getDefault().getValue(),
                  annotationList);
            }
            else
            {
              //update
              keyType.getStorage()
              .updatePiecemeal(
                  writeDataProtocol,
                  keyPrefs,
                  key.appendField(type.getKey(i)),
                  keyType,
                  keyType,
                  keyType.getDefault().getValue(),
                  annotationList);
            }
          }
        }
      }
      else if (!type.equals(castTo))
      {
        // A value whose type differs from the target type is reshaped into the target layout by
        // processPiecemealInsertOrUpdate in update mode.
        processPiecemealInsertOrUpdate(writeDataProtocol, keyPrefs, key, type, castTo, annotationList, typeKeys, castKeys, fromRecord, false);
      }
      else
      {
        // Same type: fields are updated by position up to the source record's size, and then the
        // record is marked non-null.
        final int recordSize = fromRecord.size();

        // All keys should be there. Otherwise, the cast builds a record with null values.
        for (int i = 0; i < recordSize; i++)
        {
          final Type keyType = type.getKeyType(i);
          keyType.getStorage().updatePiecemeal(writeDataProtocol, keyPrefs, key.appendField(type.getKey(i)), keyType, keyType,
              fromRecord.getAtIndex(i), annotationList);
        }
        writeDataProtocol.update(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
      }
    }
    else
    {
      // Only plain assignment is supported on a whole record without a string index; any other
      // operator throws.
      throw new DataProtocolRuntimeException("Cannot update, key [" + key + "], cannot perform " + operator + " on records");
    }
  }

  @Override
  public
  <PT> void insertPiecemeal(final WriteDataProtocol writeDataProtocol,
                                     final KeyPrefs keyPrefs,
                                     final DataProtocolKey key,
                                     final Type<PT> type,
                                     final Type castTo,
                                     final PT storageValue,
                                     final AnnotationList annotationList)
  {
    if (key.hasRequestedStringOrStringArrayIndex())
    {
      // This method takes no operator or session, so string-indexed inserts use ASSIGN and the
      // default session.
      upsertPiecemealValueRecordFromStringOrStringArray(writeDataProtocol, keyPrefs, key, type, castTo, storageValue, annotationList, true, Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
    }
    else
    {
      final Record fromRecord = (Record)storageValue;

      final KeysOptimized typeKeys = type.keys();
      final KeysOptimized castKeys = castTo.keys();


      // A null record is stored as flag 1 plus an entry for every key of the type.
      if (storageValue == null)
      {
        final int len = type.keys().getKeys().length;
        writeDataProtocol.insert(key.appendSynthetic("n"), Type.BOOLEAN, 1, annotationList);
        for (int i = 0; i < len; i++)
        {
          // A field of the record's own type gets only a null flag of 1 instead of a default
          // value, so the insert does not go down into another record of the same type.
          if (type.equals(type.getKeyType(i)))
          {
            writeDataProtocol.insert(key.appendField(type.getKey(i)).appendSynthetic("n"), Type.BOOLEAN, 1, annotationList);
          }
          else
          {
            // Every other field is inserted with its type's default value.
            type.getKeyType(i).getStorage()
            .insertPiecemeal(
                writeDataProtocol,
                keyPrefs,
                key.appendField(type.getKey(i)),
                type.getKeyType(i),
                type.getKeyType(i),
                type.getKeyType(i).getDefault().getValue(),
                annotationList);
          }
        }
      }
      else if (!type.equals(castTo))
      {
        // A differing target type goes through the reshaping path in insert mode.
        processPiecemealInsertOrUpdate(writeDataProtocol, keyPrefs, key, type, castTo, annotationList, typeKeys, castKeys, fromRecord, true);
      }
      else
      {
        final int len = fromRecord.size();
        // Insert each field with its own key type so the matching storage handles it.
        for (int i = 0; i < len; i++)
        {
          // Each field is inserted with its own key type as both source and target, so the field's
          // own storage decides how it is laid out.
          type.getKeyType(i).getStorage()
          .insertPiecemeal(
              writeDataProtocol,
              keyPrefs,
              key.appendField(type.getKey(i)),
              type.getKeyType(i),
              type.getKeyType(i),
              fromRecord.getAtIndex(i),
              annotationList);
        }
        // upsert is used here, so a flag that already exists at this key is overwritten rather
        // than inserted again.
        writeDataProtocol.upsert(key.appendSynthetic("n"), Type.BOOLEAN, 0, annotationList);
      }
    }

  }

  /**
   * Computes the set of keys that exist in the old keys but have
   * since been deleted based on the new keys
   * @param oldKeys  original keys
   * @param newKeys  new keys
   * @return  The set of keys that exist in the old keys but no longer exist in the new keys.
   */
  private static Set<String> keysToBeDeleted(String[] oldKeys, String[] newKeys)
  {
    // Example: old {a, b, c} and new {b, d} give {a, c}. Matching is case-sensitive and duplicate
    // names collapse.
    Set<String> oldKeySet = new HashSet<String>(Arrays.asList(oldKeys));
    Set<String> newKeySet = new HashSet<String>(Arrays.asList(newKeys));
    Set<String> difference = new HashSet<String>(oldKeySet);
    difference.removeAll(newKeySet);
    return difference;
  }

  private <PT> void deletePiecemealValueRecordFromStringOrStringArray(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs,
      final DataProtocolKey key, final Type<PT> type)
  {
    // Accepts one field name or, if keyPrefs allow it, a list of names. Any other index type
    // raises the key's unexpected-index error.
    Object requestedIndex = key.getRequestedIndex().getIndexValue().getValue();
    DataProtocolKey keyWithoutIndex = key.removeRequestedIndex();

    final String[] indexValues;
    if (requestedIndex instanceof String[])
    {
      if (!keyPrefs.isCanIndexStringArrayOnCdt())
      {
        throw new DataProtocolRuntimeException("Cannot index String[] on CDT type [" + type + "]");
      }
      indexValues = (String[]) requestedIndex;
    }
    else if (requestedIndex instanceof String)
    {
      indexValues = new String[]{(String) requestedIndex};
    }
    else
    {
      throw key.unexpectedIndex(requestedIndex, "String or String[]");
    }

    // Names not found case-sensitively in the type are ignored. Each found field is deleted under
    // the key with the index removed.
    for (int i = 0, len = indexValues.length; i < len; i++)
    {
      final String index = indexValues[i];
      final int keyIndex = type.getKeyIndexCaseSensitiveOr(index, -1);
      if (keyIndex >= 0)
      {
        final Type keyType = type.getKeyType(keyIndex);
        keyType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, keyWithoutIndex.appendField(index), keyType);
      }
    }
  }

  /**
   * Updates a CDT.
   */
  @Override
  public
  <PT> void updatePiecemeal(final WriteDataProtocol writeDataProtocol,
                      final KeyPrefs keyPrefs,
                      final DataProtocolKey key,
                      final Type<PT> type,
                      final Type castTo,
                      final PT storageValue,
                      final AnnotationList annotationList,
                      final Lex.Token operator,
                      final Session session)
  {
    // All piecemeal updates go through updatePiecemealRecord. The operator decides between
    // assignment and rejection, and the session reaches only the string-indexed path.
    updatePiecemealRecord(writeDataProtocol, keyPrefs, key, type, castTo, storageValue, annotationList, operator, session);
  }

  /**
   * Deletes a CDT.
   */
  @Override
  public
  <PT> void deletePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> type)
  {
    // A string index deletes only the named fields and leaves the record's own null flag in place.
    if (key.hasRequestedStringOrStringArrayIndex())
    {
      deletePiecemealValueRecordFromStringOrStringArray(writeDataProtocol, keyPrefs, key, type);
    }
    else
    {
      // Read the synthetic .n flag before removing it; a null record only deletes the fields that are present
      Box nBox = writeDataProtocol.select(key.appendSynthetic("n"), Type.BOOLEAN);
      // The flag is read and then removed before the fields are deleted. For a non-null record
      // every field is deleted. For a null record only fields that left an entry or a null flag
      // behind are deleted.
      writeDataProtocol.deleteKeyOfType(key.appendSynthetic("n"), Type.BOOLEAN);


      for (int i = 0, len = type.keys().getKeys().length; i < len; i++)
      {
        final Type keyType = type.getKeyType(i);
        if (!evaluateNullBox(nBox)
            || (writeDataProtocol.containsKey(key.appendField(type.getKey(i)))
                || writeDataProtocol.containsKey(key.appendField(type.getKey(i)).appendSynthetic("n"))))
        {
          keyType.getStorage().deletePiecemeal(writeDataProtocol, keyPrefs, key.appendField(type.getKey(i)), keyType);
        }
      }
    }
  }

  @Override
  public
  <PT> Value selectPiecemealValue(final ReadDataProtocol readDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> type, final Session session)
  {
    // A record flagged null yields the type's null value, even when an index was requested.
    final Box nBox = readDataProtocol.select(key.appendSynthetic("n"), Type.BOOLEAN);
    if (evaluateNullBox(nBox))
    {
      return type.valueOf(null);
    }
    else if (key.hasRequestedStringOrStringArrayIndex())
    {
      Object requestedIndex = key.getRequestedIndex().getIndexValue().getValue();
      DataProtocolKey keyWithoutIndex = key.removeRequestedIndex();

      if (requestedIndex instanceof String[])
      {
        // A String[] index builds a record of the full type in which only the requested fields are
        // read; all other fields stay null.
        if (!keyPrefs.isCanIndexStringArrayOnCdt())
        {
          throw new DataProtocolRuntimeException("Cannot index String[] on CDT type [" + type + "]");
        }

        final String[] indexValues = (String[]) requestedIndex;
        final Object[] newFieldValues = new Object[type.keys().getKeys().length];
        for (int i = 0, len = indexValues.length; i < len; i++)
        {
          final int keyIndex = type.getKeyIndexCaseSensitiveOr(indexValues[i], -1);
          if (keyIndex >= 0)
          {
            final Type keyType = type.getKeyType(keyIndex);
            final Value keyValue = keyType.selectPiecemealValue(
                    readDataProtocol,
                    keyWithoutIndex.appendField(type.getKey(keyIndex)),
                    keyPrefs,
                    session);
            if (keyValue != null)
            {
              // A stored value whose type differs from the field type is cast with the given
              // session; a missing value leaves the slot null.
              newFieldValues[keyIndex] = keyType.equals(keyValue.getType())? keyValue.getValue(): keyType.castStorage(keyValue, session);
            }
          }
        }
        return type.valueOf((PT)new Record(type, newFieldValues));
      }
      else if (requestedIndex instanceof String)
      {
        // A single name returns that field's value, not a record. A missing stored value gives
        // null.
        int keyIndex = type.getKeyIndexCaseSensitiveOr((String) requestedIndex, -1);
        if (keyIndex >= 0)
        {
          final Type keyType = type.getKeyType(keyIndex);
          final Value keyValue = keyType.selectPiecemealValue(
                  readDataProtocol,
                  keyWithoutIndex.appendField(type.getKey(keyIndex)),
                  keyPrefs,
                  session);
          if (keyValue == null)
          {
            return null;
          }
          return (keyType.equals(keyValue.getType())? keyValue: keyType.cast(keyValue, session));
        }
        else // else we indexed on a key that isn't part of this CDT
        {
          // An unknown name gives a value of type NULL instead of an error.
          return Type.NULL.valueOf(null);
        }
      }
      else
      {
        throw key.unexpectedIndex(requestedIndex, "String or String[]");
      }
    }
    else
    {
      // Without an index, every field is read through its own type's piecemeal select and
      // assembled into a record of the full type.
      final Object[] newFieldValues = new Object[type.keys().getKeys().length];
      for (int i = 0, len = type.keys().getKeys().length; i < len; i++)
      {
        final Type keyType = type.getKeyType(i);
        final Value keyValue = keyType.selectPiecemealValue(readDataProtocol, key.appendField(type.getKey(i)), keyPrefs, session);
        if (keyValue != null)
        {
          newFieldValues[i] = keyType.equals(keyValue.getType())? keyValue.getValue(): keyType.castStorage(keyValue, session);
        }
      }
      return type.valueOf((PT)new Record(type, newFieldValues));
    }
  }

  @Override
  public
  Object toTypedValueStorage(Type<Record> expectedType, Object storageValue)
  {
    if (storageValue == null)
    {
      return null;
    }

    // A Record becomes an Object[] with one entry per key, each converted by its field type into
    // typed storage.
    if (storageValue instanceof Record)
    {
      Record value = (Record) storageValue;
      Object[] fieldStorageValuesAsArray = value.getFieldStorageValuesAsArray();
      int valueLength = fieldStorageValuesAsArray.length;
      if (valueLength != expectedType.getKeyLength())
      {
        // A length that matches the key count is required, except that a zero-length value is
        // allowed.
        if (valueLength == 0)
        {
          // element value not defined, so must be a new property whose value
          // should be initialized to type default (represented by null)
          return null;
        }
        // Any other mismatch between field count and key count means the value does not fit the
        // type, so it throws.
        throw new RuntimeException(
                "Record value length (" + valueLength + ") does not match instance property length ("
                        + expectedType.getKeyLength() + ")");
      }

      Object[] array = new Object[valueLength];
      for (int i = 0; i < valueLength; i++)
      {
        array[i] = expectedType.getKeyType(i).toTypedValueStorage(fieldStorageValuesAsArray[i]);
      }
      return array;
    }

    // A non-Record input is converted with Record.objectArrayOf and then follows the same length
    // rules and per-field conversion.
    Object[] objectArrayStorageValue = Record.objectArrayOf(storageValue);
    int valueLength = objectArrayStorageValue.length;
    if (valueLength != expectedType.getKeyLength())
    {
      if (valueLength == 0)
      {
        // element value not defined, so must be a new property whose value
        // should be initialized to type default (represented by null)
        return null;
      }
      throw new RuntimeException(
              "Record value length (" + valueLength + ") does not match instance property length ("
                      + expectedType.getKeyLength() + ")");
    }

    Object[] array = new Object[valueLength];
    for (int i = 0; i < valueLength; i++)
    {
      array[i] = expectedType.getKeyType(i).toTypedValueStorage(objectArrayStorageValue[i]);
    }
    return array;
  }

  public
  Object fromTypedValueStorageObjectArray(Type<Record> expectedType, Object[] typedValueStorage)
  {
    // Reverses toTypedValueStorage: the array length must equal the type's instance property
    // count. An empty array is accepted only for a type with no instance properties.
    int valueLength = typedValueStorage.length;
    PropertyDescriptor[] instanceProperties = expectedType.instanceProperties();
    if (valueLength != instanceProperties.length)
    {
      throw new RuntimeException(
              "Record value length (" + valueLength + ") does not match instance property length ("
                      + instanceProperties.length + ")");
    }
    Object[] fieldStorageValues = new Object[valueLength];
    for (int i = 0; i < valueLength; i++)
    {
      // Each element is turned back into field storage by the property type at the same position.
      fieldStorageValues[i] = instanceProperties[i].getType().fromTypedValueStorageElement(typedValueStorage[i]);
    }
    return new Record(expectedType, fieldStorageValues);
  }

  public
  Object fromTypedValueStorageIntArray(Type<Record> expectedType, int[] typedValueStorage)
  {
    // Same steps as the Object[] form, but for a primitive int array; each int is converted by the
    // matching property type.
    int valueLength = typedValueStorage.length;
    PropertyDescriptor[] instanceProperties = expectedType.instanceProperties();
    if (valueLength != instanceProperties.length)
    {
      throw new RuntimeException(
              "Record value length (" + valueLength + ") does not match instance property length ("
                      + instanceProperties.length + ")");
    }
    Object[] fieldStorageValues = new Object[valueLength];
    for (int i = 0; i < valueLength; i++)
    {
      fieldStorageValues[i] = instanceProperties[i].getType().fromTypedValueStorageElement(typedValueStorage[i]);
    }
    return new Record(expectedType, fieldStorageValues);
  }

  public
  Object fromTypedValueStorageDoubleArray(Type<Record> expectedType, double[] typedValueStorage)
  {
    // Same steps as the Object[] form, but for a primitive double array.
    int valueLength = typedValueStorage.length;
    PropertyDescriptor[] instanceProperties = expectedType.instanceProperties();
    if (valueLength != instanceProperties.length)
    {
      throw new RuntimeException(
              "Record value length (" + valueLength + ") does not match instance property length ("
                      + instanceProperties.length + ")");
    }
    Object[] fieldStorageValues = new Object[valueLength];
    for (int i = 0; i < valueLength; i++)
    {
      fieldStorageValues[i] = instanceProperties[i].getType().fromTypedValueStorageElement(typedValueStorage[i]);
    }
    return new Record(expectedType, fieldStorageValues);
  }

  @Override
  public
  Object fromTypedValueStorage(Type<Record> expectedType, Object typedValueStorage)
  {
    if (typedValueStorage == null)
    {
      return null;
    }
    // Chooses the conversion by the runtime array class; null stays null.
    if (typedValueStorage instanceof Object[])
    {
      return fromTypedValueStorageObjectArray(expectedType, (Object[])typedValueStorage);
    }
    else if (typedValueStorage instanceof int[])
    {
      return fromTypedValueStorageIntArray(expectedType, (int[])typedValueStorage);
    }
    else if (typedValueStorage instanceof double[])
    {
      return fromTypedValueStorageDoubleArray(expectedType, (double[])typedValueStorage);
    }
    // Any other class is rejected.
    throw new IllegalArgumentException("Invalid class: " + typedValueStorage.getClass());
  }

  @Override
  public
  Object asParameter(final Type expectedType, final Object storageValue)
  {
    if (storageValue == null)
    {
      return null;
    }
    // Null stays null; otherwise the record supplies its own parameter form.
    return ((Record)storageValue).asParameter();
  }

  @Override
  public
  Record deepCopyOf(final Record object)
  {
    // Null stays null; otherwise the record's clone is returned.
    return object != null ? object.clone() : null;
  }

  private static final String[] ANY_ATTRIBUTE_PATH_STRINGS = new String[] { "@attributes", "@anyAttribute" };

  @Override
  public
  Dictionary selectAnyAttributeDictionary(final Value<Record> possibleComponent)
  {
    final Record componentValue = possibleComponent.getValue();
    final Type type = componentValue.getType();
    // Each step returns null when the property is absent or holds a value of the wrong kind, so
    // types without wildcard attributes give null.
    final int attributesIndex = type.getInstancePropertyIndex(ANY_ATTRIBUTE_PATH_STRINGS[0]);
    if (attributesIndex < 0) return null;
    Object attributesStorageValue = componentValue.getValueAtIndex(attributesIndex).getValue();
    if (!(attributesStorageValue instanceof Record)) return null;
    Record attributesValue = (Record)attributesStorageValue;
    final int anyAttributeIndex = attributesValue.getType().getInstancePropertyIndex(ANY_ATTRIBUTE_PATH_STRINGS[1]);
    if (anyAttributeIndex < 0) return null;
    Object anyAttributeStorageValue = attributesValue.getValueAtIndex(anyAttributeIndex).getValue();
    if (!(anyAttributeStorageValue instanceof Dictionary)) return null;
    return (Dictionary)anyAttributeStorageValue;
  }

  @Override
  protected
  Value<Record> doDelete(final Value<Record> value, final Value[] indices, Session session)
  {
    Record newValue;
    Record recordValue = value.getValue();
    Type type = value.getType();

    // The first index chooses a field, and the remaining indices are applied inside that field.
    Object index = indices[0].getValue();
    Value[] remaining = PortableArrayUtils.removeAtIndexInto(indices, 0, new Value[indices.length-1]);

    if(index instanceof String)
    {
      final String indexStr = (String) index;
      PropertyDescriptor[] iprops = type.instanceProperties();

      // A null record is replaced by one with all-null fields, and the delete is retried with the
      // same indices.
      if(recordValue == null)
      {
        newValue = new Record(type, new Object[iprops.length]);
        return doDelete(type.valueOf(newValue), indices, session);
      }

      int propIndex;
      // Properties are found by findPropertyIndex, which tries an exact match and then the
      // lower-cased name. An unknown name throws.
      if( iprops == null || iprops.length <= 0 ||
              (propIndex = findPropertyIndex(indexStr, iprops)) < 0)
        throw new IllegalArgumentException("Invalid index: Cannot index property '" + index +
                "' of type " + Type.STRING + " into type " + type);

      Type propType = iprops[propIndex].getType();
      Type oldType = propType;
      // The field value is wrapped in its declared type and the delete is applied inside it. The
      // result is cast back to that declared type before it replaces the field, so the record
      // keeps its shape.
      Value compValue = propType.valueOf(recordValue.getAtIndex(propIndex));

      Value updated = compValue.delete(remaining, session);

      Value castedValue = oldType.cast(updated, session);
      newValue = recordValue.set(session, propIndex, castedValue);
      return type.valueOf(newValue);
    }
    else
    {
      // Non-string first indices are treated as numeric positions.
      return doDelete_NumericalIndex(value, indices[0], remaining, session);
    }
  }

  @Override
  protected
  Value doInsertAt(final Value<Record> value,
                   final String stringIndex,
                   final Value[] remainingIndices,
                   final Value assignValue,
                   Session session)
  {
    Type type = value.getType();
    Record recordValue = value.getValue();
    PropertyDescriptor[] iprops = type.instanceProperties();

    // A null record is replaced by one with all-null fields, and the insert is retried with the
    // same arguments.
    if (recordValue == null)
    {
      Record blankRecord = new Record(type, new Object[iprops.length]);
      return doInsertAt(type.valueOf(blankRecord), stringIndex, remainingIndices, assignValue, session);
    }

    int propIndex;
    if (iprops == null || iprops.length <= 0 || (propIndex = findPropertyIndex(stringIndex, iprops)) < 0)
    {
      throw new IllegalArgumentException("Invalid index: Cannot index property '" + stringIndex +
              "' of type " + Type.STRING + " into type " + type);
    }

    Type propType = iprops[propIndex].getType();
    Type oldType = propType;
    Value recordValueAtIndex = oldType.valueOf(recordValue.getAtIndex(propIndex));
    // The nested insert runs on the field's typed value with NullExpansion.NULL, and the result is
    // cast back to the field's declared type.
    Value updatedValue = recordValueAtIndex.insert(remainingIndices, assignValue, session, NullExpansion.NULL);
    Value castedValue = oldType.cast(updatedValue, session);
    Record updatedRecord = recordValue.set(session, propIndex, castedValue);
    return type.valueOf(updatedRecord);
  }

  @Override
  protected
  Value doSelect_stringIndex(final Value<Record> value,
                             final String stringIndex,
                             final Select.SelectIndex[] remainingIndices,
                             final Value defaultValue, Session session, final boolean isInsideSysRule)
  {
    Type type = value.getType();
    PropertyDescriptor[] iprops = type.instanceProperties();

    // Types without instance properties, and names that match no property, fall back to the
    // special-properties lookup.
    if(iprops == null || iprops.length <= 0)
      return doSelect_fromSpecialProperties(value, stringIndex, remainingIndices, defaultValue, session, isInsideSysRule);

    Record recordValue = value.getValue();

    int propIndex = findPropertyIndexSelect(stringIndex, iprops);
    if(propIndex >= 0)
    {
      final Type propType = iprops[propIndex].getType();
      // A null record still yields a typed value: the field's null value, to which the remaining
      // indices are then applied.
      final Object fieldValue = (recordValue != null) ? recordValue.getAtIndex(propIndex) : null;
      final Value<Object> propValue = propType.valueOf(fieldValue);
      return propValue.select(remainingIndices, defaultValue, session, isInsideSysRule);
    }

    else
      return doSelect_fromSpecialProperties(value, stringIndex, remainingIndices, defaultValue, session, isInsideSysRule);
  }

  /**
   * Finds the index of the property with the given name, trying an exact match first and then the lower-cased name.
   *
   * @param   stringIndex
   *          The index to the select operation, must be a String for Records/NTypes.
   * @param   iprops
   *          The property descriptors of the type we're selecting from
   * @return  the property index, or <code>-1</code> if the index is invalid for this type
   */
  private
  int findPropertyIndex(String stringIndex, PropertyDescriptor[] iprops)
  {
    // Neither pass stops early, so when names repeat the last match wins. Example: 'Name' against
    // ['id', 'name'] fails the exact pass and matches index 1 in the lower-case pass.
    int propIndex = -1;
    for(int i = 0; i < iprops.length; i++) {
      if (iprops[i].getName().equals(stringIndex)) {
        propIndex = i;
      }
    }

    if (propIndex < 0) {
      for(int i = 0; i < iprops.length; i++) {
        if (iprops[i].getName().equals(stringIndex.toLowerCase())) {
          propIndex = i;
        }
      }
    }

    return propIndex;
  }
  /**
   * Three passes, returning the first hit of the earliest pass that succeeds: exact name, name
   * equal to the lower-cased index, then a case-insensitive match. Example: 'FirstName' against
   * ['firstName'] fails the first two passes and matches index 0 in the third. Unlike
   * findPropertyIndex, the first match within a pass wins.
   */
  static
  int findPropertyIndexSelect(String stringIndex, PropertyDescriptor[] iprops)
  {
    int counter;

    //exact match
    Label:
    {

      for (counter = 0; counter < iprops.length; counter++)
      {
        if (iprops[counter].getName().equals(stringIndex))
          break Label;

      }

      //lower-case exact match
      final String lowerCaseIndex = stringIndex.toLowerCase();
      for (counter = 0; counter < iprops.length; counter++)
      {
        if (iprops[counter].getName().equals(lowerCaseIndex))
          break Label;
      }

      //case insensitive match
      for (counter = 0; counter < iprops.length; counter++)
      {
        if (iprops[counter].getName().equalsIgnoreCase(lowerCaseIndex))
          break Label;
      }

      // Reached only when no pass broke out. Breaking out of the labelled block leaves counter at
      // the matching position.
      return -1;
    }
    return counter;

  }

  @Override
  protected
  Value doUpdate_StringListIndex(final Value<Record> value,
                                 final String[] listIndex,
                                 final Value[] remainingIndices,
                                 final Value assignValue,
                                 final UpdateMode updateMode, Session session)
  {
    // One assign value per listed name is taken from getUpdateListAsValueArray, and then all names
    // are applied together.
    final Value[] newValues = getUpdateListAsValueArray(value, listIndex, assignValue);
    return update_StringIndices(value, listIndex, remainingIndices, newValues, updateMode, session);
  }

  @Override
  protected
  Value doUpdate_StringIndex(final Value value,
                             final String stringIndex,
                             final Value[] idx,
                             final Value assignValue,
                             final UpdateMode updateMode, Session session)
      throws InvalidTypeException
  {
    // A single name is treated as a one-element list.
    return update_StringIndices(value, new String[]{stringIndex}, idx, new Value[]{assignValue}, updateMode, session);
  }

  private
  Value update_StringIndices(final Value value,
                             final String[] indices,
                             final Value[] remainingIndices,
                             final Value[] assignValues,
                             final UpdateMode updateMode, Session session)
  {
    final Type type = value.getType();
    // Values of a UI type can be updated only when the update mode allows component updates.
    if (!updateMode.canUpdateComponents() && type.isUI())
    {
      throw new ExpressionRuntimeException( "Values of type " + type + " cannot be updated." );
    }

    PropertyDescriptor[] iProps = type.instanceProperties();
    // A null record is replaced by one with all-null fields, so updates can fill it in.
    Record recordValue = getRecordToUpdate(value, iProps);

    final Map<Integer, Value> updates = new HashMap<Integer, Value>(indices.length);
    for(int i = 0; i < indices.length; i++)
    {
      String stringIndex = indices[i];
      if(iProps.length <= 0)
        throw new TalsatraRuntimeException( ErrorCode.INVALID_INDEX_INTO_TYPE, stringIndex, type.getTypeName() );
      // A name that matches no property gives 0 here, which getUpdatedValue rejects with
      // INVALID_INDEX_INTO_TYPE naming the string.
      final int oneBasedIndex = StorageRecord.findPropertyIndexSelect(stringIndex, iProps)+1;
      Value result = getUpdatedValue(recordValue, type, iProps, oneBasedIndex, stringIndex, assignValues[i], remainingIndices, updateMode, session);
      // Results are keyed by zero-based position. If two names resolve to the same property, the
      // later result replaces the earlier one, and each result is computed from the record as it
      // was before this update.
      updates.put(oneBasedIndex - 1, result);
    }

    // All changes are applied in one setAll call with parallel position and value arrays built
    // from the map.
    final int[] ids = updates.keySet().stream().mapToInt(i -> i).toArray();
    return type.valueOf(recordValue.setAll(session, ids, Arrays.stream(ids).mapToObj(updates::get).toArray(Value[]::new)));
  }

  @Override
  protected
  Value doUpdate_integerListIndex(final Value value,
                                  final Integer[] listIndex,
                                  final Value[] idx,
                                  final Value assignValue,
                                  final UpdateMode updateMode, Session session)
  {
    // Lists of numeric positions are rejected for record updates.
    throw new IllegalArgumentException( "Invalid index: Cannot use multiple numeric indices into record for update" );
  }

  @Override
  protected
  Value doUpdate_integerScalarIndex(final Value value,
                                    final ExtractedIndex scalarIndex,
                                    final Value[] idx,
                                    final Value assignValue,
                                    final UpdateMode updateMode, Session session)
  {
    // A numeric position is allowed only when the update mode permits numeric indexing into a
    // record.
    if (!(updateMode.canUpdateCdtWithNumericIndex()))
    {
      throw new IllegalArgumentException( "Invalid index: Cannot use numeric indices into record for update" );
    }

    final int oneBasedIndex = scalarIndex.getScalarIndexOneBased();
    Type type = value.getType();
    PropertyDescriptor[] iProps = type.instanceProperties();
    Record recordValue = getRecordToUpdate(value, iProps);
    // getUpdatedValue checks the one-based position before the zero-based one is used to set the
    // field.
    Value result = getUpdatedValue(recordValue, type, iProps, oneBasedIndex, null, assignValue, idx, updateMode, session);
    final int zeroBasedIndex = scalarIndex.getScalarIndexZeroBased();
    recordValue = recordValue.set(session, zeroBasedIndex, result);

    return type.valueOf(recordValue);
  }

  private
  Record getRecordToUpdate(Value value,  PropertyDescriptor[] iProps)
  {
    Record recordValue = (Record)value.getValue();
    // A null value becomes a new record with all-null fields.
    return recordValue == null ? new Record(value.getType(), new Object[iProps.length]) : recordValue;
  }

  private
  Value getUpdatedValue(Record recordValue, Type type, PropertyDescriptor[] iProps, int oneBasedIndex, String friendlyIndex, Value assignValue, Value[] remainingIndices, UpdateMode updateMode, Session session)
      throws InvalidTypeException
  {
    // Valid positions run from 1 to the property count. The error names the string index when one
    // exists; otherwise it uses '#' plus the number, for example '#0' for position 0.
    if ((oneBasedIndex < 1) || (oneBasedIndex > iProps.length))
    {
      String index = (friendlyIndex == null) ? "#" + oneBasedIndex : friendlyIndex;
      throw new TalsatraRuntimeException( ErrorCode.INVALID_INDEX_INTO_TYPE, index, type.getTypeName() );
    }
    final int zeroBasedIndex = oneBasedIndex - 1;
    Type propType = iProps[zeroBasedIndex].getType();
    Type oldType = propType;
    Value compValue = oldType.valueOf(recordValue.getAtIndex(zeroBasedIndex));

    // The nested update runs on the field's own typed value, and the result is cast back to the
    // declared field type.
    Value updated = compValue.update(remainingIndices, assignValue, updateMode, session);

    return oldType.cast(updated, session);
  }

  public static
  Record emptyRecord(final Type type)
  {
    final PropertyDescriptor[] instanceProperties = type.instanceProperties();
    // A type without instance properties gives a zero-length record; otherwise every slot is null.
    final Object[] fieldValues = new Object[instanceProperties != null ? instanceProperties.length : 0];
    return new Record(type, fieldValues);
  }

  @Override
  public
  void toJson(final JsonContext jsonContext, final Writer writer, final Record value, final Type type)
      throws IOException
  {
    // A null record, a record with null storage, or, when the context asks, a record flagged as
    // nil, is written as the literal null.
    if (value == null || value.isStorageValuesNull()
        || jsonContext.isIgnoreOtherDataWhenNilIsTrue() && value.isNull())
    {
      writer.write("null");
      return;
    }
    writer.write('{');

    // The fields are written with the same context and no parent keys; toJsonFields instead
    // switches to the lower-level context.
    toJsonFieldsDirect(false, jsonContext, writer, value, null);
    writer.write('}');
  }

  static
  String disambiguateKey(final String provisionalKey, final Collection<String> parentKeys, final boolean flattenAttributes)
  {
    // Applies only when attributes are flattened: a key the parent already uses gets one '@'
    // prefix. Example: parent keys {id, name} turn attribute key 'id' into '@id', and 'lang' stays
    // 'lang'.
    return flattenAttributes && parentKeys != null && parentKeys.contains(provisionalKey)
            ? DISAMBIGUATE_JSON_KEY + provisionalKey : provisionalKey;
  }

  @Override
  public
  void toJsonFields(final boolean alreadyHasOutputItems, final JsonContext jsonContext, final Writer writer, final Record value, final Type type)
      throws IOException
  {
    // For the null cases that toJson prints as null, nothing at all is written; the caller
    // supplies the braces and any earlier items.
    if (value != null && !value.isStorageValuesNull() && !(jsonContext.isIgnoreOtherDataWhenNilIsTrue() && value.isNull()))
    {
      toJsonFieldsDirect(alreadyHasOutputItems, jsonContext.getLowerLevelContext(), writer, value, null);
    }
  }

  /**
   * A form of {@link #toJsonFields(boolean, JsonContext, Writer, Record, Type)} with no type and direct support for
   * keys processing.
   *
   * @param alreadyHasOutputItems
   * @param jsonContext
   * @param writer
   * @param value
   * @param parentKeys Set of keys used by the parent object to be avoided by any dictionary that is an attribute of
   *                   the parent type.  Can be <code>null</code>
   * @return whether any items have been written, including those written before the call
   * @throws IOException
   */
  public static
  boolean toJsonFieldsDirect(final boolean alreadyHasOutputItems,
                             final JsonContext jsonContext,
                             final Writer writer,
                             final Record value,
                             final KeysOptimized parentKeys)
      throws IOException
  {
    // Tracks whether a comma is needed before the next pair; recursive calls for flattened
    // attributes continue the same count.
    boolean alreadyHasOutputItems_ = alreadyHasOutputItems;

    final KeysOptimized keys = value.keys();
    final int len = keys.size();
    // The per-property nillable flags are read once and indexed by field position.
    Number[] nillableFlagForIprops = value.getType().getXsdNillableFlagForInstanceProperty();
    for (int i = 0; i < len; i++) {
      Type type = value.getType(i);
      final Object elementValue = value.getAtIndex(i);
      // Null fields are left out of the output entirely.
      if(elementValue != null)
      {
        String outputKey = keys.get(i);
        outputKey = disambiguateKey(outputKey, parentKeys, jsonContext.isFlattenAttributes());

        //  Special processing to write the `@attributes` record and `@anyAttribute` dictionary flattened into the parent
        final Storage typeStorage = type.getStorage();
        if (jsonContext.isFlattenAttributes())
        {
          // The @attributes record is written inline, with this record's keys passed as its parent
          // keys, so an attribute named like a sibling field gets an '@' prefix.
          if ("@attributes".equals(outputKey) && typeStorage instanceof StorageRecord)
          {
            // The flatten attributes form of records puts all the record content at the same level as the "normal" parent content
            alreadyHasOutputItems_ = toJsonFieldsDirect(alreadyHasOutputItems_, jsonContext, writer, (Record)elementValue, keys);
            // The attributes record adds no key of its own, so the normal key-and-value write
            // below is skipped.
            continue;
          }
          else if ("@anyAttribute".equals(outputKey) && typeStorage instanceof StorageDictionary)
          {
            // alternate processing for dictionaries following similar rules; use a dictionary-specific implementation.
            // Also pass "parents" of source items, so that flattened dictionaries will be able to avoid ambiguous keys
            alreadyHasOutputItems_ = dictionaryToJsonFieldsDirect(alreadyHasOutputItems_, jsonContext.getLowerLevelContext(), writer, (Dictionary)elementValue, parentKeys, keys);
            // The dictionary is given both the enclosing record's keys and this record's keys, so
            // its entries avoid clashes at both levels.
            continue;
          }
          else if (jsonContext.isSkipAtNil() && "@nil".equals(outputKey)
              && typeStorage instanceof StorageIntegerBoolean && elementValue instanceof Integer && elementValue.equals(0))
          {
            // With skipAtNil, an integer @nil of 0 is left out; any other value is written as
            // usual.
            continue;
          }
        }

        if (alreadyHasOutputItems_) {
          // A comma is written only after an earlier pair, in this call or in the caller.
          writer.write(',');
        }
        boolean variantContentWritten = false;
        // With flattenUnion, a variant field stored as a union is written under the union key
        // whose type equals the variant's actual type, not under the field name. If no union type
        // matches, the field is written the normal way below.
        if (jsonContext.isFlattenUnion()
            && elementValue instanceof Variant
            && typeStorage instanceof StorageUnion
            && !(typeStorage instanceof StorageVariantLocalObject))
        {
          Variant elemntVariant = (Variant)elementValue;
          Type variantType = elemntVariant.getType();

          final String[] unionKeys = type.unionKeys();
          final Type[] unionTypes = type.unionTypes();
          for(int j = 0, l = unionTypes.length; j < l; j++)
          {
            if (Objects.equals(unionTypes[j], variantType))
            {
              StorageString.toJsonWriter(writer, unionKeys[j]);
              writer.write(':');
              // Omit null elements of non-nillable list fields other than xs:list lists
              final boolean omitNull = omitNullElements(variantType, nillableFlagForIprops, i);
              variantType.getStorage().toJsonFieldElement(true, jsonContext.getLowerLevelContext(), writer, elemntVariant.getValue(), variantType, omitNull);
              variantContentWritten = alreadyHasOutputItems_ = true;
              break;
            }
          }
        }

        if (!variantContentWritten)
        {
          StorageString.toJsonWriter(writer, outputKey);
          writer.write(':');
          // Omit null elements of non-nillable list fields other than xs:list lists
          final boolean omitNull = omitNullElements(type, nillableFlagForIprops, i);
          // Variant shortcuts follow the context setting here, while the union branch above always
          // passes true.
          type.getStorage().toJsonFieldElement(jsonContext.isShortcircuitCommonVariants(), jsonContext.getLowerLevelContext(), writer, elementValue, type, omitNull);
          alreadyHasOutputItems_ = true;
        }
      }
    }
    return alreadyHasOutputItems_;
  }

  private static
  boolean omitNullElements(final Type fieldType, final Number[] nillable, final int i)
  {
    // True only when a flag exists for this position, the flag is not 1, and the field is a list
    // other than an xs:list. Example: flag 0 on a list field gives true, while flag 1 or a
    // non-list field gives false. A null or too short flag array gives false.
    if (nillable != null && i < nillable.length)
    {
      final int nillableFlag = nillable[i].intValue();
      if (nillableFlag != 1 && fieldType.isListType() && !fieldType.isXsdList())
      {
        return true;
      }
    }
    return false;
  }

  private static
  String disambiguateDictionaryKey(final String provisionalKey,
                                   final Collection<String> grandparentKeys,
                                   final Collection<String> parentKeys)
  {
    // A dictionary entry that clashes with either the attributes record's keys or the enclosing
    // record's keys gets the two-character prefix. Example: with parent keys {lang} and
    // grandparent keys {id}, 'id' becomes '@@id' and 'x' stays 'x'.
    boolean matchesParent = (parentKeys != null && parentKeys.contains(provisionalKey));
    boolean matchesGrandparent = (grandparentKeys != null && grandparentKeys.contains(provisionalKey));
    return (matchesParent || matchesGrandparent)
           ? DISAMBIGUATE_DICTIONARY_JSON_KEY + provisionalKey
           : provisionalKey;
  }

  private static
  boolean dictionaryToJsonFieldsDirect(final boolean alreadyHasOutputItems,
                                       final JsonContext jsonContext,
                                       final Writer writer,
                                       final Dictionary value,
                                       final Collection<String> grandparentKeys,
                                       final Collection<String> parentKeys)
      throws IOException
  {
    boolean alreadyHasOutputItems_ = alreadyHasOutputItems;

    final KeysOptimized keys = value.keys();
    final int len = keys.size();
    for (int i = 0; i < len; i++)
    {
      final Variant elementValue = value.getValueAtIndex(i);
      // Entries are skipped by the context's null-field rule, and each written value is serialized
      // as a variant.
      if (!jsonContext.isSkipNullField(elementValue))
      {
        final Value type = Type.VARIANT.valueOf(elementValue);

        if (alreadyHasOutputItems_) {
          writer.write(',');
        }
        StorageString.toJsonWriter(writer, disambiguateDictionaryKey(keys.get(i), grandparentKeys, parentKeys));
        if (type != null) {
          writer.write(':');
          type.getType().getStorage().toJsonFieldElement(true, jsonContext, writer, type.getValue(), type.getType(), false);
        } else {
          // Written when wrapping the entry as a variant gives no value.
          writer.write(":null");
        }
        alreadyHasOutputItems_ = true;
      }
    }

    return alreadyHasOutputItems_;
  }

  @Override
  public
  Record fromJson(final Type type, final JsonReader reader) throws IOException
  {
    // The JSON object is first read into an ImmutableDictionary, with KeyToTypeRecord guiding how
    // each key's value is read.
    Object readValue = fromJsonToImmutableDictionary(reader, new KeyToTypeRecord(type), ImmutableDictionary.DEFAULT_KEY_CONFIG);
    // A missing value or JSON null gives a null record.
    if (readValue == null || JsonReader.NULL.equals(readValue))
    {
      return null;
    }
    // Anything other than a JSON object fails with a received-but-expected error.
    if (!(readValue instanceof ImmutableDictionary))
    {
      throw JsonRuntimeException.receivedButExpected(readValue, JsonReader.NULL, ImmutableDictionary.class.getSimpleName());
    }
    final ImmutableDictionary sourceImmutableDictionary = (ImmutableDictionary)readValue;
    // One used-flag per source key is shared by the whole conversion, including the nested
    // @attributes pass, so keys claimed by the record's own fields are not reused by its
    // attributes or its wildcard dictionary.
    final boolean[] sourceKeysUsed = new boolean[sourceImmutableDictionary.keys().size()];

    return fromJson(reader.getJsonConstants(), type, sourceImmutableDictionary, sourceKeysUsed, false);
  }

  @Override
  public
  Record fromJsonFields(final Type type, JsonReader reader, final String excludingPropertyName) throws IOException
  {
    // Reads the object that starts at the reader's next token and leaves out
    // excludingPropertyName.
    final ImmutableDictionary sourceImmutableDictionary = fromBracedJsonToImmutableDictionaryExcluding(reader,
                                                                                reader.next(),
                                                                                new KeyToTypeRecord(type),
                                                                                Dictionary.DEFAULT_KEY_CONFIG,
                                                                                excludingPropertyName);
    // An object with no remaining keys becomes an empty record, with @attributes.@nil set to 0
    // when that rule applies.
    if (sourceImmutableDictionary.size() == 0) return emptyRecordWithAttributes(type);
    final boolean[] sourceKeysUsed = new boolean[sourceImmutableDictionary.keys().size()];

    return fromJson(reader.getJsonConstants(), type, sourceImmutableDictionary, sourceKeysUsed, false);
  }

  private static
  Record emptyRecordWithAttributes(final Type type)
  {
    // When the transform is on and the type has an @attributes field whose type has @nil, the
    // result has all-null fields except an @attributes record that is itself all null apart from
    // @nil = 0. Otherwise a plain all-null record is returned.
    if (FROM_JSON_TRANSFORM_NULL_NIL_AT_TO_NILLABLE_NIL_AT)
    {
      final int attributesIndex = type.getInstancePropertyIndex("@attributes");
      if (attributesIndex >= 0)
      {
        final Type attributesType = type.getInstanceProperties()[attributesIndex].getType();
        final int nilIndex = attributesType.getInstancePropertyIndex("@nil");
        if (nilIndex >= 0)
        {
          final Object[] attributesStorageValues = emptyRecord(attributesType).getFieldStorageValuesAsArray().clone();
          attributesStorageValues[nilIndex] = 0;
          final Record attributesValue = new Record(attributesType, attributesStorageValues);
          final Object[] recordStorageValues = emptyRecord(type).getFieldStorageValuesAsArray().clone();
          recordStorageValues[attributesIndex] = attributesValue;
          return new Record(type, recordStorageValues);
        }
      }
    }
    return emptyRecord(type);
  }

  /**
   * Dump all keys remaining in the source value, except for special keys such as <code>@nil</code>, into an
   * <code>@anyAttribute</code> dictionary.
   *
   * @param sourceImmutableDictionary
   * @param recordStorageValues
   * @param sourceKeysUsed
   * @param anyAttributeType
   * @param anyAttributeIndex
   * @return <code>1</code> if the source record produced a non-null value for the <code>@anyAttribute</code>
   * field, <code>0</code> otherwise
   */
  private
  int fromJsonAnyAttributes(final ImmutableDictionary sourceImmutableDictionary,
                            final Object[] recordStorageValues,
                            final boolean[] sourceKeysUsed,
                            final Type anyAttributeType,
                            final int anyAttributeIndex)
  {
    int outputAnyAttributeIndex = 0;
    // Wildcard attributes are collected only into a dictionary-typed @anyAttribute field.
    if (anyAttributeType != null && anyAttributeType.getStorage() instanceof StorageDictionary)
    {
      final KeysOptimized sourceKeys = sourceImmutableDictionary.keys();
      final int j = sourceKeys.size();

      int sourceUnmatchedKeyCount = 0;
      // First pass: special names such as @nil are marked used without being collected, and the
      // remaining unused keys are counted to size the arrays.
      for (int k = 0; k < j; k++)
      {
        if (!sourceKeysUsed[k])
        {
          final String sourceKeyName = sourceKeys.get(k);
          // Special instance properties are never collected into the dictionary
          if (SPECIAL_INSTANCE_PROPERTIES.contains(sourceKeyName))
            sourceKeysUsed[k] = true;
          else
            ++sourceUnmatchedKeyCount;
        }
      }

      if (sourceUnmatchedKeyCount > 0)
      {
        final String[] keys = new String[sourceUnmatchedKeyCount];
        final Value[] values = new Value[sourceUnmatchedKeyCount];
        int count = 0;
        // Second pass: every still-unused key is copied with its prefix removed. Example: leftover
        // keys {@nil, @@id, extra} give a dictionary {id, extra}.
        for (int k = 0; k < j; k++)
        {
          if (!sourceKeysUsed[k])
          {
            final String sourceKeyName = sourceKeys.get(k);
            values[count] = sourceImmutableDictionary.getValue(sourceKeyName);
            keys[count] = disambiguateKey(sourceKeyName);
            ++count;
          }
        }
        // The dictionary goes into the @anyAttribute slot, and the return value of 1 counts it as
        // a match.
        recordStorageValues[anyAttributeIndex] = StorageDictionary.fromImmutableDictionary(new ImmutableDictionary(keys, values));
        outputAnyAttributeIndex = 1;
      }
    }
    return outputAnyAttributeIndex;
  }

  /**
   * The JSON form of the Dictionary property keys produced by
   * {@link #toJsonFields(boolean, JsonContext, java.io.Writer, Record, Type)} may have a
   * {@link #DISAMBIGUATE_JSON_KEY} or {@link #DISAMBIGUATE_DICTIONARY_JSON_KEY} prefix prepended to the key in order
   * to mitigate ambiguity between dictionary entries and actual property values.  They must be normalized before
   * they are used as dictionary keys.
   *
   * @param inputKey
   * @return If the input key is longer than two characters and starts with {@link #DISAMBIGUATE_DICTIONARY_JSON_KEY},
   * return the key with that prefix removed.
   * Otherwise, if the input key is longer than one character and starts with {@link #DISAMBIGUATE_JSON_KEY},
   * return the key with the first character removed.
   * Otherwise, return the original input argument.
   */
  private static
  String disambiguateKey(final String inputKey)
  {
    final String result;
    // Example: '@@id' becomes 'id' and '@id' becomes 'id'. '@@' is too short for the first branch
    // and becomes '@', and '@' stays '@'.
    if (inputKey.length() > 2 && DISAMBIGUATE_DICTIONARY_JSON_KEY.equals(inputKey.substring(0, 2)))
    {
      result = inputKey.substring(DISAMBIGUATE_DICTIONARY_JSON_KEY.length());
    }
    else if (inputKey.length() > 1 && inputKey.charAt(0) == DISAMBIGUATE_JSON_KEY)
    {
      result = inputKey.substring(1);
    }
    else
    {
      result = inputKey;
    }
    return result;
  }

  private static
  String keyFromProperty(final String propName, final boolean disambiguate)
  {
    String keyName = propName;
    if (disambiguate)
    {
      // Only while reading an attributes record: '@lang' is looked up under 'lang'. @nil,
      // @attributes and @anyAttribute keep their names.
      if (propName.length() > 0 && propName.charAt(0) == DISAMBIGUATE_JSON_KEY
          && !SPECIAL_INSTANCE_PROPERTIES.contains(propName))
      {
        // Strip a DISAMBIGUATE_JSON_KEY prefix that toJson may have added to avoid a conflicting key
        keyName = propName.substring(1);
      }
    }
    return keyName;
  }

  public
  Record fromJson(final JsonConstants jsonConstants,
                  final Type targetType,
                  final ImmutableDictionary sourceImmutableDictionary,
                  final boolean[] sourceKeysUsed,
                  final boolean disambiguate)
  {
    // Builds one record of targetType from the source dictionary and marks each consumed source
    // key in sourceKeysUsed. With disambiguate true it reads an attributes record from the
    // parent's flattened keys and returns null if none of its properties appear.
    final KeysOptimized keys = targetType.keys();
    final int len = keys.size();
    final Object[] recordStorageValues = new Object[len];
    // Position of an '@nil' property of the target type that is missing from the source, for post-processing
    int nilIndex = -1;
    int attributesIndex = -1;
    int anyAttributeIndex = -1;
    int sourceMatchedKeyCount = 0;
    Type attributesType = null;
    Type anyAttributeType = null;
    // Match each target property with a source key; union fields may also match any of their element keys.
    for(int k = 0; k < len; k++)
    {
      final String keyValueString = keyFromProperty(keys.get(k), disambiguate);
      int stage1SourceIndex = sourceImmutableDictionary.getIndex(keyValueString);
      String sourceKey;
      final Type fieldType = targetType.getKeyType(k);
      Label:
      {
        // If a union field's own name is absent, the candidate keys from
        // KeyToTypeRecord.unionElements are tried in order, and the first present one becomes
        // sourceKey. Otherwise sourceKey falls back to the property's own name.
        if (stage1SourceIndex == -1 && fieldType.isUnionType())
        {
          final String[] sourceKeyChoices = KeyToTypeRecord.unionElements(keyValueString);
          for (String sourceKeyChoice : sourceKeyChoices)
          {
            sourceKey = sourceKeyChoice;
            stage1SourceIndex = sourceImmutableDictionary.getIndex(sourceKey);
            if (stage1SourceIndex != -1)
            {
              break Label;
            }
          }
        }
        sourceKey = keyValueString;
      }
      if (stage1SourceIndex != -1) {
        // A source key that is already claimed is left alone, so this field stays null and is not
        // counted.
        if (!sourceKeysUsed[stage1SourceIndex]) {
          ++sourceMatchedKeyCount;
          sourceKeysUsed[stage1SourceIndex] = true;
          Value elemValue = sourceImmutableDictionary.get(sourceKey);
          if (elemValue != null) {
            // The value is kept as is when its type matches, wrapped for a variant field, or cast
            // otherwise.
            recordStorageValues[k] = fieldStorageValueOfType(elemValue, fieldType);
          }
        }
      } else {
        // Unmatched special properties are remembered by position for the post-pass below.
        if ("@attributes".equals(sourceKey)) {
          attributesIndex = k;
          attributesType = fieldType;
        } else if ("@anyAttribute".equals(sourceKey)) {
          anyAttributeIndex = k;
          anyAttributeType = fieldType;
        } else if (disambiguate && "@nil".equals(sourceKey)) {
          nilIndex = k;
        }
        //  Special processing for xsd choice group entries.
        if (fieldType.ixXsdChoiceGroup()) {
          // For an xsd choice group, a sourceKey equal to one of the union keys counts as matched,
          // and the field is filled from the source if a value is found.
          final String[] xl = fieldType.unionKeys();
          for(int x = 0, l = xl.length; x < l; x++) {
            if (sourceKey.equals(xl[x])) {
              ++sourceMatchedKeyCount;
              if (stage1SourceIndex >= 0) {
                sourceKeysUsed[stage1SourceIndex] = true;
              }
              Value elemValue = sourceImmutableDictionary.get(sourceKey);
              if (elemValue != null) {
                recordStorageValues[k] = fieldStorageValueOfType(elemValue, fieldType);
              }
              break;
            }
          }
        }
      }
    }

    // Runs only when some properties stayed unmatched. The type-discriminator key is marked used
    // so it does not land in the wildcard dictionary. Attributes are resolved before the wildcard
    // dictionary, so attribute properties claim keys first, and each step adds 1 when it produced
    // a value.
    if (sourceMatchedKeyCount < len)
    {
      int typeKeyIndex = sourceImmutableDictionary.getIndex(jsonConstants.getTypeKey());
      if (typeKeyIndex >= 0)
      {
        sourceKeysUsed[typeKeyIndex] = true;
      }
      // Some keys not found in the record; check for special '@attributes' and '@anyAttribute' properties.
      sourceMatchedKeyCount += fromJsonAttributes(jsonConstants,
                                                  sourceImmutableDictionary,
                                                  recordStorageValues,
                                                  sourceKeysUsed,
                                                  attributesType,
                                                  attributesIndex);
      sourceMatchedKeyCount += fromJsonAnyAttributes(sourceImmutableDictionary,
                                                     recordStorageValues,
                                                     sourceKeysUsed,
                                                     anyAttributeType,
                                                     anyAttributeIndex);
    }

    // In the nested attributes pass, finding no match at all means the element had no attributes,
    // which is reported to fromJsonAttributes as null.
    if (disambiguate && sourceMatchedKeyCount == 0)
    {
      return null;
    }

    if (FROM_JSON_TRANSFORM_NULL_NIL_AT_TO_NILLABLE_NIL_AT && disambiguate && nilIndex >= 0
        && sourceImmutableDictionary.getIndex("@nil") == -1)
    {
      // If the target type has a boolean `@nil` instance attribute that was missing from JSON input, replace with a 0
      // so it does not force an otherwise unfilled `xsd:element` into XSI nil to match the absence of an XML
      // `xsi:nil` property.
      final Type targetNilType = targetType.getKeyType(nilIndex);
      // Only a boolean-typed @nil is defaulted to 0; other types stay null.
      if (Type.BOOLEAN.equals(targetNilType))
      {
        // Use zero rather than null place nillable="false"
        recordStorageValues[nilIndex] = 0;
      }
    }
    return new Record(targetType, recordStorageValues);
  }

  private
  int fromJsonAttributes(final JsonConstants jsonConstants,
                         final ImmutableDictionary sourceImmutableDictionary,
                         final Object[] recordStorageValues,
                         final boolean[] sourceKeysUsed,
                         final Type attributesType,
                         final int attributesIndex)
  {
    int outputAttributesIndex = 0;
    // Attributes are read only into a record-typed @attributes field; otherwise the slot is left
    // untouched and 0 is returned.
    if (attributesType != null && (attributesType.getStorage() instanceof StorageRecord)) {
      // The attributes are read from the same source keys as the containing object, since toJson writes them
      // flattened into the containing object.
      Record attributesRecord = fromJson(jsonConstants, attributesType, sourceImmutableDictionary, sourceKeysUsed, true);
      // A produced attributes record counts as one match.
      if (attributesRecord != null)
      {
        outputAttributesIndex = 1;
      }
      else if (FROM_JSON_TRANSFORM_NULL_NIL_AT_TO_NILLABLE_NIL_AT)
      {
        // With no matching source keys, an attributes type that has @nil still gets a record that
        // is all null except @nil = 0, and it is counted as a match.
        final int nilIndex = attributesType.getInstancePropertyIndex("@nil");
        if (nilIndex >= 0)
        {
          // If an '@attributes' record has an '@nil' boolean field whose value was absent, set it to a `0` so it does
          // not force an otherwise unfilled `xsd:element` into XSI:NIL.
          final Object[] attributesRecordStorageValues = emptyRecord(attributesType).getFieldStorageValuesAsArray().clone();
          attributesRecordStorageValues[nilIndex] = 0;
          attributesRecord = new Record(attributesType, attributesRecordStorageValues);
          outputAttributesIndex = 1;
        }
      }
      // The slot is set even when attributesRecord is still null.
      recordStorageValues[attributesIndex] = attributesRecord;
    }
    return outputAttributesIndex;
  }

  public
  Record fromJsonWorking(final JsonConstants jsonConstants,
                         final Type targetType,
                         final ImmutableDictionary sourceImmutableDictionary,
                         final boolean[] sourceKeysUsed,
                         final boolean disambiguate)
  {
    // Performs the same matching, attribute resolution and @nil post-processing as fromJson, and
    // marks sourceKeysUsed the same way; its nested attributes step calls fromJson through
    // fromJsonAttributes.
    final KeysOptimized keys = targetType.keys();
    final int len = keys.size();
    final Object[] recordStorageValues = new Object[len];
    // Position of an '@nil' property of the target type that is missing from the source, for post-processing
    int nilIndex = -1;
    int attributesIndex = -1;
    int anyAttributeIndex = -1;
    int sourceMatchedKeyCount = 0;
    Type attributesType = null;
    Type anyAttributeType = null;
    // Match each target property with a source key; union fields may also match any of their element keys.
    for(int k = 0; k < len; k++)
    {
      final String keyValueString = keyFromProperty(keys.get(k), disambiguate);
      int stage1SourceIndex = sourceImmutableDictionary.getIndex(keyValueString);
      String sourceKey;
      final Type fieldType = targetType.getKeyType(k);
      Label:
      {
        if (stage1SourceIndex == -1 && fieldType.isUnionType())
        {
          final String[] sourceKeyChoices = KeyToTypeRecord.unionElements(keyValueString);
          for (String sourceKeyChoice : sourceKeyChoices)
          {
            sourceKey = sourceKeyChoice;
            stage1SourceIndex = sourceImmutableDictionary.getIndex(sourceKey);
            if (stage1SourceIndex != -1)
            {
              break Label;
            }
          }
        }
        sourceKey = keyValueString;
      }
      // A key already claimed leaves the field null and uncounted, as in fromJson.
      if (stage1SourceIndex != -1) {
        if (!sourceKeysUsed[stage1SourceIndex]) {
          ++sourceMatchedKeyCount;
          sourceKeysUsed[stage1SourceIndex] = true;
          Value elemValue = sourceImmutableDictionary.get(sourceKey);
          if (elemValue != null) {
            recordStorageValues[k] = fieldStorageValueOfType(elemValue, fieldType);
          }
        }
      } else {
        if ("@attributes".equals(sourceKey)) {
          attributesIndex = k;
          attributesType = fieldType;
        } else if ("@anyAttribute".equals(sourceKey)) {
          anyAttributeIndex = k;
          anyAttributeType = fieldType;
        } else if (disambiguate && "@nil".equals(sourceKey)) {
          nilIndex = k;
        }
        //  Special processing for xsd choice group entries.
        if (fieldType.ixXsdChoiceGroup()) {
          final String[] xl = fieldType.unionKeys();
          for(int x = 0, l = xl.length; x < l; x++) {
            if (sourceKey.equals(xl[x])) {
              ++sourceMatchedKeyCount;
              if (stage1SourceIndex >= 0) {
                sourceKeysUsed[stage1SourceIndex] = true;
              }
              Value elemValue = sourceImmutableDictionary.get(sourceKey);
              if (elemValue != null) {
                recordStorageValues[k] = fieldStorageValueOfType(elemValue, fieldType);
              }
              break;
            }
          }
        }
      }
    }

    // Runs only when some properties stayed unmatched, and resolves attributes before the wildcard
    // dictionary.
    if (sourceMatchedKeyCount < len)
    {
      int typeKeyIndex = sourceImmutableDictionary.getIndex(jsonConstants.getTypeKey());
      if (typeKeyIndex >= 0)
      {
        sourceKeysUsed[typeKeyIndex] = true;
      }
      // Some keys not found in the record; check for special '@attributes' and '@anyAttribute' properties.
      sourceMatchedKeyCount += fromJsonAttributes(jsonConstants,
                                                  sourceImmutableDictionary,
                                                  recordStorageValues,
                                                  sourceKeysUsed,
                                                  attributesType,
                                                  attributesIndex);
      sourceMatchedKeyCount += fromJsonAnyAttributes(sourceImmutableDictionary,
                                                     recordStorageValues,
                                                     sourceKeysUsed,
                                                     anyAttributeType,
                                                     anyAttributeIndex);
    }

    if (disambiguate && sourceMatchedKeyCount == 0)
    {
      return null;
    }

    if (FROM_JSON_TRANSFORM_NULL_NIL_AT_TO_NILLABLE_NIL_AT && disambiguate && nilIndex >= 0
        && sourceImmutableDictionary.getIndex("@nil") == -1)
    {
      // If the target type has a boolean `@nil` instance attribute that was missing from JSON input, replace with a 0
      // so it does not force an otherwise unfilled `xsd:element` into XSI nil to match the absence of an XML
      // `xsi:nil` property.
      final Type targetNilType = targetType.getKeyType(nilIndex);
      if (Type.BOOLEAN.equals(targetNilType))
      {
        // Use zero rather than null place nillable="false"
        recordStorageValues[nilIndex] = 0;
      }
    }
    return new Record(targetType, recordStorageValues);
  }

  private static
  Object fieldStorageValueOfType(final Value propertyValue, final Type fieldType)
  {
    // A value whose type equals the field type is stored directly. A VARIANT field wraps the whole
    // value, keeping its type. Any other field type is cast with the default session.
    if (propertyValue.getType().equals(fieldType))
    {
      return propertyValue.getValue();
    }
    else if (Type.VARIANT.equals(fieldType))
    {
      return new Variant(propertyValue);
    }
    else
    {
      return fieldType.castStorage(propertyValue, DefaultSession.getDefaultSession());
    }
  }

  @Override public
  KeysValues asKeysValues(final Record value, final boolean visibleOnly)
  {
    // A null record gives null; otherwise the keys and field values are returned in the same
    // order.
    if (value == null) return null;
    return new KeysValues(value.keys().getKeys(), value.getFields());
  }

  @Override
  public
  Value<Record> fromKeysValuesInto(final String[] keys, final Value[] values, final Type type, final Session session)
  {
    // A null key or value array gives the type's null value.
    if (keys == null || values == null)
    {
      return type.valueOf(null);
    }
    final Object[] newFieldValues = new Object[type.getKeyLength()];
    for (int i = 0, len = keys.length; i < len; i++)
    {
      // Keys are matched case-sensitively. Unknown keys and null values are skipped, leaving those
      // fields null, and a repeated key keeps its last value.
      int keyIndex = type.getKeyIndexCaseSensitiveOr(keys[i], -1);
      if (keyIndex >= 0)
      {
        final Type keyType = type.getKeyType(keyIndex);
        final Value keyValue = values[i];
        if (keyValue != null)
        {
          // A value whose type differs from the field type is cast with the given session.
          newFieldValues[keyIndex] = keyType.equals(keyValue.getType())? keyValue.getValue(): keyType.castStorage(
                  keyValue, session);
        }
      }
    }
    return type.valueOf(new Record(type, newFieldValues));
  }

  @Override
  protected
  LensLevel lensInto(final Lens lensInto,
                     final Type lensIntoContainingType,
                     final Select.SelectIndex requestedIndex,
                     final DataProtocolKey key)
  {
    KeysOptimized keys = lensIntoContainingType.keys();

    final Object requestedIndexValue = requestedIndex.getIndexValue().getValue();
    // A null index cannot choose a field and is rejected.
    if (requestedIndexValue == null)
    {
      throw new DataProtocolRuntimeException("Invalid null request key CDT type [" + lensIntoContainingType + "]");
    }
    requireLensLevelNotNull(lensInto.getDataProtocol(), key, lensIntoContainingType);

    if (requestedIndexValue instanceof String)
    {
      final String requestedIndexString = (String)requestedIndexValue;

      // The name is looked up with KeysOptimized.indexOf. Unlike the piecemeal paths, an unknown
      // name throws instead of being skipped.
      final int keyIndex = keys.indexOf(requestedIndexString);
      if (keyIndex == -1)
      {
        throw new DataProtocolRuntimeException("Invalid key [" + requestedIndexString + "] for CDT type [" + lensIntoContainingType + "]");
      }
      else
      {
        final Type keyType = lensIntoContainingType.getKeyType(keyIndex);
        if (keyType == null)
        {
          throw new DataProtocolRuntimeException("Invalid null CDT key type for CDT type [" + lensIntoContainingType + "]");
        }
        return new LensLevelKey<String>(requestedIndexString, keyType, key.appendField(requestedIndexString));
      }
    }
    else if (requestedIndexValue instanceof String[])
    {
      // Treat each string in the list of strings like a string-valued index
      final String[] stringArray = (String[])requestedIndexValue;
      // A list of names becomes a key vector with one entry per listed name.
      return lensInto(lensInto, lensIntoContainingType, stringArray, key);
    }
    else
    {
      throw new DataProtocolRuntimeException("Invalid key type [" + requestedIndexValue.getClass().getSimpleName() +
                                             "] for CDT type [" + lensIntoContainingType +
                                             "]; expected String or list of String");
    }
  }

  @Override
  protected
  LensLevelKeyVector lensAllInto(final Lens lensInto, final Type lensIntoContainingType, final DataProtocolKey key)
  {
    requireLensLevelNotNull(lensInto.getDataProtocol(), key, lensIntoContainingType);
    // Treat each key of the type like a string-valued index
    final KeysOptimized keys = lensIntoContainingType.keys();
    // Lenses every key in type order, as if all of them had been listed in a String[] index.
    return lensInto(lensInto, lensIntoContainingType, keys.getKeys(), key);
  }

  private
  LensLevelKeyVector lensInto(final Lens lensInto, final Type lensIntoContainingType, final String[] stringArray, final DataProtocolKey key)
  {
    final KeysOptimized keys = lensIntoContainingType.keys();
    final int len = stringArray.length;
    final Type[] targetTypeComponents = new Type[len];
    final DataProtocolKey[] targetKeys = new DataProtocolKey[len];
    // The three arrays are parallel: position i holds the name, its field type and the key with
    // that field appended. Any unknown name aborts the whole vector.
    for (int i=0; i<len; i++)
    {
      int keyIndex = keys.indexOf(stringArray[i]);
      if (keyIndex == -1)
      {
        throw new DataProtocolRuntimeException("Invalid key [" + stringArray[i] + "] for CDT type [" + lensIntoContainingType + "]");
      }
      targetTypeComponents[i] = lensIntoContainingType.getKeyType(keyIndex);
      targetKeys[i] = key.appendField(stringArray[i]);
    }
    return new LensLevelKeyVector(stringArray, targetTypeComponents, targetKeys);
  }

  @Override
  public
  boolean isFieldAddressable()
  {
    return true;
  }

  @Override
  public final boolean isRecord()
  {
    return true;
  }

}
