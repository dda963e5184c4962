package com.torneno.core.data;

import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.WithImmutabilityValidation;
import com.torneno.core.expr.portable.common.Session;

import java.util.List;

/**
 * A value made of named fields (dictionary, map, record ...), read and written as values. Writing
 * gives a new instance; the original stays as it was.
 */
public interface ValueFieldAddressable {

  KeysOptimized keys();

  int size();

  /**
   * The index of the field, or -1 when there is none.
   */
  int getIndex(String key);

  Value getValue(String key);

  Value getValue(String key, WithImmutabilityValidation immutabilityValidation);

  Value getValueAtIndex(int index);

  List<Value> getFieldsAsList();

  Value getKeysAsValue();

  ValueFieldAddressable set(Session session, String key, Value value);

  ValueFieldAddressable set(Session session, int index, Value value);

  ValueFieldAddressable setAll(Session session, String[] keys, Value[] values);

  ValueFieldAddressable setAll(Session session, int[] indices, Value[] values);
}
