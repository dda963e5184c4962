package com.torneno.suiteapi.common;

import java.io.Serializable;

/**
 * An object identified by a string id.
 */
public interface LocalStringId extends Serializable {

  String getStringId();

  void setStringId(String stringId);
}
