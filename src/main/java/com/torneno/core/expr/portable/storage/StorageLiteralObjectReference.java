/*
 * Base for atom storages whose values are literal object references: by default deepCopyOf returns
 * the same object, and getNonExternalizableType returns the given type. The two exception
 * providers let subclasses raise the standard conversion errors.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.portable.Type;

import java.util.Optional;
import java.util.function.BiFunction;

public abstract class StorageLiteralObjectReference<T> extends StorageAtom<T> {

  protected final transient BiFunction<Type, Object, RuntimeException> STORAGE_VALUE_OF_EXCEPTION_PROVIDER = (type, value) ->
      storageValueOfError(type, value);

  /**
   * The message includes the rejected value itself, not its class.
   */
  protected final transient BiFunction<Type, Object, RuntimeException> FROM_TYPED_VALUE_EXCEPTION_PROVIDER = (type, storageValue) ->
      new StorageConversionException("Unhandled storage type: " + storageValue);

  @Override
  public Optional<Type> getNonExternalizableType(T value, Type<T> type) {
    return Optional.of(type);
  }

  @Override
  public T deepCopyOf(T object) {
    return object;
  }

}
