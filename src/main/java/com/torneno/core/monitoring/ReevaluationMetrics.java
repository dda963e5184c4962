package com.torneno.core.monitoring;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.Value;

import java.util.List;

/**
 * Times the parts of an interface (re)evaluation: functions, rule bodies, parameters, saves. Each
 * start is paired with a stop of the same kind, which gives a snapshot of that part.
 */
public interface ReevaluationMetrics {

  /**
   * The keys of a snapshot as a map, short form and debug form, in the same order: kind, name,
   * duration, count, children.
   */
  String[] KEYS_STRING = {"k", "n", "d", "c", "ch"};
  String[] KEYS_DEBUG_STRING = {"kind", "name", "duration", "count", "children"};

  /**
   * What a timed part is.
   */
  enum Kind {
    UI,
    FUNCTION,
    RULE,
    SYSTEM_RULE,
    HIDE_INTERNALS_RULE,
    BODY,
    LAMBDA,
    TYPE_CONSTRUCTOR,
    LOCALVARIABLES,
    LOAD,
    SAVE,
    SYNTHETIC
  }

  /**
   * The times of one part and its parts.
   */
  interface Snapshot {

    Value<ImmutableDictionary> toValue();

    Value<ImmutableDictionary> toValueIgnoreDuration();

    /**
     * In microseconds.
     */
    long getDuration();
  }

  void addBody(Snapshot snapshot);

  void addParam(Snapshot snapshot);

  void clearParams();

  void clearSaveMetrics();

  int getSystemOrHideInternalsDepth();

  void setSystemOrHideInternalsDepth(int inSystemOrHideInternals);

  Snapshot getSaveSnapshot();

  Snapshot getSnapshot();

  boolean isEnabled();

  boolean isShortCircuited();

  void mergeBodyAndParams(Snapshot snapshot);

  Snapshot onReevaluationEnd(String uiSourceIdentifier);

  Snapshot onReevaluationEnd();

  void onReevaluationStart(String uiSourceIdentifier);

  void onReevaluationStart(String uiSourceIdentifier, boolean enabledOverride);

  void onReevaluationStart(String uiSourceIdentifier, boolean enabledOverride, boolean isCircuitBreakerInReevaluationEnabled);

  void onReevaluationStart(boolean enabledOverride, boolean isCircuitBreakerInReevaluationEnabled);

  void onSaveEnd();

  void onSaveStart();

  void removeNonSyntheticMetricsFromBody();

  void resetAndDisableCircuitBreaker();

  void start(Kind kind);

  void start(Kind kind, String qualifier);

  void startHigherOrderFunctionApply(Kind kind, String qualifier);

  /**
   * Starts timing one iteration of a higher order function, which {@link #stopWithinHigherOrder} ends: the
   * application of the function to an item.
   */
  default void startWithinHigherOrder(Kind kind, String qualifier) {
    startHigherOrderFunctionApply(kind, qualifier);
  }

  void startParam(int argIndex, String argNameHint);

  Snapshot stopParam(int argIndex, String argNameHint);

  Snapshot stop(Kind kind);

  Snapshot stop(Kind kind, String qualifier);

  Snapshot stopWithinHigherOrder(Kind kind, String qualifier);

  void startSynthetic(RecordsMetricPathNode keyNode, List<RecordsMetricPathNode> breadcrumbs, boolean isAlias);

  Snapshot stopSynthetic(RecordsMetricPathNode keyNode);

  String getEsId();

  void setEsId(String esId);
}
