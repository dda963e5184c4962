package com.torneno.core.util;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds a record of a record type field by field: {@code FluentRecord.create(type).put("a", 1)
 * .put("b", value).toValue()}. Fields not put are null.
 */
public final class FluentRecord {
  private final Type type;
  private final Object[] fields;

  private FluentRecord(Type type) {
    this.type = type;
    this.fields = new Object[type.getKeyLength()];
    for (int i = 0; i < fields.length; i++) {
      fields[i] = type.getKeyType(i).nullOf();
    }
  }

  public static FluentRecord create(Type type) {
    return new FluentRecord(type);
  }

  /**
   * Sets the field named key (matched ignoring case). A value is stored as the field's type, cast
   * when its own type differs; anything else is stored as it is given.
   */
  public FluentRecord put(String key, Object value) {
    final Integer index = type.getKeyIndexCaseInsensitive(key);
    if (index == null) {
      throw new IllegalArgumentException("Type " + type + " has no field " + key);
    }
    if (value instanceof Value) {
      final Value v = (Value) value;
      final Type fieldType = type.getKeyType(index);
      fields[index] = fieldType.equals(v.getType()) ? v.getValue() : fieldType.castStorage(v, null);
    } else {
      fields[index] = value;
    }
    return this;
  }

  /**
   * The field names of the record type, in field order.
   */
  public Set<String> keySet() {
    return new LinkedHashSet<>(type.getKeysList());
  }

  public Record toRecord() {
    return new Record(type, fields.clone());
  }

  public Value toValue() {
    return type.valueOf(toRecord());
  }
}
