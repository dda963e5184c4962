/*
 * A save target that can be written through but never read. getReferable, dereference and
 * dereferenceNoNullCast always throw UnsupportedOperationException, and because they are final, no
 * subclass can re-enable reading. The constructor passes the saves and context straight to
 * SaveTarget.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.data.Referable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Value;

public abstract class WriteOnlyContextReference extends SaveTarget {
  /**
   * This is the simple name of the abstract class itself, so the error messages name it rather
   * than the concrete subclass.
   */
  private static final String CLASS_NAME = WriteOnlyContextReference.class.getSimpleName();

  protected WriteOnlyContextReference(SaveTree[] saves, TalsatraScriptContext context) {
    super(saves, context);
  }

  @Override
  public final Referable getReferable() {
    throw new UnsupportedOperationException("getReferable() cannot be called on a " + CLASS_NAME);
  }

  @Override
  public final Value dereference() {
    throw new UnsupportedOperationException("dereference() cannot be called on a " + CLASS_NAME);
  }

  @Override
  public final Value dereferenceNoNullCast() {
    throw new UnsupportedOperationException("dereferenceNoNullCast() cannot be called on a " + CLASS_NAME);
  }
}
