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

  /**
   * A config with nothing from a previous interface: no updates, context, uuid or i18n info, as for
   * a first evaluation.
   */
  static SailPreviousUiConfig empty() {
    return new SailPreviousUiConfig() {
      @Override
      public Value<?> getUpdates() {
        return null;
      }

      @Override
      public SailI18NInfo getSailI18nInfo() {
        return null;
      }

      @Override
      public String getUuid() {
        return null;
      }

      @Override
      public Value<?> getContext() {
        return null;
      }
    };
  }
}
