package com.torneno.core.type.common;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.type.Cast;

/**
 * The cast between types with the same base: the stored value stays as it is, after a check of it
 * (none here). A null value gives the given null.
 */
public class CastIdentity extends Cast {

  private final Object nullValue;

  public CastIdentity(Object nullValue) {
    this.nullValue = nullValue;
  }

  /**
   * Checks a value; it is given back unchanged.
   */
  protected Object validate(Object obj) {
    return obj;
  }

  /**
   * Checks an array of values; it is given back unchanged.
   */
  protected Object validateVector(Object obj) {
    return obj;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T cast(Type<T> to, Type from, Object value, Session session) {
    return (T) (value == null ? nullValue : validate(value));
  }

  @Override
  public Object castVector(Type to, Type from, Object value, Session session) {
    return validateVector(value);
  }
}
