/*
 * Argument and null checks that throw NullPointerException or IllegalArgumentException on failure;
 * the checkNotNull forms hand the reference back so a check can sit inside an assignment.
 */
package com.torneno.core.util;

/**
 * Checks of arguments and state that throw the usual exceptions.
 */
public final class PortablePreconditions {

  private PortablePreconditions() {
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) {
      // String.valueOf turns a null message into the text "null" rather than failing.
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, Object message) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }
}
