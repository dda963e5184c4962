package com.torneno.type.json;

/**
 * The display names of the keys of one record map type.
 */
public interface RecordMapKeys {

  /**
   * @return the display name of the key, or null to leave the entry out
   */
  String getDisplayName(String key);
}
