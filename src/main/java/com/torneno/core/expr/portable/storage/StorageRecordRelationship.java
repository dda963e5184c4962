/*
 * Converts record relationship references to and from their outside forms: prefixed strings,
 * encoded uuid strings and JSON strings. Strings are decoded with
 * LiteralObjectReferencePropertyEncoder, and the reference is built by the literal storage type
 * factory. The same three decoded parts feed the factory in fromTypedValueStorage, storageValueOf
 * and fromJson. Selection allows only dot indexing or underscore special properties. Byte hashing
 * writes only the reference's hashCode. No array storage is offered.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.LiteralObjectReferencePropertyEncoder.DecodedObjectProperty;
import com.torneno.core.data.RecordRelationshipReference;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.expr.tree.Select.SelectIndex.IndexType;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Storage class for literal record relationship references.
 */
public class StorageRecordRelationship extends StorageLiteralObjectReference<RecordRelationshipReference> {
  /**
   * Each non-null reference weighs 1 and a null reference weighs 0 in getMemoryWeight.
   */
  private final static int MEMORY_WEIGHT = 1;
  private final static Logger LOG = LoggerFactory.getLogger(StorageRecordRelationship.class);
  private static final StorageRecordRelationship INSTANCE = new StorageRecordRelationship();

  public static StorageRecordRelationship getInstance(){
    return INSTANCE;
  }

  @Override
  public Class<RecordRelationshipReference> getStorageClass() {
    return RecordRelationshipReference.class;
  }

  @Override
  public boolean isInstance(final Object storageValue) {
    return storageValue instanceof RecordRelationshipReference;
  }

  @Override
  public RecordRelationshipReference[] newArray(final int size) {
    return new RecordRelationshipReference[size];
  }

  @Override
  public RecordRelationshipReference toTypedValueStorage(final Type<RecordRelationshipReference> typeOf, final Object nativeStorage) {
    if (nativeStorage == null) return null;
    if (nativeStorage instanceof RecordRelationshipReference) {
      return (RecordRelationshipReference) nativeStorage;
    }
    // Any object other than null or a reference fails the conversion, and the message names its
    // class.
    throw new StorageConversionException("Unhandled storage type: " + nativeStorage.getClass());
  }

  @Override
  public RecordRelationshipReference fromTypedValueStorage(final Type<RecordRelationshipReference> typeOf, final Object externalStorage) {
    if (externalStorage == null) return null;
    if (externalStorage instanceof String) {
      // replace removes every occurrence of the prefix, not just a leading one. A string that is
      // only the prefix becomes empty and yields null.
      String inputRecordRelationRef = ((String) externalStorage).replace(LiteralObjectReference.RECORD_RELATIONSHIP_PREFIX, "");
      if (inputRecordRelationRef.isEmpty()) return null;
      // The object-property uuid, object uuid and relationship path decoded here are passed to the
      // factory in that order.
      DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid(inputRecordRelationRef);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordRelationship(decodedObjectProperty.getObjectPropertyUuid(),
          decodedObjectProperty.getObjectUuid(), decodedObjectProperty.getRelationshipPath());
    }
    if (externalStorage instanceof RecordRelationshipReference) {
      return (RecordRelationshipReference) externalStorage;
    }
    throw new StorageConversionException("Unhandled storage type: " + externalStorage);
  }

  @Override
  public Object asParameter(final Type typeOf, final Object nativeStorage) {
    return nativeStorage == null ? null : ((RecordRelationshipReference) nativeStorage).asParameter();
  }

  @Override
  public RecordRelationshipReference storageValueOf(final Type t, final Object value) {
    if (value == null) return null;
    if (value instanceof RecordRelationshipReference) {
      return (RecordRelationshipReference) value;
    }
    // Unlike fromTypedValueStorage, no prefix is stripped here; the whole string is decoded
    // directly.
    if (value instanceof String) {
      DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid((String) value);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordRelationship(decodedObjectProperty.getObjectPropertyUuid(),
          decodedObjectProperty.getObjectUuid(), decodedObjectProperty.getRelationshipPath());
    }
    throw storageValueOfError(t, value);
  }

