package com.torneno.core.expr;

/**
 * Something named in an expression's stored form by a Talsatra URN ({@code urn:talsatra:...}),
 * such as a function ({@link FunctionUrn}) or a record type.
 */
public interface TalsatraUrn {

  String PREFIX = "urn:talsatra:";

  /**
   * Whether the text is a Talsatra URN.
   */
  static boolean isTalsatraUrn(final String text) {
    return text != null && text.startsWith(PREFIX);
  }
}
