/*
 * One check that treats null and the empty string alike.
 */
package com.torneno.core.util;

/**
 * String helpers.
 */
public final class PortableStrings {

  private PortableStrings() {
  }

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
