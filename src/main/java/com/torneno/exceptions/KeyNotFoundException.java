package com.torneno.exceptions;

/**
 * No child of a model stands under the given key or index.
 */
public class KeyNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  public KeyNotFoundException(final String message) {
    super(message);
  }

  public KeyNotFoundException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
