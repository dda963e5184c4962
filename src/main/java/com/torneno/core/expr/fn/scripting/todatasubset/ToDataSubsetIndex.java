package com.torneno.core.expr.fn.scripting.todatasubset;

import com.torneno.core.data.ValueFieldAddressable;
import com.torneno.core.expr.portable.Value;

/**
 * One step of a sort field path: a field name and the {@link FieldAddressableIndexStrategy} that
 * looks it up.
 */
public final class ToDataSubsetIndex {

  private static final FieldAddressableIndexStrategy EXACT_MATCH = new FieldAddressableIndexStrategy.ExactMatchIndexStrategy();
  private static final FieldAddressableIndexStrategy CONTAINS_MATCH = new FieldAddressableIndexStrategy.ContainsMatchIndexStrategy();

  private final String index;
  private final FieldAddressableIndexStrategy strategy;

  private ToDataSubsetIndex(String index, FieldAddressableIndexStrategy strategy) {
    this.index = index;
    this.strategy = strategy;
  }

  /**
   * An index that looks up the field named exactly index.
   */
  public static ToDataSubsetIndex exactMatchIndex(String index) {
    return new ToDataSubsetIndex(index, EXACT_MATCH);
  }

  /**
   * An index that looks up the first field whose name contains index.
   */
  public static ToDataSubsetIndex containsMatchIndex(String index) {
    return new ToDataSubsetIndex(index, CONTAINS_MATCH);
  }

  /**
   * The value of this index in map; a null map gives the null value.
   */
  public Value getFromMap(ValueFieldAddressable map) {
    return strategy.get(map, index);
  }
}
