/*
 * Wraps any Value as a Variant that keeps the same type and raw value, and adds rendering and
 * parameter encoding for it. toVariant is the factory: it returns existing variants unchanged and
 * reuses shared instances for null values, one per type, so repeated nulls of one type yield the
 * same object.
 */
package com.torneno.core.data;

import com.torneno.core.Data;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The <code>Variant</code> class provides a wrapper around any other <code>Value</code>.
 */
public class Variant extends Value implements Nullable, CoreData, Serializable, DeepCloneable {

  static final long serialVersionUID = 1L;

  private static final Map<Long, Variant> NULL_VARIANTS_BY_TYPE = new ConcurrentHashMap<>();

  public Variant(Value valueToWrapInVariant) {
    super(valueToWrapInVariant.getType(), valueToWrapInVariant.getValue());
  }

  /**
   * Wraps a value in a {@link Variant}. Null values share one instance per type.
   */
  public static Variant toVariant(Value value) {
    // An existing Variant is returned as the same reference.
    if (value instanceof Variant) {
      return (Variant) value;
    }
    else if (value == null) {
      return null;
    }
    else if (value.getValue() == null) {
      if (Type.NULL.equals(value.getType())) {
        return getNull();
      } else {
        // Keyed by the long type code; computeIfAbsent on the concurrent map builds at most one
        // null variant per key, so later nulls of that type return the stored instance.
        return NULL_VARIANTS_BY_TYPE.computeIfAbsent(value.getLongType(), l -> new Variant(value));
      }
    } else {
      return new Variant(value);
    }
  }

  /**
   * Returns the {@link Variant} null singleton.
   */
  public static Variant getNull() {
    return NullVariantHolder.INSTANCE;
  }

  @Override public Variant clone() {
    return (Variant) super.clone();
  }

  @Override
  public Object asParameter() {
    Type type = getType();
    Object value = getValue();
    // Untyped values fall back to a two-element array holding the raw value and null.
    return type != null ? type.valueOf(value).asParameterTuple() : new Object[] { value, null };
  }

  @Override
  public String toString(Session session) {
    Type type = getType();
    if (type == null) {
      return "";
    }

    // A failed cast is turned into bracketed text naming the type and the exception, so rendering
    // does not throw for that reason.
    try {
      return Data.cast(Type.STRING, type, getValue(), session);
    } catch (InvalidTypeException e) {
      return "[Invalid Variant Type " + type + ":" + e + "]";
    }
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Holder class: the singleton is created on the first call to getNull, and class initialisation
   * makes that creation thread-safe.
   */
  private static class NullVariantHolder {
    private static final Variant INSTANCE = new Variant(Value.getNull());
  }
}
