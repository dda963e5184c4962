/*
 * Storage for user filter references: it converts between UserFilter objects and an encoded string
 * form, and it resolves dot-indexed selects into filter properties. Strings are decoded into an
 * object-property UUID and an object UUID. These are passed to the evaluation environment's
 * literal storage type factory, which builds the UserFilter. Selects send underscore-prefixed
 * names to special properties and other names to the filter's property value. Values of any other
 * class raise conversion errors.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.UserFilter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

public class StorageUserFilter extends StorageLiteralObjectReference<UserFilter>
{
  private static final int MEMORY_WEIGHT = 1;
  private static final StorageUserFilter INSTANCE = new StorageUserFilter();

  public static StorageUserFilter getInstance() {
    return INSTANCE;
  }

  @Override
  public Class<UserFilter> getStorageClass() {
    return UserFilter.class;
  }

  @Override
  public boolean isInstance(final Object value) {
    return value instanceof UserFilter;
  }

  @Override
  public UserFilter[] newArray(final int lgth) {
    return new UserFilter[lgth];
  }

  @Override
  public UserFilter toTypedValueStorage(Type<UserFilter> valueType, Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof UserFilter) {
      return ((UserFilter) value);
    } else {
      throw new StorageConversionException("Unhandled storage type: " + value.getClass());
    }
  }

  @Override
  public UserFilter fromTypedValueStorage(Type<UserFilter> valueType, Object value) {
    if (value == null) {
      return null;
    } else if (value instanceof String) {
      // An empty string gives null and never reaches the decoder.
      if ("".equals(value)) {
        return null;
      }
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty =
          LiteralObjectReferencePropertyEncoder.decodeUuid((String) value);
      return EvaluationEnvironment.getLiteralStorageTypeFactory()
          .createUserFilter(decodedObjectProperty.getObjectPropertyUuid(),
              decodedObjectProperty.getObjectUuid());
    } else if (value instanceof UserFilter) {
      return ((UserFilter) value);
    } else {
      throw new StorageConversionException("Unhandled storage type: " + value);
    }
  }

  @Override
  public Object asParameter(final Type vt, final Object value) {
    if (value == null) {
      return null;
    }
    return ((UserFilter)value).asParameter();
  }


  @Override
  public UserFilter storageValueOf(final Type vt, final Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof UserFilter) {
      return (UserFilter)value;
    } else if (value instanceof String) {
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty =
          LiteralObjectReferencePropertyEncoder.decodeUuid((String) value);
      return EvaluationEnvironment.getLiteralStorageTypeFactory()
              .createUserFilter(decodedObjectProperty.getObjectPropertyUuid(),
                      decodedObjectProperty.getObjectUuid());
    } else {
      throw storageValueOfError(vt, value);
    }
  }

  @Override
  protected Value doSelect(Value<UserFilter> v, Select.SelectIndex[] idx, Value def, Session s, boolean isInsideSysRule) {
    // Outside a system rule the parent select runs first; any exception it throws ends this
    // select, and its return value is not used.
    if (!isInsideSysRule) {
      super.doSelect(v, idx, def, s, isInsideSysRule);
    }
    if (v.isNull()) {
      // When no default is given, a null filter yields a NULL-typed null value.
      return def == null ? Type.NULL.valueOf(null) : def;
    }
    UserFilter userFilter = v.getValue();

    // Only the first index is consumed here. For .name.x, "name" is looked up and .x is forwarded
    // to that property's select. Underscore-prefixed names are accepted with any index type; other
    // names require DOT indexing.
    String property = idx[0].getIndexValue().toString();
    boolean attemptingToAccessRecordField = property.startsWith("_");
    if (idx[0].getIndexType() != Select.SelectIndex.IndexType.DOT && !attemptingToAccessRecordField)  {
      throw new UnsupportedOperationException("User Filters can only be indexed into using dot indexing");
    }
    Select.SelectIndex[] selectIndices = PortableArrayUtils.removeAtIndexInto(idx, 0,
        new Select.SelectIndex[idx.length - 1]);

    if (attemptingToAccessRecordField) {
      return doSelect_fromSpecialProperties(v, property, selectIndices, def, s, isInsideSysRule);
    }

    try {
      return userFilter.getProperty(property).select(selectIndices, def, s, isInsideSysRule);
    } catch (IllegalArgumentException e) {
      Storage.FallbackToDefault.signalIfNotNull(def);
      throw e;
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream result, Type<UserFilter> type, UserFilter value) {
    // Only the filter's hashCode is written, so the bytes depend entirely on UserFilter.hashCode.
    result.writeInt(value.hashCode());
  }

  @Override
  public StorageArray getArrayStorage() {
    return null;
  }

  @Override
  public long getMemoryWeight(UserFilter value) {
    return value == null ? 0L : MEMORY_WEIGHT;
  }
}
