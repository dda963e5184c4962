package com.torneno.sail.contracts;

import com.torneno.core.expr.portable.Value;

/**
 * The interface a client last received, sent back with the user's updates for reevaluation.
 */
public interface SailPreviousUiConfig {

  Value<?> getUpdates();

  SailI18NInfo getSailI18nInfo();

  String getUuid();

  Value<?> getContext();

  /**
   * The version of the context the client holds; null when the client sends none.
   */
  default String getSailContextVersion() {
    return null;
  }
}
