package com.torneno.environments.client.expr;

import java.util.Map;

import com.torneno.expr.lor.supplier.TranslationStringDataSupplier;

/**
 * Supplies the translation strings of the offline form being evaluated, which each form replaces.
 */
public interface OfflineTranslationStringDataSupplier extends TranslationStringDataSupplier {

  void setTranslationMaps(Map<String, OfflineTranslationStringData> translationStringUuidDataMap,
      Map<String, String> translationVariableUuidStringUuidMap);
}
