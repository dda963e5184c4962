/*
 * Stores control panel references and converts them to and from their uuid string. Typed-value
 * storage, parameters and JSON all carry the uuid, while incoming strings are turned back into
 * references through EvaluationEnvironment's literal storage type factory. fromTypedValueStorage
 * and storageValueOf share one converter, which differs only in the exception it throws and in
 * whether an empty string yields null. Selection supports the uuid property through dot indexing
 * and hands names starting with an underscore to a special-property lookup.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.ControlPanelReference;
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
import java.util.function.BiFunction;

public class StorageControlPanelReference extends StorageLiteralObjectReference<ControlPanelReference> {

  /**
   * The only ordinary property name that doSelect resolves. Any other dot name that does not start
   * with an underscore is rejected as an invalid index.
   */
  private static final String UUID_PROPERTY = "uuid";
  private static final StorageControlPanelReference INSTANCE = new StorageControlPanelReference();

  public static StorageControlPanelReference getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageArray getArrayStorage() {
    return StorageControlPanelReferenceArray.getInstance();
  }

  @Override
  public Class<ControlPanelReference> getStorageClass() {
    return ControlPanelReference.class;
  }

  @Override
  public boolean isInstance(Object o) {
    return o instanceof ControlPanelReference;
  }

  @Override
  public ControlPanelReference[] newArray(int length) {
    return new ControlPanelReference[length];
  }

  @Override
  public String[] newArrayTypedValueStorage(Type type, int length) {
    return (length > 0) ? new String[length] : new String[0];
  }

  @Override
  public long getMemoryWeight(ControlPanelReference storageValue) {
    // The weight is the length of the uuid in chars, so a uuid of 36 characters weighs 36. Null
    // weighs 0.
    return (storageValue == null) ? 0L : storageValue.getUuid().length();
  }

  @Override
  public Object toTypedValueStorage(Type<ControlPanelReference> expectedType, Object storageValue) {
    if (storageValue == null) {
      return null;
    } else if (storageValue instanceof ControlPanelReference) {
      return ((ControlPanelReference) storageValue).getUuid();
    } else if (storageValue instanceof String) {
      return storageValue;
    } else {
      throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
    }
  }

  @Override
  public Object fromTypedValueStorage(Type<ControlPanelReference> expectedType, Object typedValueStorage) {
    return getControlPanelReferenceFromJavaObject(expectedType, typedValueStorage, FROM_TYPED_VALUE_EXCEPTION_PROVIDER, true);
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream output, Type<ControlPanelReference> type, ControlPanelReference c) {
    // Only the reference's hashCode goes into the byte stream, not the uuid text, so the bytes
    // depend on how ControlPanelReference defines hashCode. c must be non-null.
    output.writeInt(c.hashCode());
  }

  @Override
  public Object asParameter(Type type, Object storage) {
    if (storage == null) {
      return null;
    }
    return ((ControlPanelReference) storage).getUuid();
  }

  @Override
  public void toJson(JsonContext ctx, Writer w, ControlPanelReference value, Type type) throws IOException {
    // A null reference is passed on to StorageString.toJsonWriter as a null uuid.
    StorageString.toJsonWriter(w, value != null ? value.getUuid() : null);
  }

  @Override
  public ControlPanelReference fromJson(Type type, JsonReader reader) throws IOException {
    // A null from nextString means there is no reference. Any other string, including an empty
    // one, is passed to the factory.
    String uuid = reader.nextString();
    if (uuid == null) {
      return null;
    }

    return EvaluationEnvironment.getLiteralStorageTypeFactory().createControlPanelReference(uuid);
  }

  @Override
  public ControlPanelReference storageValueOf(Type expectedType, Object v) {
    return getControlPanelReferenceFromJavaObject(expectedType, v, STORAGE_VALUE_OF_EXCEPTION_PROVIDER, false);
  }

  /**
   * With the flag true, as in fromTypedValueStorage, "" gives null. With the flag false, as in
   * storageValueOf, "" is passed to createControlPanelReference. In both cases null gives null, a
   * reference passes through, and any other type throws the exception made by the caller's
   * provider.
   */
  private ControlPanelReference getControlPanelReferenceFromJavaObject(Type expectedType, Object typedValueStorage,
      BiFunction<Type, Object, RuntimeException> exceptionProvider, boolean shouldEmptyStringsReturnNull) {

    ControlPanelReference result = null;

    if (typedValueStorage == null) {
      result = null;
    } else if (typedValueStorage instanceof ControlPanelReference) {
      result = (ControlPanelReference) typedValueStorage;
    } else if (typedValueStorage instanceof String) {
      String typedValueStorageString = (String) typedValueStorage;
      if (!typedValueStorageString.equals("") || !shouldEmptyStringsReturnNull) {
        result = EvaluationEnvironment.getLiteralStorageTypeFactory().createControlPanelReference(typedValueStorageString);
      }
    } else {
      throw exceptionProvider.apply(expectedType, typedValueStorage);
    }

    return result;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  protected Value doSelect(Value<ControlPanelReference> value, Select.SelectIndex[] indexes, Value defaultMaybe, Session session,
          boolean isInsideSysRule) {

    if (!isInsideSysRule) {
      super.doSelect(value, indexes, defaultMaybe, session, isInsideSysRule);
    }

    // A null reference resolves to defaultMaybe when one is given, and otherwise to a NULL-typed
    // null value, before any index is examined.
    if (value.isNull()) {
      return (defaultMaybe == null) ? Type.NULL.valueOf(null) : defaultMaybe;
    }

    ControlPanelReference cp = value.getValue();
    // Only the first index is resolved here. Its value's toString is used as the property name,
    // and the remaining indexes are selected on the property's value.
    String prop = indexes[0].getIndexValue().toString();

    boolean isSpecialProp = prop.startsWith("_");

    // An underscore name is accepted with any index type. Other names need dot indexing, or they
    // reach the UnsupportedOperationException at the end.
    if (indexes[0].getIndexType() == Select.SelectIndex.IndexType.DOT || isSpecialProp) {
      Select.SelectIndex[] shiftedIndexes = PortableArrayUtils.removeAtIndexInto(indexes, 0,
          new Select.SelectIndex[indexes.length - 1]);
      if (isSpecialProp) {
        return doSelect_fromSpecialProperties(value, prop, shiftedIndexes, defaultMaybe, session, isInsideSysRule);
      }

      try {
        switch(prop) {
        case UUID_PROPERTY:
          // The uuid becomes a STRING value, and the remaining indexes continue on it.
          return Type.STRING.valueOf(cp.getUuid()).select(shiftedIndexes, defaultMaybe, session, isInsideSysRule);
        }
        throw new IllegalArgumentException("Invalid index " + prop);
      } catch (IllegalArgumentException e) {
        // defaultMaybe is handed to Storage.FallbackToDefault.signalIfNotNull before the rethrow,
        // so a supplied default gets the chance to replace the invalid-index error.
        Storage.FallbackToDefault.signalIfNotNull(defaultMaybe);
        throw e;
      }
    }

    throw new UnsupportedOperationException("Control Panels can only be indexed into using dot indexing");
  }
}
