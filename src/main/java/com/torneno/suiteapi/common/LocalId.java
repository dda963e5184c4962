package com.torneno.suiteapi.common;

import java.io.Serializable;

/**
 * An object identified by a numeric id.
 */
public interface LocalId extends Serializable {

  Long getId();

  void setId(Long id);
}
