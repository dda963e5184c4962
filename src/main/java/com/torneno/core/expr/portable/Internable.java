package com.torneno.core.expr.portable;

/**
 * An object that can stand for its interned form F, given the interning parameter P.
 */
public interface Internable<F, P> {

  /**
   * The interned form of this object under the given parameter.
   */
  F internValue(P parameter);
}
