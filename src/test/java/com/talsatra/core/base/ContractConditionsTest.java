/*
 * Tests two check helpers. Postconditions.ensureNotNull returns its argument itself or throws
 * NullPointerException with the formatted message. Assume.that throws IllegalStateException with
 * its formatted message only when the condition is false; "%s is %s" with "x" and 3 gives "x is
 * 3".
 */
package com.talsatra.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ContractConditionsTest {

  @Test
  public void ensureNotNullPassesValueAndNamesWhatWasNull() {
    Object value = new Object();
    // The message is never formatted when the value is present.
    assertSame(value, Postconditions.ensureNotNull(value, "never"));

    NullPointerException e = assertThrows(NullPointerException.class,
        () -> Postconditions.ensureNotNull(null, "%s of %s", "size", "list"));
    assertEquals("size of list", e.getMessage());
  }

  @Test
  public void assumeThatThrowsStateExceptionWithItsMessage() {
    Assume.that(true, "never %s", "shown");
    IllegalStateException e = assertThrows(IllegalStateException.class,
        () -> Assume.that(false, "%s is %s", "x", 3));
    assertEquals("x is 3", e.getMessage());
  }
}
