/*
 * Holds one local variable's state as two maps: the read-only dictionary saved by the previous
 * evaluation, and a mutable map built during the current one. Methods named with "previous" read
 * the old dictionary; the rest read or write the new map. asMapValue snapshots only the new map.
 * Old dependency hashes and hidden dependency data survive only if copyDependencyHashes or
 * copyHiddenDependencyData carries them forward. Async progress is tracked with flag entries
 * holding TRUE, checked against both maps.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.ContextReference;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple container that holds local variable state information such as stored value, timer intervals, and dependency hashes.
 */
class LocalVariableState {

  /**
   * Keys shared by both maps. Refresh-after options are stored under their enum constant names, so
   * those names share this key space.
   */
  final static String STORE_VALUE_KEY = "value";
  final static String TIMER_KEY = "timer";
  final static String ASYNC_VALUE_COMPLETED = "async_variable_completed";
  final static String ASYNC_VALUE_DEPENDENCY_KEY = "pending_async_value_dependency";
  final static String EXPLICIT_DEPENDENCIES_KEY = "explicit";
  final static String IMPLICIT_DEPENDENCIES_KEY = "implicit";
  final static String HIDDEN_DEPENDENCIES_KEY = "hidden";
  final static String HIDDEN_DEPENDENCY_DATA_KEY = "hidden_dependency_data";

  final ImmutableDictionary previousVariableState;

  final Map<String, Value> newVariableState = new HashMap<>();

  /**
   * Kept only in memory and never put into newVariableState, so asMapValue does not include it.
   */
  Value<?> asyncDependencyValue;

  LocalVariableState(ImmutableDictionary previousVariableState) {
    this.previousVariableState = previousVariableState;
  }

  boolean hasCurrentState() {
    return !newVariableState.isEmpty();
  }

  boolean hasPreviousState() {
    return !previousVariableState.isEmpty();
  }

  Value<?> getPreviousValue() {
    return previousVariableState.get(STORE_VALUE_KEY);
  }

  boolean hasStoredValue() {
    return newVariableState.containsKey(STORE_VALUE_KEY);
  }

  /**
   * The completion flag is only ever added. Passing false leaves any flag set earlier in the new
   * map.
   */
  void storeValue(Value<?> newVariableValue, boolean asyncVariableComplete) {
    newVariableState.put(STORE_VALUE_KEY, newVariableValue);
    if (asyncVariableComplete) {
      newVariableState.put(ASYNC_VALUE_COMPLETED, Value.TRUE);
    }
  }

  Value<?> getPreviousTimer() {
    return previousVariableState.get(TIMER_KEY);
  }

  void setTimer(Value<Integer> timerMillis) {
    newVariableState.put(TIMER_KEY, timerMillis);
  }

  boolean isTimer() {
    return newVariableState.containsKey(TIMER_KEY);
  }

  void setRefreshAfterOption(RefreshVariable.RefreshAfterOption refreshAfterOption, Value<?> optionStartTime) {
    newVariableState.put(refreshAfterOption.name(), optionStartTime);
  }

  Value<?> getPreviousRefreshAfterOption(RefreshVariable.RefreshAfterOption refreshAfterOption) {
    return previousVariableState.get(refreshAfterOption.name());
  }

  boolean isCompletedAsyncValue() {
    return newVariableState.containsKey(ASYNC_VALUE_COMPLETED);
  }

  boolean previouslyDependedOnAsyncValue() {
    // The stored entry must equal TRUE, not merely exist.
    return previousVariableState.containsKey(ASYNC_VALUE_DEPENDENCY_KEY)
           && Value.TRUE.equals(previousVariableState.getValue(ASYNC_VALUE_DEPENDENCY_KEY));
  }

  boolean hasPendingAsyncDependency() {
    return newVariableState.containsKey(ASYNC_VALUE_DEPENDENCY_KEY) && Value.TRUE
            .equals(newVariableState.get(ASYNC_VALUE_DEPENDENCY_KEY));
  }

  void setHasPendingAsyncDependencies() {
    // Skipped when the previous evaluation already completed the async value, so a finished
    // variable is not marked pending again.
    if (!isPreviouslyCompletedAsyncValue()) {
      newVariableState.put(ASYNC_VALUE_DEPENDENCY_KEY, Value.TRUE);
    }
  }

  void storeAsyncValue() {
    // The key is present with a null value, so hasStoredValue returns true after this call.
    newVariableState.put(STORE_VALUE_KEY, null);
    newVariableState.put(ASYNC_VALUE_DEPENDENCY_KEY, Value.TRUE);
  }

