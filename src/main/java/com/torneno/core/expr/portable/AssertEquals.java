package com.torneno.core.expr.portable;

/**
 * Can assert that it equals another object, throwing an {@link AssertionException} that says where
 * they differ.
 */
public interface AssertEquals {

  /**
   * @param expected the object this should equal
   * @param path where this object sits, for the message
   * @throws AssertionException if they differ
   */
  void assertEquals(Object expected, String path);
}
