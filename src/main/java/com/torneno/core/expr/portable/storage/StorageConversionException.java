package com.torneno.core.expr.portable.storage;

/**
 * A storage value that cannot be converted to or from its stored form.
 */
public class StorageConversionException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public StorageConversionException(final String message) {
    super(message);
  }
}
