package com.torneno.core.expr.portable.validation;

import com.torneno.core.Data;
import com.torneno.core.data.Dictionary;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SaveEncryption;
import com.torneno.core.expr.SaveRequestEvent;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.portable.EncryptionSaltProvider;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks, for one form, which submittable component (button or link) names which action, which
 * validation groups it validates and which ones are disabled. An evaluation collects them as the
 * components are created (onSaveCreation); after it they are kept in the flow bindings, so that the
 * next save request is matched to the action and groups of the component it comes from (its trap key).
 */
public final class ValidationLifeCycle {

  /** Trap keys of the submittable components that name an action. */
  static final Id FLOW_ACTION_TRAP_KEYS = new Id(Domain.FLOW, "validationActionTrapKeys");
  /** The action names, in the order of the trap keys. */
  static final Id FLOW_ACTION_NAMES = new Id(Domain.FLOW, "validationActionNames");
  /** The validation groups of each component, space separated, in the order of the trap keys. */
  static final Id FLOW_ACTION_VALIDATION_GROUPS = new Id(Domain.FLOW, "validationActionGroups");
  /** Trap keys of the submittable components that are disabled. */
  static final Id FLOW_INACTIVE_BUTTONS = new Id(Domain.FLOW, "validationInactiveButtons");

  private static final List<Id> VALIDATION_BINDING_IDS = Collections.unmodifiableList(Arrays.asList(
      FLOW_ACTION_TRAP_KEYS, FLOW_ACTION_NAMES, FLOW_ACTION_VALIDATION_GROUPS, FLOW_INACTIVE_BUTTONS));

  private static final Value[] SAVE_INTO_PATH = {Type.STRING.valueOf("saveInto")};
  private static final Value[] DISABLED_PATH = {Type.STRING.valueOf("disabled")};

  private final EncryptionSaltProvider encryptionSaltProvider;
  private final Map<String, SaveRequestEvent.Action> nameToAction;

  // What the last evaluation (or the bindings it was stored in) says about each trap key.
  private final Map<String, String> trapKeyToActionName = new HashMap<>();
  private final Map<String, Set<String>> trapKeyToValidationGroups = new HashMap<>();
  private final Set<String> inactiveButtons = new HashSet<>();

  // Collected while an evaluation runs, between onBeforeEval and onAfterEval.
  private Map<String, String> collectingActionNames;
  private Map<String, Set<String>> collectingValidationGroups;
  private Set<String> collectingInactiveButtons;

  public ValidationLifeCycle(EncryptionSaltProvider encryptionSaltProvider, Map<String, SaveRequestEvent.Action> nameToAction) {
    this.encryptionSaltProvider = encryptionSaltProvider;
    this.nameToAction = nameToAction;
  }

  /**
   * The flow bindings that the life cycle keeps its state in.
   */
  public static List<Id> getValidationBindingIds() {
    return VALIDATION_BINDING_IDS;
  }

  /**
   * Reads the state kept by the previous evaluation and starts collecting a new one.
   */
  public void onBeforeEval(TalsatraBindings bindings) {
    load(bindings);
    collectingActionNames = new HashMap<>();
    collectingValidationGroups = new HashMap<>();
    collectingInactiveButtons = new HashSet<>();
  }

  /**
   * Keeps what this evaluation collected, in the life cycle and in the bindings.
   */
  public void onAfterEval(TalsatraBindings bindings) {
    if (collectingActionNames == null) {
      return;
    }
    trapKeyToActionName.clear();
    trapKeyToActionName.putAll(collectingActionNames);
    trapKeyToValidationGroups.clear();
    trapKeyToValidationGroups.putAll(collectingValidationGroups);
    inactiveButtons.clear();
    inactiveButtons.addAll(collectingInactiveButtons);
    collectingActionNames = null;
    collectingValidationGroups = null;
    collectingInactiveButtons = null;

    String[] trapKeys = trapKeyToActionName.keySet().toArray(new String[0]);
    String[] actionNames = new String[trapKeys.length];
    String[] groups = new String[trapKeys.length];
    for (int i = 0; i < trapKeys.length; i++) {
      actionNames[i] = trapKeyToActionName.get(trapKeys[i]);
      Set<String> g = trapKeyToValidationGroups.get(trapKeys[i]);
      groups[i] = g == null ? "" : String.join(" ", g);
    }
    bindings.set(FLOW_ACTION_TRAP_KEYS, Type.LIST_OF_STRING.valueOf(trapKeys));
    bindings.set(FLOW_ACTION_NAMES, Type.LIST_OF_STRING.valueOf(actionNames));
    bindings.set(FLOW_ACTION_VALIDATION_GROUPS, Type.LIST_OF_STRING.valueOf(groups));
    bindings.set(FLOW_INACTIVE_BUTTONS, Type.LIST_OF_STRING.valueOf(inactiveButtons.toArray(new String[0])));
  }

