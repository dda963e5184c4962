package com.torneno.core.expr.fn.scripting.todatasubset;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

/**
 * Defines how we will index into a generic map of values in order to support field inspection.
 */
interface FieldAddressableIndexStrategy {
  /**
   * Looks up the value stored under index; a null input gives the null value instead of failing.
   */
  Value get(ValueFieldAddressable input, String index);

  /**
   * Requires an exact match on the provided index.
   */
  class ExactMatchIndexStrategy implements FieldAddressableIndexStrategy {
    @Override
    public Value get(ValueFieldAddressable input, String index) {
      return input == null ? Type.NULL.nullValue() : input.getValue(index);
    }
  }

  /**
   * Tries to find the first key in the input dictionary that contains the provided index.
   * <p>
   * If no such key exists the index itself is used.
   */
  class ContainsMatchIndexStrategy implements FieldAddressableIndexStrategy {
    @Override
    public Value get(ValueFieldAddressable input, String index) {
      if (input instanceof ImmutableDictionary) {
        // Keys are scanned in getKeys() order, so when several keys contain the index the first
        // one wins. With no match the index itself is looked up, as in an exact match.
        final String key = Arrays.stream(((ImmutableDictionary) input).getKeys())
            .filter(key1 -> key1.contains(index))
            .findFirst()
            .orElse(index);
        return input.getValue(key);
      }
      // A null input is never an ImmutableDictionary, so it falls through to here and gives the
      // null value.
      return input == null ? Type.NULL.nullValue() : input.getValue(index);
    }
  }
}