  boolean isPreviouslyCompletedAsyncValue() {
    return previousVariableState.containsKey(ASYNC_VALUE_COMPLETED);
  }

  void setAsyncDependencyValue(Value<?> value) {
    this.asyncDependencyValue = value;
  }

  Value<?> getAsyncDependencyValue() {
    return asyncDependencyValue;
  }

  void updateDependencyHash(String dependencyType, String dependencyHash) {
    newVariableState.put(dependencyType, Type.STRING.valueOf(dependencyHash));
  }

  /**
   * Returns true when nothing or a null value was stored before, so a first evaluation always
   * counts as changed. Otherwise it compares the stored value's string form; for example, stored
   * "a1" against current "a1" gives false.
   */
  boolean didDependenciesChange(String dependencyType, String currentDependencyHash) {
    Value previousDependencies = previousVariableState.get(dependencyType);
    if (Value.isNull(previousDependencies)) {
      return true;
    }
    return !previousDependencies.toString().equals(currentDependencyHash);
  }

  /**
   * Copies only keys present in the previous state; keys absent there stay absent rather than
   * being set to null.
   */
  void copyDependencyHashes() {
    if (previousVariableState.containsKey(IMPLICIT_DEPENDENCIES_KEY)) {
      newVariableState.put(IMPLICIT_DEPENDENCIES_KEY, previousVariableState.get(IMPLICIT_DEPENDENCIES_KEY));
    }

    if (previousVariableState.containsKey(EXPLICIT_DEPENDENCIES_KEY)) {
      newVariableState.put(EXPLICIT_DEPENDENCIES_KEY, previousVariableState.get(EXPLICIT_DEPENDENCIES_KEY));
    }

    if (previousVariableState.containsKey(HIDDEN_DEPENDENCIES_KEY)) {
      newVariableState.put(HIDDEN_DEPENDENCIES_KEY, previousVariableState.get(HIDDEN_DEPENDENCIES_KEY));
    }
  }

  void setHiddenDependencyData(ImmutableDictionary[] dependencyMaps) {
    newVariableState.put(HIDDEN_DEPENDENCY_DATA_KEY, Type.LIST_OF_MAP.valueOf(dependencyMaps));
  }

  void copyHiddenDependencyData() {
    if (previousVariableState.containsKey(HIDDEN_DEPENDENCY_DATA_KEY)) {
      newVariableState.put(HIDDEN_DEPENDENCY_DATA_KEY, previousVariableState.getValue(HIDDEN_DEPENDENCY_DATA_KEY));
    }
  }

  void setHiddenDependenciesHash(String hiddenDependencyHash) {
    newVariableState.put(HIDDEN_DEPENDENCIES_KEY, Type.STRING.valueOf(hiddenDependencyHash));
  }

  boolean hasHiddenDependenciesHash() {
    // The literal matches HIDDEN_DEPENDENCIES_KEY.
    return newVariableState.containsKey("hidden");
  }

  List<ContextReference> getPreviousHiddenDependencies(TalsatraScriptContext context) {
    return getHiddenDependencies(previousVariableState, context);
  }

  List<ContextReference> getCurrentHiddenDependencies(TalsatraScriptContext context) {
    return getHiddenDependencies(newVariableState, context);
  }

  /**
   * previousVariableState is accepted here as a Map, so both maps share this reader. It returns an
   * empty list when the data entry is missing or null. Otherwise it builds one ContextReference
   * per stored dictionary, in array order.
   */
  private List<ContextReference> getHiddenDependencies(Map<String, Value> variableState, TalsatraScriptContext context) {
    List<ContextReference> hiddenDependencies = new ArrayList<>();

    Value hiddenDependencyData = variableState.get(HIDDEN_DEPENDENCY_DATA_KEY);

    if (Value.isNull(hiddenDependencyData)) {
      return hiddenDependencies;
    }

    // Expects the array written by setHiddenDependencyData; any other payload fails this cast.
    ImmutableDictionary[] hiddenDependencyMaps = (ImmutableDictionary[]) hiddenDependencyData.getValue();

    for (ImmutableDictionary hiddenDependencyMap : hiddenDependencyMaps) {
      hiddenDependencies.add(LocalVariableDependency.buildLocalVariableDependency(hiddenDependencyMap).buildContextReference(context));
    }

    return hiddenDependencies;
  }

  /**
   * Previous entries that were not copied into the new map are absent from the result.
   */
  Value<ImmutableDictionary> asMapValue() {
    ImmutableDictionary map = ImmutableDictionary.of(newVariableState);
    return Type.MAP.valueOf(map);
  }
}
