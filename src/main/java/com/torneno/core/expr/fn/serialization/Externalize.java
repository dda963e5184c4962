package com.torneno.core.expr.fn.serialization;

import com.torneno.core.expr.portable.Value;

import java.util.Base64;

/**
 * A value written as text, type and all, that {@link Internalize} reads back; stored expressions
 * carry such values as internalize("...").
 */
public final class Externalize {
  private Externalize() {}

  public static String externalize(Value value) {
    return Base64.getEncoder().encodeToString(DataHandler.write(value));
  }

  /**
   * Only the value's storage, without its type: the reader knows the type.
   */
  public static byte[] externalizeValueOnlyToBytes(Value value) {
    return DataHandler.write(value.getValue());
  }
}
