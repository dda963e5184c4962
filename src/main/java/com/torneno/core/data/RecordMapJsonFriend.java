package com.torneno.core.data;

/**
 * Makes record maps read from JSON: the visible values and the hidden attributes, read apart.
 */
public final class RecordMapJsonFriend {

  private RecordMapJsonFriend() {
  }

  public static RecordMap ofRecordMapFromJson(final ImmutableDictionary visible, final ImmutableDictionary hiddenAttributes) {
    return new RecordMap(visible, hiddenAttributes);
  }
}
