package com.torneno.suiteapi.common;

/**
 * An object whose clone copies what it holds, so the clone can be changed without changing the
 * original.
 */
public interface DeepCloneable extends Cloneable {

  Object clone();
}