  /**
   * The action name of each trap key that names one, as kept in the bindings.
   */
  public Map<String, String> getEvalPathToActiveActionName(TalsatraBindings bindings) {
    load(bindings);
    return new HashMap<>(trapKeyToActionName);
  }

  /**
   * True when the component of the trap key was disabled when last shown.
   */
  public boolean isInactiveButton(String trapKey) {
    return inactiveButtons.contains(trapKey);
  }

  /**
   * The action that the component of the save source names, or null.
   */
  public SaveRequestEvent.Action getActiveAction(String source) {
    String name = trapKeyToActionName.get(source);
    return name == null ? null : nameToAction.get(name);
  }

  /**
   * The validation groups that the component of the save source validates; empty if none.
   */
  public Set<String> getActiveValidationGroups(String source) {
    Set<String> groups = trapKeyToValidationGroups.get(source);
    return groups == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(groups);
  }

  /**
   * Notes the action, validation groups and disabled state of a submittable component as it is
   * created. A component whose validation is skipped validates no group. The component itself is
   * returned unchanged.
   */
  public Value onSaveCreation(Value componentValue, boolean skipValidation, TalsatraScriptContext ctx) {
    if (collectingActionNames == null) {
      return componentValue;
    }
    String trapKey = getTrapKey(componentValue, ctx);
    if (trapKey == null) {
      return componentValue;
    }
    Dictionary anyAttributes = Data.selectAnyAttributeDictionary(componentValue);
    String actionName = getStringAttribute(anyAttributes, SaveRequestEvent.Action.TAG_NAME, ctx);
    if (actionName != null && nameToAction.containsKey(actionName)) {
      collectingActionNames.put(trapKey, actionName);
      Set<String> groups = new LinkedHashSet<>();
      if (!skipValidation) {
        String validationGroup = getStringAttribute(anyAttributes, "validationGroup", ctx);
        if (validationGroup != null) {
          for (String group : validationGroup.trim().split("\\s+")) {
            if (!group.isEmpty()) {
              groups.add(group);
            }
          }
        }
      }
      collectingValidationGroups.put(trapKey, groups);
    }
    Value disabled = Data.select(componentValue, DISABLED_PATH, Value.FALSE, ctx);
    if (!Value.isNull(disabled) && disabled.booleanValue()) {
      collectingInactiveButtons.add(trapKey);
    }
    return componentValue;
  }

  /**
   * The trap key of a component is its save target as the client sends it back, decrypted the way
   * a save request is; a global binding ("a!b") is no trap.
   */
  private static String getTrapKey(Value componentValue, TalsatraScriptContext ctx) {
    Value saveInto = Data.select(componentValue, SAVE_INTO_PATH, Type.NULL.getNull(), ctx);
    if (Value.isNull(saveInto) || !(saveInto.getRuntimeValue().getValue() instanceof String)) {
      return null;
    }
    String key = SaveEncryption.prepareSaveForServer((String) saveInto.getRuntimeValue().getValue(), ctx);
    return key == null || key.contains("!") ? null : key;
  }

  private static String getStringAttribute(Dictionary anyAttributes, String name, TalsatraScriptContext ctx) {
    Variant storage = anyAttributes == null ? null : anyAttributes.get(name);
    return storage == null ? null : Type.STRING.castStorage(storage, ctx);
  }

  private void load(TalsatraBindings bindings) {
    String[] trapKeys = strings(bindings.get(FLOW_ACTION_TRAP_KEYS));
    if (trapKeys == null) {
      return;
    }
    String[] actionNames = strings(bindings.get(FLOW_ACTION_NAMES));
    String[] groups = strings(bindings.get(FLOW_ACTION_VALIDATION_GROUPS));
    String[] inactive = strings(bindings.get(FLOW_INACTIVE_BUTTONS));
    trapKeyToActionName.clear();
    trapKeyToValidationGroups.clear();
    for (int i = 0; i < trapKeys.length; i++) {
      trapKeyToActionName.put(trapKeys[i], actionNames[i]);
      Set<String> g = new LinkedHashSet<>();
      if (groups != null && groups[i] != null && !groups[i].isEmpty()) {
        g.addAll(Arrays.asList(groups[i].split(" ")));
      }
      trapKeyToValidationGroups.put(trapKeys[i], g);
    }
    inactiveButtons.clear();
    if (inactive != null) {
      inactiveButtons.addAll(Arrays.asList(inactive));
    }
  }

  private static String[] strings(Value<?> value) {
    if (value == null || Value.isNull(value) || !(value.getValue() instanceof String[])) {
      return null;
    }
    return (String[]) value.getValue();
  }
}
