/*
 * Stores data pointers, which this code handles as text through value(): bytes and JSON carry that
 * string, and strings read back become RawDataPointer instances. Typed-value conversion passes
 * DataPointer objects through unchanged. A String is accepted only when it comes from typed-value
 * storage, and any other class is rejected through toDataPointer. A single instance is shared and
 * paired with StorageDataPointerArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataPointer;
import com.torneno.core.expr.portable.dataprotocol.RawDataPointer;
import com.torneno.core.util.ByteProcessingOutputStream;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class StorageDataPointer extends StorageAtom<DataPointer> {
  private static final long serialVersionUID = 1L;

  private static final StorageDataPointer INSTANCE = new StorageDataPointer();
  private static final DataPointer[] EMPTY_ARRAY = new DataPointer[0];
  private StorageDataPointer() {}

  public static StorageDataPointer getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageDataPointerArray getArrayStorage() {
    return StorageDataPointerArray.getInstance();
  }

  @Override
  public Class<DataPointer> getStorageClass() {
    return DataPointer.class;
  }

  @Override
  public boolean isInstance(Object value) {
    return value instanceof DataPointer;
  }

  @Override
  public DataPointer[] newArray(final int length) {
    return length != 0 ? new DataPointer[length] : EMPTY_ARRAY;
  }

  @Override
  public Object toTypedValueStorage(final Type<DataPointer> expectedType, final Object storageValue) {
    return toDataPointer(storageValue);
  }

  @Override
  public Object fromTypedValueStorage(final Type<DataPointer> expectedType, final Object typedValueStorage) {
    // Only this direction turns a String into a RawDataPointer. toTypedValueStorage given a String
    // throws from toDataPointer instead.
    if (typedValueStorage instanceof String) {
      return new RawDataPointer((String) typedValueStorage);
    } else {
      return toDataPointer(typedValueStorage);
    }
  }

  /**
   * Shared check for both conversions: null stays null, a DataPointer is returned as it is, and
   * any other class raises IllegalStateException naming that class.
   */
  private DataPointer toDataPointer(final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    if (!(storageValue instanceof DataPointer)) {
      throw new IllegalStateException("Invalid class: " + storageValue.getClass());
    }
    return (DataPointer) storageValue;
  }

  @Override
  public long getMemoryWeight(final DataPointer storageValue) {
    // The weight counts the UTF-8 bytes of the pointer text, not its characters. For example, "é"
    // is one char but weighs 2.
    return storageValue == null ? 0 : storageValue.value().getBytes(StandardCharsets.UTF_8).length;
  }

  @Override
  public void writeBytesOfValue(final ByteProcessingOutputStream output, final Type<DataPointer> type, final DataPointer value) {
    output.writeString(value.value());
  }

  @Override
  public void toJson(final JsonContext ctx, final Writer w, final DataPointer value, final Type type) throws IOException {
    StorageString.toJsonWriter(w, value.value());
  }

  @Override
  public DataPointer fromJson(final Type type, final JsonReader reader) throws IOException {
    return new RawDataPointer(reader.nextString());
  }

  @Override
  public DataPointer deepCopyOf(final DataPointer v) {
    return v;
  }
}
