package com.torneno.expr.lor.supplier;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.torneno.core.expr.TalsatraScriptContext;

/**
 * Supplies the translation strings and variables that translation references resolve to.
 */
public interface TranslationStringDataSupplier {

  String getTranslatedTextByUuidAndLocale(String translationStringUuid, Locale currentUserLocale);

  Locale getCurrentUserLocale(TalsatraScriptContext talsatraScriptContext);

  String getTranslationSetNameByStringUuid(String translationStringUuid);

  String getTranslationSetUuidByStringUuid(String translationStringUuid);

  boolean checkIfTranslationStringExists(String translationStringUuid);

  /**
   * Data of each known variable, by variable uuid.
   */
  Map<String, TranslationStringVariableData> getTranslationVariableDataByVariableUuid(Set<String> translationVariableUuids);

  /**
   * Names of the variables of a translation string, by variable uuid.
   */
  Map<String, String> getTranslationVariableUuidAndNameMapByStringUuid(String translationStringUuid);
}