  @Override
  protected Value doSelect(Value<RecordRelationshipReference> operand, final Select.SelectIndex[] indices, Value def,
      final Session session, final boolean isInsideSysRule) {
    if (!isInsideSysRule) {
      // Outside system rules the superclass select runs first, and its return value is not used.
      super.doSelect(operand, indices, def, session, isInsideSysRule);
    }

    if (operand.isNull()) {
      // A null operand yields the default if one was given, otherwise a typed null.
      return def == null ? Type.NULL.valueOf(null) : def;
    }

    RecordRelationshipReference relationshipReference = operand.getValue();
    final Select.SelectIndex currentIndex = indices[0];
    final String indexAsString = currentIndex.getIndexValue().toString();
    boolean isSpecialProperty = indexAsString.startsWith("_");

    // Only dot indexing or special underscore properties are allowed
    if (currentIndex.getIndexType() != IndexType.DOT && isSpecialProperty == false) {
      // Bracket indexing with an ordinary name is rejected; underscore names are allowed under any
      // index type.
      throw new UnsupportedOperationException("Record relationships can only be indexed into using dot indexing");
    }

    final Select.SelectIndex[] remainingIndices =
        PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);
    if (isSpecialProperty) {
      // Special properties read from the reference itself, and the remaining indices are passed
      // along with them.
      return doSelect_fromSpecialProperties(operand, indexAsString, remainingIndices, def, session, isInsideSysRule);
    }

    try {
      Value selectedValue = relationshipReference.getProperty(indexAsString);
      return selectedValue.select(remainingIndices, def, session, isInsideSysRule);

    } catch (IllegalArgumentException e) {
      // When a default exists, it is handed to FallbackToDefault before the exception is rethrown.
      Storage.FallbackToDefault.signalIfNotNull(def);
      throw e;
    }

  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream byteStream, final Type<RecordRelationshipReference> expressionType, final RecordRelationshipReference valuePortable) {
    // Only the hashCode is written, so two references with equal hash codes produce the same
    // bytes.
    int hashCodeValue = valuePortable.hashCode();
    byteStream.writeInt(hashCodeValue);
  }

  @Override
  public void toJson(final JsonContext context, final Writer writer, final RecordRelationshipReference portable, final Type type) 
      throws IOException {
    if (portable == null) {
      writer.write("null");
    } else { 
      // Writes the reference's parameter form as a JSON string, and a null reference as the JSON
      // literal null.
      StorageString.toJsonWriter(writer, portable.asParameter());
    }
  }

  @Override
  public RecordRelationshipReference fromJson(final Type type, final JsonReader reader) 
      throws IOException {
    String uuidString = reader.nextString();
    // A null string from the reader gives a null reference; otherwise it is decoded the same way
    // as in storageValueOf.
    if (uuidString == null) {
      return null;
    }
    
    DecodedObjectProperty decodedObjectProperty = LiteralObjectReferencePropertyEncoder.decodeUuid(uuidString);
    return EvaluationEnvironment.getLiteralStorageTypeFactory().createRecordRelationship(decodedObjectProperty.getObjectPropertyUuid(),
        decodedObjectProperty.getObjectUuid(), decodedObjectProperty.getRelationshipPath());
  }

  @Override
  public RecordRelationshipReference deepCopyOf(RecordRelationshipReference o) {
    // returned as is, no copy is made
    return o;
  }
  
  @Override
  public StorageArray getArrayStorage() {
    // Returning null means this storage provides no list form of relationships.
    return null; // Can't have a list of record relationships
  }

  @Override
  public long getMemoryWeight(final RecordRelationshipReference storageValue) {
    return storageValue == null ? 0 : MEMORY_WEIGHT;
  }
}
