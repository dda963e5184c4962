package com.torneno.core.expr.portable.storage;

/**
 * A typed value that cannot become a variant.
 */
public class StorageVariantConversionException extends StorageConversionException {

  private static final long serialVersionUID = 1L;

  public StorageVariantConversionException(final String message) {
    super(message);
  }
}
