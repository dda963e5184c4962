package com.torneno.environments.client.expr;

import java.util.Locale;
import java.util.Map;

/**
 * A translation string of an offline form: its set, its text in each locale, the locale whose text
 * is used when the user's is missing, and the names of its variables by uuid.
 */
public class OfflineTranslationStringData {

  private final String translationStringUuid;
  private final String translationSetUuid;
  private final String translationSetName;
  private final Locale defaultLocale;
  private final Map<Locale, String> localeTranslatedTextMap;
  private final Map<String, String> variableUuidNameMap;

  public OfflineTranslationStringData(String translationStringUuid, String translationSetUuid, String translationSetName,
      Locale defaultLocale, Map<Locale, String> localeTranslatedTextMap, Map<String, String> variableUuidNameMap) {
    this.translationStringUuid = translationStringUuid;
    this.translationSetUuid = translationSetUuid;
    this.translationSetName = translationSetName;
    this.defaultLocale = defaultLocale;
    this.localeTranslatedTextMap = localeTranslatedTextMap;
    this.variableUuidNameMap = variableUuidNameMap;
  }

  public String getTranslationStringUuid() {
    return translationStringUuid;
  }

  public String getTranslationSetUuid() {
    return translationSetUuid;
  }

  public String getTranslationSetName() {
    return translationSetName;
  }

  public Locale getDefaultLocale() {
    return defaultLocale;
  }

  public Map<Locale, String> getLocaleTranslatedTextMap() {
    return localeTranslatedTextMap;
  }

  public Map<String, String> getVariableUuidNameMap() {
    return variableUuidNameMap;
  }
}
