package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;

/**
 * A key of a record map under which the map holds the results of a search of its record type
 * (such as the matches of a semantic search), rather than a field or relationship.
 */
public final class RecordSearchResultsMap implements RecordMapKeyData {

  private final String uuid;
  private final Type type;
  private final String storageKey;
  private final String displayKey;

  public RecordSearchResultsMap(final String uuid, final Type type, final String storageKey, final String displayKey) {
    this.uuid = uuid;
    this.type = type;
    this.storageKey = storageKey;
    this.displayKey = displayKey;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public String getStorageKey() {
    return storageKey;
  }

  @Override
  public String getDisplayKey() {
    return displayKey;
  }
}
