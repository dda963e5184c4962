package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.type.PortableDatatype;

/**
 * Builds a {@link Type}. What is not set comes from the storage: the numeric class and the null and
 * default storage values. A type built without a datatype, or a Java-only type, is a built-in type
 * and is registered with the system types.
 */
final class TypeBuilder<T> {

  private final Long typeId;
  private final Storage<T> storage;
  private NumericClass numericClass;
  private Type externalType;
  private PortableDatatype datatype;
  private boolean javaOnly;
  private boolean nullStorageValueSet;
  private T nullStorageValue;
  private boolean defaultStorageValueSet;
  private T defaultStorageValue;

  TypeBuilder(final Long typeId, final Storage storage) {
    this.typeId = typeId;
    this.storage = storage;
  }

  TypeBuilder<T> nullStorageValue(final T nullStorageValue) {
    this.nullStorageValue = nullStorageValue;
    this.nullStorageValueSet = true;
    return this;
  }

  TypeBuilder<T> defaultStorageValue(final T defaultStorageValue) {
    this.defaultStorageValue = defaultStorageValue;
    this.defaultStorageValueSet = true;
    return this;
  }

  TypeBuilder<T> numericClass(final NumericClass numericClass) {
    this.numericClass = numericClass;
    return this;
  }

  TypeBuilder<T> externalType(final Type externalType) {
    this.externalType = externalType;
    return this;
  }

  TypeBuilder<T> portableDatatype(final PortableDatatype datatype) {
    this.datatype = datatype;
    return this;
  }

  TypeBuilder<T> isJavaOnly() {
    this.javaOnly = true;
    return this;
  }

  Type<T> build() {
    final NumericClass nc = numericClass != null ? numericClass : storage.getNumericClass();
    final T nullValue = nullStorageValueSet ? nullStorageValue : storage.getNull();
    final T defaultValue = defaultStorageValueSet ? defaultStorageValue : storage.getDefault();
    final Type<T> type = new Type<T>(typeId, storage, datatype, nc, externalType, null, javaOnly, defaultValue, nullValue);
    // a type without an id (LIST_OF_DIRECT) is registered nowhere
    if (typeId != null && (datatype == null || javaOnly)) {
      Type.registerBuiltInType(type);
    }
    return type;
  }
}
