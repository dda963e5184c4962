package com.torneno.core.util;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

/**
 * Builds a value whose fields are addressed by name (a record, a dictionary or a map) field by field:
 * {@code FluentFieldAddressable.FACTORY.create(type).put("a", a).put("b", b).toValue()}.
 */
public interface FluentFieldAddressable {

  /**
   * Makes the builder for a type: a dictionary builder for Dictionary, a map builder for Map, and for a record type
   * one that fills the record's fields.
   */
  Factory FACTORY = new Factory();

  FluentFieldAddressable put(String key, Value<?> value);

  Value<?> get(String key);

  Set<String> keySet();

  Value<?> toValue();

  /**
   * See {@link #FACTORY}.
   */
  final class Factory {

    private Factory() {
    }

    public FluentFieldAddressable create(Type type) {
      if (Type.DICTIONARY.equals(type)) {
        return FluentDictionary.create();
      }
      if (Type.MAP.equals(type)) {
        return FluentImmutableDictionary.create();
      }
      if (type.isRecordType()) {
        return new RecordBuilder(FluentRecord.create(type), type);
      }
      throw new IllegalArgumentException("Type " + type + " has no fields to address by name");
    }
  }

  /**
   * The fields of a record, put through a {@link FluentRecord}.
   */
  final class RecordBuilder implements FluentFieldAddressable {
    private final FluentRecord record;
    private final Type type;

    private RecordBuilder(FluentRecord record, Type type) {
      this.record = record;
      this.type = type;
    }

    @Override
    public RecordBuilder put(String key, Value<?> value) {
      record.put(key, value);
      return this;
    }

    @Override
    public Value<?> get(String key) {
      return type.getKeyIndexCaseInsensitive(key) == null ? null : record.toRecord().getValue(key);
    }

    @Override
    public Set<String> keySet() {
      return record.keySet();
    }

    @Override
    public Value<?> toValue() {
      return record.toValue();
    }
  }
}
