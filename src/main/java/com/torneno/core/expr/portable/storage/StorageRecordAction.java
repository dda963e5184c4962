/*
 * Converts record actions between the object, an encoded string, query parameters and JSON, and
 * resolves property selection on them. Encoded strings are split by
 * LiteralObjectReferencePropertyEncoder.decodeUuid into an object-property UUID and an object
 * UUID, and the literal storage type factory builds the RecordAction from the two.
 * fromTypedValueStorage, storageValueOf and fromJson all repeat this decode-then-create sequence.
 * Typed-value storage keeps the RecordAction object itself, and no array storage is provided.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.RecordAction;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;

public class StorageRecordAction extends StorageLiteralObjectReference<RecordAction> {

  private static final int MEMORY_WEIGHT = 1;
  private static final StorageRecordAction INSTANCE = new StorageRecordAction();

  public static StorageRecordAction getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<RecordAction> getStorageClass() {
    return RecordAction.class;
  }

  @Override
  public boolean isInstance(Object o) {
    return o instanceof RecordAction;
  }

  @Override
  public RecordAction[] newArray(int size) {
    // A new array is allocated for every size, including 0; a negative size throws
    // NegativeArraySizeException.
    return new RecordAction[size];
  }

  @Override
  public RecordAction toTypedValueStorage(Type<RecordAction> expectedType, Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    // Only the object itself is accepted here, so strings throw, although fromTypedValueStorage
    // does accept strings.
    if (storageValue instanceof RecordAction) {
      return (RecordAction)storageValue;
    }
    throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
  }

  @Override
  public RecordAction fromTypedValueStorage(Type<RecordAction> expectedType, Object typedValueStorage) {
    if (typedValueStorage == null) {
      return null;
    }
    if (typedValueStorage instanceof String) {
      // An empty string means "no action" and yields null.
      if ("".equals(typedValueStorage)) {
        return null;
      }
      // The factory takes the property UUID first, then the object UUID.
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid((String)typedValueStorage);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordAction(
          decodedObjectProperty.getObjectPropertyUuid(),
          decodedObjectProperty.getObjectUuid()
      );
    }
    if (typedValueStorage instanceof RecordAction) {
      return (RecordAction)typedValueStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + typedValueStorage);
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if (storageValue == null){
      return null;
    }
    // The parameter form comes from RecordAction.asParameter, and toJson writes the same string.
    return  ((RecordAction)storageValue).asParameter();
  }

  @Override
  public RecordAction storageValueOf(Type expectedType, Object value) {
    if (value == null) return null;
    if (value instanceof RecordAction) return (RecordAction)value;
    // Unlike fromTypedValueStorage, an empty string is not turned into null but goes to
    // decodeUuid.
    if (!(value instanceof String)) throw storageValueOfError(expectedType, value);
    LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid((String)value);
    return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordAction(
        decodedObjectProperty.getObjectPropertyUuid(),
        decodedObjectProperty.getObjectUuid()
    );
  }

  @Override
  protected Value doSelect(Value<RecordAction> value, Select.SelectIndex[] indices, Value defaultValue, Session session, boolean isInsideSysRule) {
    if (!isInsideSysRule) {
      super.doSelect(value, indices, defaultValue, session, isInsideSysRule);
    }

    if (value.isNull()) {
      // Selecting from a null action gives the caller's default, or a NULL-typed null when none
      // was supplied.
      return defaultValue == null ? Type.NULL.valueOf(null) : defaultValue;
    }

    RecordAction recordAction = value.getValue();
    String s = indices[0].getIndexValue().toString();
    boolean startWithUnderscore = s.startsWith("_");
    // As with portals, underscore names are allowed with any index type, and all other names need
    // a DOT index.
    if (indices[0].getIndexType() == Select.SelectIndex.IndexType.DOT || startWithUnderscore) {
      Select.SelectIndex[] remainingIndices = PortableArrayUtils.removeAtIndexInto(indices, 0,
          new Select.SelectIndex[indices.length - 1]);
      if (startWithUnderscore) {
        return doSelect_fromSpecialProperties(value, s, remainingIndices, defaultValue, session, isInsideSysRule);
      }
      try {
        // Any name is resolved through getProperty, and the remaining indices are applied to the
        // result; an IllegalArgumentException from either step is caught below.
        return recordAction.getProperty(s).select(remainingIndices, defaultValue, session, isInsideSysRule);
      } catch (IllegalArgumentException iae) {
        //An invalid property falls back to the default value, if one was given
        Storage.FallbackToDefault.signalIfNotNull(defaultValue);
        throw iae;
      }
    } else {
      throw new UnsupportedOperationException("Record Actions can only be indexed into using dot indexing");
    }

  }

  @Override
  public StorageArray getArrayStorage() {
    // Returns null, so this type supplies no array storage.
    return null;
  }

  @Override
  public long getMemoryWeight(final RecordAction storageValue) {
    return storageValue == null ? 0 : MEMORY_WEIGHT;
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream outputStream, Type<RecordAction> type, RecordAction value) {
      // Only the value's hash code is written, not its UUIDs.
      outputStream.writeInt(value.hashCode());
  }

  @Override
  public void toJson(final JsonContext jsonContext, final Writer writer, final RecordAction value, final Type type)
      throws IOException {
    if (value == null) {
      writer.write("null");
    } else {
      // The JSON string is the asParameter form, which fromJson reads back through decodeUuid.
      StorageString.toJsonWriter(writer, value.asParameter());
    }
  }

  @Override
  public RecordAction fromJson(final Type type, final JsonReader reader)
      throws IOException {
    // A null string gives null; an empty string is not special-cased and goes to decodeUuid.
    String s = reader.nextString();
    if (s == null) {
      return null;
    }
    LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid(s);
    return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordAction(
        decodedObjectProperty.getObjectPropertyUuid(),
        decodedObjectProperty.getObjectUuid()
    );
  }
}
