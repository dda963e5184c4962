package com.torneno.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The character sets the engine encodes text in.
 */
public final class CharsetConstants {

  public static final Charset UTF8 = StandardCharsets.UTF_8;

  private CharsetConstants() {
  }
}
