/*
 * Deprecated storage for user ids held as strings. String values pass through unchanged, and
 * Number values are turned into user names with UserId.getUserName on their int value.
 * storageValueOf, toTypedValueStorage and fromTypedValueStorage all check for null, then String,
 * then Number. validate instead renders non-strings as text when not strict. Lists use
 * StorageUserIdArray.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.type.TypeException;
import com.torneno.core.type.UserId;

@Deprecated
public final class StorageUserId extends StorageString 
{
  private static final long serialVersionUID = 1L;

  private StorageUserId() {}

  private static final StorageUserId INSTANCE = new StorageUserId();

  public static StorageUserId getInstance() {
    return INSTANCE;
  }

  @Override
  public StorageUserIdArray getArrayStorage() {
    return StorageUserIdArray.getInstance();
  }

  public Class getStorageClass() {
    return String.class;
  }

  public boolean isInstance(final Object o) {
    return o instanceof String;
  }

  final static String[] EMPTY_ARRAY = new String[0];

  public String[] newArray(final int lgth) {
    // A zero length returns the shared EMPTY_ARRAY, so callers get the same instance for every
    // empty request.
    return lgth != 0 ? new String[lgth] : EMPTY_ARRAY;
  }

  public String storageValueOf(final Type vt, final Object value) {
    if (value == null) {
      return null;
    } else if (isInstance(value)) {
      return (String) value;
    } else if (value instanceof Number) {
      // intValue truncates: 3.9 becomes 3, and a long outside int range wraps before the name
      // lookup.
      return UserId.getUserName(((Number) value).intValue());
    }
    throw storageValueOfError(vt, value);
  }

  @Override
  public String validate(final Object value, final boolean strict) {
    if (value == null) {
      return null;
    }
    if (isInstance(value)) {
      return (String) value;
    }
    // In non-strict mode any non-string, numbers included, is rendered as text with
    // appendArrayAsString and is not mapped to a user name. In strict mode it throws
    // TypeException.
    if (!strict) {
      final StringBuilder result = new StringBuilder();
      StorageString.appendArrayAsString(value, result, false);
      return result.toString();
    }
    throw new TypeException(": Cannot validate type (value in wrong format).  Expected " + getStorageClass() + ", but received " + value.getClass());
  }

  @Override 
  public String toTypedValueStorage(Type<String> valueType, Object runTimeValue) {
    if (runTimeValue == null) {
      return null;
    }
    if (runTimeValue instanceof String) {
      return (String)runTimeValue;
    } else if (runTimeValue instanceof Number) {
      return UserId.getUserName(((Number) runTimeValue).intValue());
    } else {
      throw new IllegalArgumentException("Invalid class: " + runTimeValue.getClass());
    }
  }
  
  @Override 
  public String fromTypedValueStorage(Type<String> valueType, Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    if (storageValue instanceof String) {
      return (String)storageValue;
    } else if (storageValue instanceof Number) {
      return UserId.getUserName(((Number) storageValue).intValue());
    } else {
      throw new IllegalArgumentException("Invalid class: " + storageValue.getClass());
    }
  }
  
  @Override
  public String deepCopyOf(final String value) {
    return value;
  }
}
