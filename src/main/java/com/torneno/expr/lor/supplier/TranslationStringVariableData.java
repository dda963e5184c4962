/*
 * Holds one variable's data, which is fixed once by the constructor and only read after that. The
 * variable's own uuid is not a field here; the supplier returns these objects keyed by that uuid.
 */
package com.torneno.expr.lor.supplier;

/**
 * A translation variable: its name and the translation string and set it belongs to.
 */
public class TranslationStringVariableData {

  /**
   * This is the uuid of the translation string that owns the variable, not the uuid of the
   * variable.
   */
  private final String translationStringUUID;

  private final String translationVariableName;

  private final String translationSetName;

  private final String translationSetUuid;

  /**
   * Values are stored as given, with no checks, so any of them may be null.
   */
  public TranslationStringVariableData(String translationStringUUID, String translationVariableName, String translationSetName,
      String translationSetUuid) {
    this.translationStringUUID = translationStringUUID;
    this.translationVariableName = translationVariableName;
    this.translationSetName = translationSetName;
    this.translationSetUuid = translationSetUuid;
  }

  public String getTranslationStringUUID() {
    return translationStringUUID;
  }

  public String getTranslationVariableName() {
    return translationVariableName;
  }

  public String getTranslationSetName() {
    return translationSetName;
  }

  public String getTranslationSetUuid() {
    return translationSetUuid;
  }
}
