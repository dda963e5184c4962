package com.torneno.sail.tracing;

/**
 * A name and value put on the tracing span of an interface evaluation.
 */
public final class Tag {

  private final String key;

  private final String value;

  public Tag(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
