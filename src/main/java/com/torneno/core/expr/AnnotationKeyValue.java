package com.torneno.core.expr;

import com.torneno.core.expr.portable.Value;

/**
 * One key and value of an annotation, as given when the annotation is made.
 */
public final class AnnotationKeyValue {

  private final String key;
  private final Value value;

  public AnnotationKeyValue(final String key, final Value value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public Value getValue() {
    return value;
  }
}
