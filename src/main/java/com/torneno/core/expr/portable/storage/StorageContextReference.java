/*
 * Handles values that refer to data through a Referable. Most operations dereference the reference
 * and delegate to the resulting Value, so bytes, JSON output and piecemeal writes describe the
 * target, not the reference. Selection composes the first index into a new Referable and continues
 * on a fresh CONTEXT_REFERENCE value with the remaining indexes. JSON input accepts only the null
 * keyword. The singleton is paired with StorageContextReferenceArray through getArrayStorage.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.Referable;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Optional;

public final class StorageContextReference extends StorageAtom<Referable> {
  private static final int MEMORY_WEIGHT = 1;
  private static final long serialVersionUID = 1L;

  private static final StorageContextReference INSTANCE = new StorageContextReference();
  static final ContextReference[] EMPTY_ARRAY = new ContextReference[0];

  private StorageContextReference() {}

  public static StorageContextReference getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageContextReferenceArray getArrayStorage() {
    return StorageContextReferenceArray.getInstance();
  }

  @Override
  public Class getStorageClass() {
    return ContextReference.class;
  }

  @Override
  public boolean isInstance(Object v) {
    return (v instanceof ContextReference);
  }

  @Override
  public Referable[] newArray(int length) {
    // The array is created as ContextReference[] although it is typed Referable[], so storing a
    // Referable of another class into it raises ArrayStoreException.
    return (length != 0) ? new ContextReference[length] : EMPTY_ARRAY;
  }

  /**
   * Only Referable inputs pass through. Anything else becomes null instead of an error, and
   * toTypedValueStorage below behaves the same way.
   */
  @Override
  public Referable fromTypedValueStorage(Type<Referable> expectedType, Object typedValueStorage) {
    if (typedValueStorage instanceof Referable) {
      return (Referable) typedValueStorage;
    } else {
      return null;
    }
  }

  @Override
  public Referable toTypedValueStorage(Type<Referable> type, Object storage) {
    if (storage instanceof Referable) {
      return (Referable) storage;
    }
    return null;
  }

  /**
   * Consumes one index per call. For example, with indexes [a, b], a is composed into the
   * reference, the result is wrapped as a CONTEXT_REFERENCE whose context comes from the composed
   * Referable, and b is selected on that value. indexes must be non-empty, because indexes[0] is
   * read unconditionally.
   */
  @Override
  protected Value doSelect(Value<Referable> value, Select.SelectIndex[] indexes, Value defaultMaybe, Session session,
      boolean isInsideSysRule) {
    final Referable v = value.getValue();
    final Value i0 = indexes[0].getIndexValue();
    Select.SelectIndex[] shiftedIndexes = PortableArrayUtils.removeAtIndexInto(indexes, 0,
        new Select.SelectIndex[indexes.length - 1]);
    Referable shiftedValue = Select.SelectReferable.composeReferable(v, isInsideSysRule, new Value[]{i0});
    Value contextValue = Type.CONTEXT_REFERENCE
        .valueOf(new ContextReference(shiftedValue, shiftedValue.getContext()));
    return contextValue.select(shiftedIndexes, defaultMaybe, session, isInsideSysRule);
  }

  @Override
  public Optional<Type> getNonSerializableType(Referable value, Type<Referable> type) {
    // Reports CONTEXT_REFERENCE as the non-serializable type for every value, whatever it refers
    // to.
    return Optional.of(Type.CONTEXT_REFERENCE);
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream output, Type<Referable> type, Referable value) {
    // Writes the bytes of the dereferenced target, not anything identifying the reference itself.
    // The value must be non-null.
    Value.writeBytes(output, value.dereference());
  }

  @Override
  public void toJson(JsonContext ctx, Writer w, Referable value, Type type) throws IOException {
    if (value == null) {
      w.write("null");
    } else {
      // The target value serializes itself with the same context.
      value.dereference().toJson(ctx, w);
    }
  }

  @Override
  public final Referable fromJson(Type type, JsonReader reader) throws IOException {
    // Reads only the null keyword and returns null in every case, so a non-null reference cannot
    // be rebuilt from JSON here.
    reader.expectKeyword(JsonReader.NULL);
    return null;
  }

  @Override
  public <PT> void insertPiecemeal(WriteDataProtocol writeDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key, Type<PT> javaType, Type castTo,
      PT toWrite, AnnotationList metadata) {
    // A null input and a reference that dereferences to null are both written through the
    // superclass as a NULL-typed null. Both of these cases also pass Type.NULL as the cast type,
    // whereas updatePiecemeal keeps castTo. Otherwise the target value writes itself under the
    // same key with castTo and metadata.
    if (toWrite == null) {
      super.insertPiecemeal(writeDataProtocol, keyPrefs, key, Type.NULL, Type.NULL, null, metadata);
    } else {
      Referable value = (Referable) toWrite;
      Value derefed = value.dereference();
      if (derefed == null) {
        super.insertPiecemeal(writeDataProtocol, keyPrefs, key, Type.NULL, Type.NULL, null, metadata);
      } else {
        derefed.insertPiecemeal(writeDataProtocol, key, keyPrefs, castTo, metadata);
      }
    }
  }

  @Override
  public <PT> void updatePiecemeal(WriteDataProtocol writeDataProtocol, KeyPrefs keyPrefs, DataProtocolKey key, Type<PT> jType, Type castTo,
      PT value, AnnotationList annotations, Lex.Token op, Session session) {
    // Follows the same three-way split as insertPiecemeal, and forwards the operator token and
    // session to the target's updatePiecemeal.
    if (value == null) {
      super.updatePiecemeal(writeDataProtocol, keyPrefs, key, Type.NULL, castTo, null, annotations, op, session);
    } else {
      Referable ref = (Referable) value;
      Value derefed = ref.dereference();
      if (derefed == null) {
        super.updatePiecemeal(writeDataProtocol, keyPrefs, key, Type.NULL, castTo, null, annotations, op, session);
      } else {
        derefed.updatePiecemeal(writeDataProtocol, key, keyPrefs, castTo, annotations, op, session);
      }
    }
  }

  @Override
  public Referable deepCopyOf(Referable v) {
    // The reference is shared rather than copied, and the data it points to is not duplicated
    // either.
    return v;
  }

  @Override
  public long getMemoryWeight(Referable storageValue) {
    // Null weighs 0. Any non-null reference weighs a flat MEMORY_WEIGHT, regardless of how large
    // its target is.
    return (storageValue == null) ? 0l : MEMORY_WEIGHT;
  }

  @Override
  public boolean isLValueContextReferenceType() {
    return Boolean.TRUE;
  }
}
