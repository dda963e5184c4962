package com.torneno.sail;

import com.torneno.core.data.Record;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextTop;
import com.torneno.core.expr.discovery.TopLevelDiscoveryBindings;
import com.torneno.core.expr.portable.Value;
import com.torneno.sail.contracts.SailPreviousUiConfig;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The steps of the first evaluation of an interface that is sent to an offline client with its data (dynamic offline).
 */
public final class DynamicOfflineInitialEvaluationUtils {

  /**
   * The discovery bindings of each top context under a dynamic offline first evaluation, held while it evaluates.
   */
  private static final Map<TalsatraScriptContextTop, TopLevelDiscoveryBindings> PRE_EVALUATION_OFFLINE_BINDINGS =
      Collections.synchronizedMap(new WeakHashMap<>());

  private DynamicOfflineInitialEvaluationUtils() {
  }

  /**
   * True for the first evaluation of an interface whose source supports dynamic offline, when the interface is offline
   * enabled, the client supports dynamic offline and the feature is on.
   */
  public static boolean isDynamicOfflineInitialEval(
      SailPreviousUiConfig sailPreviousUiConfig,
      TalsatraScriptContextTop context,
      UiSource uiSource) {
    return uiSource instanceof DynamicOfflineSupport
        && UiEvaluator.isFirstEvaluation(sailPreviousUiConfig)
        && context.isDynamicOfflineSupportedAndEnabled();
  }

  /**
   * Puts the offline discovery bindings in the context, before the first evaluation runs.
   */
  public static void setPreEvaluationOfflineBindings(
      TalsatraScriptContextTop context,
      TopLevelDiscoveryBindings discoveryBindings) {
    PRE_EVALUATION_OFFLINE_BINDINGS.put(context, discoveryBindings);
  }

  /**
   * The offline discovery bindings of the evaluation that the context belongs to, or null when it is no dynamic
   * offline first evaluation.
   */
  public static TopLevelDiscoveryBindings getPreEvaluationOfflineBindings(TalsatraScriptContext context) {
    return PRE_EVALUATION_OFFLINE_BINDINGS.get(context.getTalsatraTopParent());
  }

  /**
   * The interface with the offline data that the source's generator takes from the first evaluation; the evaluation is
   * over, so the context no longer holds the discovery bindings.
   */
  public static Value<Record> updateResponseWithOfflineData(
      Value<Record> uiValue,
      TalsatraScriptContextTop context,
      UiSource.DesignerAndWrapperParses parses,
      TopLevelDiscoveryBindings discoveryBindings,
      DynamicOfflineSupport dynamicOfflineSupport) {
    try {
      return dynamicOfflineSupport.getDynamicOfflineDataGenerator()
          .addOfflineData(uiValue, context, parses, discoveryBindings);
    } finally {
      PRE_EVALUATION_OFFLINE_BINDINGS.remove(context);
    }
  }
}
