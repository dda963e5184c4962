/*
 * Answers translation lookups from two maps that must first be installed through
 * setTranslationMaps; until then both fields are null and every lookup throws a
 * NullPointerException. String lookups read the string map directly and turn a missing UUID into
 * an empty string or an empty map instead of failing. Variable lookups chain both maps: variable
 * UUID to owning string UUID, then to that string's data, then to the variable's name inside it.
 */
package com.torneno.environments.client.expr;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.expr.lor.supplier.TranslationStringVariableData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link OfflineTranslationStringDataSupplier} that serves translation data from in-memory maps.
 */
public class OfflineTranslationDataSupplier implements OfflineTranslationStringDataSupplier {
  /**
   * Keyed by translation string UUID; holds whatever map the caller passed in, since this class
   * never copies or fills it.
   */
  private Map<String, OfflineTranslationStringData> translationStringUuidDataMap;
  /**
   * Maps a translation variable UUID to the UUID of the translation string that declares it, which
   * is the key into the map above.
   */
  private Map<String, String> translationVariableUuidStringUuidMap;

  @Override
  public String getTranslatedTextByUuidAndLocale(String translationStringUuid, Locale currentUserLocale) {
    OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
    if (data == null) {
      // An unknown UUID gives an empty string, not null.
      return "";
    }
    Map<Locale, String> localeTranslatedTextMap = data.getLocaleTranslatedTextMap();
    String translatedText = localeTranslatedTextMap.get(currentUserLocale);
    String defaultTranslatedText = localeTranslatedTextMap.get(data.getDefaultLocale());
    // Falls back to the default locale when the user's locale has no text or only an empty one;
    // e.g. texts {fr: "Bonjour", en: "Hello"} with default en and user locale de give "Hello".
    return Strings.isNullOrEmpty(translatedText) ? defaultTranslatedText : translatedText;
  }

  @Override
  public Locale getCurrentUserLocale(TalsatraScriptContext talsatraScriptContext) {
    return talsatraScriptContext.getLocale();
  }

  @Override
  public String getTranslationSetNameByStringUuid(String translationStringUuid) {
    OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
    return data == null ? "" : data.getTranslationSetName();
  }

  @Override
  public String getTranslationSetUuidByStringUuid(String translationStringUuid) {
    OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
    return data == null ? "" : data.getTranslationSetUuid();
  }

  @Override
  public boolean checkIfTranslationStringExists(String translationStringUuid) {
    OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
    // An entry only counts as existing when its string UUID, set name and set UUID are all
    // non-empty.
    return data != null && !Strings.isNullOrEmpty(data.getTranslationStringUuid())
        && !Strings.isNullOrEmpty(data.getTranslationSetName())
        && !Strings.isNullOrEmpty(data.getTranslationSetUuid());
  }

  @Override
  public Map<String, TranslationStringVariableData> getTranslationVariableDataByVariableUuid(Set<String> translationVariableUuids) {
    Map<String, TranslationStringVariableData> translationVarUuidDataMap = new HashMap<>();
    // A variable is left out of the result when it has no owning string, the string has no data,
    // or its name, set UUID or set name is empty, so the result may hold fewer entries than the
    // input set.
    translationVariableUuids.stream().forEach(translationVariableUuid -> {
      String translationStringUuid = translationVariableUuidStringUuidMap.get(translationVariableUuid);
      if (!Strings.isNullOrEmpty(translationStringUuid)) {
        OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
        if (data != null) {
          Map<String, String> variableUuidNameMap = data.getVariableUuidNameMap();
          String translationSetName = data.getTranslationSetName();
          String translationSetUuid = data.getTranslationSetUuid();
          String translationVariableName = variableUuidNameMap.get(translationVariableUuid);
          if (!Strings.isNullOrEmpty(translationVariableName) && !Strings.isNullOrEmpty(translationSetUuid)
              && !Strings.isNullOrEmpty(translationSetName)) {
            TranslationStringVariableData variableData =
                new TranslationStringVariableData(translationStringUuid, translationVariableName, translationSetName, translationSetUuid);
            translationVarUuidDataMap.put(translationVariableUuid, variableData);
          }
        }
      }
    });
    return translationVarUuidDataMap;
  }

  @Override
  public Map<String, String> getTranslationVariableUuidAndNameMapByStringUuid(String translationStringUuid) {
    OfflineTranslationStringData data = translationStringUuidDataMap.get(translationStringUuid);
    if (data == null) {
      // Unknown strings get a fresh empty map; known ones return the map held by the data object
      // itself.
      return new HashMap<>();
    }
    return data.getVariableUuidNameMap();
  }

  @Override
  public void setTranslationMaps(Map<String, OfflineTranslationStringData> translationStringUuidDataMap,
                                 Map<String, String> translationVariableUuidStringUuidMap) {
    this.translationStringUuidDataMap = translationStringUuidDataMap;
    this.translationVariableUuidStringUuidMap = translationVariableUuidStringUuidMap;
  }
}
