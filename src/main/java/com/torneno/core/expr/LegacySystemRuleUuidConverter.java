/*
 * Converts legacy lowercase system rule names to current UUIDs through a fixed table that is built
 * once when the class loads. The table is wrapped as unmodifiable, so callers of either accessor
 * cannot change it.
 */
package com.torneno.core.expr;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LegacySystemRuleUuidConverter {

  /**
   * Filled by initializeMap during class initialization, before any static method can read it.
   */
  private static final Map<String, String> LEGACY_RULE_UUIDS = initializeMap();

  /**
   * Maps legacy lowercase system rule ids to their current UUIDs.
   */
  private static Map<String, String> initializeMap() {
    Map<String, String> legacyRuleUuidsToCurrent = new HashMap<>();
    legacyRuleUuidsToCurrent.put("appdesigner_newdatastore_view", "system_sysrules_appdesigner_newdatastore_view");
    legacyRuleUuidsToCurrent.put("buttonarraylayout", "system_sysrules_buttonarraylayout");
    legacyRuleUuidsToCurrent.put("buttonlayout", "system_sysrules_buttonlayout");
    legacyRuleUuidsToCurrent.put("buttonwidget", "system_sysrules_buttonwidget");
    legacyRuleUuidsToCurrent.put("buttonwidgetsubmit", "system_sysrules_buttonwidgetsubmit");
    legacyRuleUuidsToCurrent.put("dropdownmenubutton", "system_sysrules_appdesigner_dropdownmenubutton");
    legacyRuleUuidsToCurrent.put("example_signature_image", "system_sysrules_expd_examplesignatureimage");
    legacyRuleUuidsToCurrent.put("imagewrapper", "system_sysrules_imagewrapper");
    legacyRuleUuidsToCurrent.put("sapinvoke", "system_sysrules_sapinvoke");
    legacyRuleUuidsToCurrent.put("sapinvokewriter", "system_sysrules_sapinvokewriter");
    legacyRuleUuidsToCurrent.put("toolbarlayout", "system_sysrules_toolbarlayout");
    legacyRuleUuidsToCurrent.put("toolbarlayout_padded", "system_sysrules_toolbarlayout_padded");
    legacyRuleUuidsToCurrent.put("userui_loadgivekudos", "system_sysrules_userui_loadgivekudosmodal");
    legacyRuleUuidsToCurrent.put("util_applicationicon", "system_sysrules_util_applicationicons");
    // With this wrapping, put or remove on the map throws UnsupportedOperationException.
    return Collections.unmodifiableMap(legacyRuleUuidsToCurrent);
  }

  /**
   * Private so that the class is used only through its static methods.
   */
  private LegacySystemRuleUuidConverter() {}

  /**
   * Lookup is an exact, case-sensitive key match: "buttonlayout" yields
   * "system_sysrules_buttonlayout", while "ButtonLayout", any unlisted name or a null argument
   * yields null.
   */
  public static String getLowercaseUuid(String lowercaseRuleName) {
    return lowercaseRuleName == null ? null : LEGACY_RULE_UUIDS.get(lowercaseRuleName);
  }

  /**
   * Package-private, and returns the same unmodifiable view rather than a copy.
   */
  static Map<String, String> getLegacyRuleUuidsMapping() {
    return LEGACY_RULE_UUIDS;
  }

}
