/*
 * Converts, serializes and selects through RecordField references, each built from an object
 * property, an object and a relationship path. Strings from typed storage, plain values and JSON
 * are all decoded by LiteralObjectReferencePropertyEncoder.decodeUuid and rebuilt through the
 * literal storage type factory of EvaluationEnvironment. JSON output writes the reference's
 * asParameter form as a string. A select resolves its first index to a property of the reference,
 * or to a special property, and applies the remaining indices to the result. getInstance returns
 * one static instance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.RecordField;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageRecordField extends StorageLiteralObjectReference<RecordField> {
  /**
   * Every non-null reference counts as this fixed weight, regardless of its content.
   */
  private static final int MEMORY_WEIGHT = 1;

  private static final Logger LOG = LoggerFactory.getLogger(StorageRecordField.class);

  private static final StorageRecordField INSTANCE = new StorageRecordField();

  public static StorageRecordField getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordField> getStorageClass() {
    return RecordField.class;
  }

  @Override
  public boolean isInstance(Object value) {
    return value instanceof RecordField;
  }

  @Override
  public RecordField[] newArray(int length) {
    return new RecordField[length];
  }

  @Override
  public RecordField toTypedValueStorage(Type<RecordField> type, Object storageValue) {

    if (storageValue == null) {
      return null;
    }
    // Only existing RecordField objects are accepted; any other non-null storage, strings
    // included, raises StorageConversionException.
    if (storageValue instanceof RecordField) {
      return (RecordField) storageValue;
    }
    throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
  }

  @Override
  public RecordField fromTypedValueStorage(Type<RecordField> type, Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }
    if (typedValueStorage instanceof String) {
      // Every occurrence of the record-field prefix is removed before decoding; a string that is
      // empty after that removal becomes null rather than being decoded.
      String encodedData = ((String) typedValueStorage).replace(LiteralObjectReference.RECORD_FIELD_PREFIX, "");
      if (encodedData.isEmpty()) {
        return null;
      }
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decoded =
          LiteralObjectReferencePropertyEncoder.decodeUuid(encodedData);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordField(
          decoded.getObjectPropertyUuid(), decoded.getObjectUuid(), decoded.getRelationshipPath());
    }
    if (typedValueStorage instanceof RecordField) {
      return (RecordField) typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object asParameter(final Type type, final Object storageValue) {
    if (storageValue == null) {
      return null;
    } else {
      RecordField record = (RecordField) storageValue;
      return record.asParameter();
    }
  }

  @Override
  public RecordField storageValueOf(Type type, Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof RecordField) {
      return (RecordField) value;
    }
    // Unlike fromTypedValueStorage, the string is decoded as it is, without removing the
    // record-field prefix.
    if (value instanceof String) {
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decoded =
          LiteralObjectReferencePropertyEncoder.decodeUuid((String) value);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordField(
          decoded.getObjectPropertyUuid(),
          decoded.getObjectUuid(),
          decoded.getRelationshipPath());
    }
    throw storageValueOfError(type, value);
  }

  /**
   * Needs at least one index, since indices[0] is read unchecked. The first index picks a property
   * of the reference, or a special property when it starts with an underscore, and the rest are
   * applied to what that returns.
   */
  @Override
  protected Value doSelect(
      Value<RecordField> self,
      Select.SelectIndex[] indices,
      Value defaultValue,
      Session session,
      boolean isInsideSysRule) {
    // In special case where we're selecting ui on a record field we need to throw an exception
    if (indices[0].getIndexValue().getValue() != null && "ui".equals(
        indices[0].getIndexValue().getValue())) {
      // A first index equal to "ui" is rejected before any other check, even when the value is
      // null.
      throw new TalsatraRuntimeException(ErrorCode.RECORD_FIELD_METADATA_MISSING_INTERFACE);
    }

    if (!isInsideSysRule) {
      // Outside system rules the inherited select runs first, for its effects only; its result is
      // not used.
      super.doSelect(self, indices, defaultValue, session, isInsideSysRule);
    }

    // A null reference yields the default value when one is given, otherwise a Type.NULL value,
    // without reading the remaining indices.
    if (self.isNull()) {
      if (defaultValue == null) {
        return Type.NULL.valueOf(null);
      } else {
        return defaultValue;
      }
    }

    RecordField recordFieldValue = self.getValue();
    String index = indices[0].getIndexValue().toString();

    boolean customSelectOnRecordProperty = index.startsWith("_");
    // Underscore-prefixed names are allowed with any index type; all other names need dot
    // indexing.
    if (indices[0].getIndexType() != Select.SelectIndex.IndexType.DOT && !customSelectOnRecordProperty) {
      throw new UnsupportedOperationException("Record Fields can only be indexed into using dot indexing");
    }

    // Copies every index after the first into a new array of length indices.length - 1, so a
    // single index leaves an empty remainder.
    Select.SelectIndex[] remainderIndices = PortableArrayUtils.removeAtIndexInto(indices, 0,
        new Select.SelectIndex[indices.length - 1]);
    if (customSelectOnRecordProperty) {
      return doSelect_fromSpecialProperties(self, index, remainderIndices, defaultValue, session,
          isInsideSysRule);
    } else {
      Value<?> subResult = null;
      try {
        subResult = recordFieldValue.getProperty(index).select(remainderIndices, defaultValue, session,
            isInsideSysRule);
      } catch (IllegalArgumentException e) {
        // When the property lookup or its select throws IllegalArgumentException, a supplied
        // default is signalled as the fallback before the exception is rethrown.
        Storage.FallbackToDefault.signalIfNotNull(defaultValue);
        throw e;
      }
      return subResult;
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream out, Type<RecordField> type, RecordField storageValue) {
    // Only the hash code is written, so two references with equal hash codes produce the same
    // bytes.
    out.writeInt(storageValue.hashCode());
  }

  @Override
  public void toJson(
      final JsonContext jsonContext,
      final Writer writer,
      final RecordField storageValue,
      final Type type)
      throws IOException {
    if (storageValue == null) {
      writer.write("null");
    } else {
      // fromJson reads this string back through decodeUuid without removing any prefix.
      StorageString.toJsonWriter(writer, storageValue.asParameter());
    }
  }

  @Override
  public RecordField fromJson(final Type targetType, final JsonReader reader) throws IOException {
    // When nextString returns null, the result is a null reference.
    String json = reader.nextString();
    if (json == null) {
      return null;
    }
    LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decoded =
        LiteralObjectReferencePropertyEncoder.decodeUuid(json);
    return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordField(
        decoded.getObjectPropertyUuid(), decoded.getObjectUuid(), decoded.getRelationshipPath());
  }

  @Override
  public RecordField deepCopyOf(RecordField storageValue) {
    // References are shared, not copied, so the copy is the same object.
    return storageValue;
  }

  @Override
  public StorageArray getArrayStorage() {
    return null;
  }

  @Override
  public long getMemoryWeight(final RecordField storageValue) {
    return (storageValue == null) ? 0 : MEMORY_WEIGHT;
  }
}
