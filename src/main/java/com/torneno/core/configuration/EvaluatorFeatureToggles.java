/*
 * Declares the evaluator's feature switches: key strings, a few shared default constants, one
 * abstract lookup getBoolean, and a default method per feature. No default method reads getBoolean
 * or any key; each returns a fixed constant, so a switch changes only where an implementation
 * overrides its method. Where a key has a paired default constant, the matching default method
 * returns that constant, which keeps the two in step.
 */
package com.torneno.core.configuration;

import com.torneno.core.expr.TalsatraScriptContext;

import java.util.Optional;

public interface EvaluatorFeatureToggles {

  /**
   * Key and default for the function call cache switch. isFunctionCallCacheUseRealCacheEnabled
   * returns the same constant, so changing it changes both.
   */
  String FUNCTION_CALL_CACHE_USE_REAL_CACHE_TOGGLE_NAME = "functionCallCache.useRealCache.enabled";
  boolean IS_FUNCTION_CALL_CACHE_USE_REAL_CACHE_ENABLED_DEFAULT = false;

  String FUNCTION_CALL_CACHE_CACHE_ALL_RBCS_TOGGLE_NAME = "functionCallCache.cacheAllResourceBoundCategories.enabled";
  boolean IS_FUNCTION_CALL_CACHE_CACHE_ALL_RBCS_ENABLED_DEFAULT = false;

  String PROD_MODE_ENABLED = "environment.prodMode.enabled";

  String COLLECT_INTERNAL_MEMORY_LOGS = "internal.memoryLogs";

  String ENABLE_TALSATRA_ENGINEERING_FEATURES = "talsatra-engineering";

  String ACCEPT_INVALID_DOMAIN_FOR_RULE_PROJECTION = "acceptInvalidDomainForRuleProjection";

  String IS_RULE_RENAMING_ENABLED = "ruleRenaming.enabled";

  String RULES_CACHE_VERSIONING_ENABLED = "sail.rules.cache.version.enabled";

  /**
   * The one paired default that is true; isRecordTypeDtoCacheEnabled returns it.
   */
  String RECORD_TYPE_DTO_CACHE_TOGGLE_NAME = "recordTypeDtoCache.enabled";
  boolean IS_RECORD_TYPE_DTO_CACHE_ENABLED_DEFAULT = true;

  /**
   * A master key and two narrower keys whose default methods below disagree: the master returns
   * true and the two narrower ones return false.
   */
  String SHOULD_EXPRESSIONS_ABORT_ON_HIGH_MEMORY = "abortExpressionsOnHighMemory";
  String SHOULD_EXPRESSIONS_ABORT_FOR_PROCESS_NODES = "abortExpressionsOnHighMemory.processNodes.enabled";
  String SHOULD_EXPRESSIONS_ABORT_FOR_OTHER = "abortExpressionsOnHighMemory.other.enabled";

  String ARE_FUNCTION_CALL_PRODUCT_METRICS_ENABLED = "functionCallProductMetrics.enabled";

  String IS_DEFAULT_KEY_IN_DICTIONARY_ENABLED = "defaultKeyInDictionary.enabled";

  String VIRUS_SCANNING_FEATURE_KEY = "virusScanning.enabled";

  String IS_DYNAMIC_OFFLINE_ENABLED = "sail.dynamicOffline.enabled";

  String IS_ESID_SANITY_CHECKING_ENABLED = "sail.esidSanityChecking.enabled";

  String IS_EXTERNALIZE_VALUES_IN_TO_JSON_ENABLED = "sail.externalizeValuesInToJsonEnabled";

  String IS_STRICT_SAIL_SAVE_VALIDATION_ENABLED = "strict.sail.save.validation";

  String FORCE_ERROR_ON_UNEXPECTED_LOGGING_STATE = "forceErrorOnUnexpectedLoggingState";

  String IS_EPEX_RUNTIME_ENABLED = "ae.engines.isEPExRuntimeEnabled";

  String FAST_LAZY_BINDINGS_DISCOVERY_ENABLED = "sail.fastLazyBindingsDiscovery.enabled";

  String ENABLE_INTERNAL_TESTING_APPLICATION = "dx.internalTestingApplication";

  /**
   * The only abstract method here, so it is the least an implementation must supply; every other
   * method has a default.
   */
  boolean getBoolean(String key, boolean defaultValue);

  /**
   * The default ignores key, context and defaultValue and returns false even when defaultValue is
   * true.
   */
  default boolean getBooleanFromModernClientWithFallback(String key, Optional<TalsatraScriptContext> context, boolean defaultValue) {
    return false;
  }

  default boolean gridFieldRecordReferenceVisitorEnabled() {
    return false;
  }

  default boolean isStrictSailSaveValidationEnabled() {
    return false;
  }

  default boolean isSitePageVisibilityAppliedToSysAdminEnabled() {
    return false;
  }

  default boolean isDefaultKeyInDictionaryEnabled() {
    return false;
  }

  /**
   * Defaults to true, unlike most switches here, so it stays on unless an implementation overrides
   * it.
   */
  default boolean isDynamicOfflineEnabled() {
    return true;
  }

  default boolean isEsidSanityCheckingEnabled() {
    return false;
  }

  default boolean isExternalizeValuesInToJsonEnabled() {
    return false;
  }

  /**
   * Also on by default, as are isFasterFromCodedStringEnabled, isBuiltInToDataSubsetEnabled,
   * isSplitPointConfigMemoizationEnabled and isStronglyTypedSearchResultEnabled.
   */
  default boolean isFixLocaleQuoteFormattingEnabled() {
    return true;
  }

  default boolean isFasterFromCodedStringEnabled() {
    return true;
  }

  default boolean isParallelEvaluationEnabled() {
    return false;
  }

  default boolean isHigherOrderParallelEnabled() {
    return false;
  }

  default boolean isRecordFieldMetadataEnabled() {
    return false;
  }

  default boolean isRecordTypeDtoCacheEnabled() {
    return IS_RECORD_TYPE_DTO_CACHE_ENABLED_DEFAULT;
  }

  default boolean shouldExpressionsAbortOnHighMemory() {
    return true;
  }

  default boolean shouldExpressionsAbortForProcessNodes() {
    return false;
  }

  default boolean shouldExpressionsAbortForOther() {
    return false;
  }

  default boolean isBuiltInToDataSubsetEnabled() {
    return true;
  }

  default boolean isSplitPointConfigMemoizationEnabled() {
    return true;
  }

  /**
   * Defaults to true although RULES_CACHE_VERSIONING_ENABLED has no paired constant, so this
   * literal is its only default.
   */
  default boolean isRulesCacheVersioningEnabled() {
    return true;
  }

  default boolean areProdModeOptimizationsEnabled() {
    return false;
  }

  default boolean collectInternalMemoryLogs() {
    return false;
  }

  default boolean enableTalsatraEngineeringFeatures() {
    return false;
  }

  default boolean acceptInvalidDomainForRuleProjection() {
    return false;
  }

  default boolean isRuleRenamingEnabled() {
    return false;
  }

  default boolean isStudioEnabled() {
    return false;
  }

  /**
   * Returns the shared constant rather than a literal, so it matches the default declared beside
   * its key.
   */
  default boolean isFunctionCallCacheUseRealCacheEnabled() {
    return IS_FUNCTION_CALL_CACHE_USE_REAL_CACHE_ENABLED_DEFAULT;
  }

  default boolean isFunctionCallCacheCacheAllRbcsEnabled() {
    return IS_FUNCTION_CALL_CACHE_CACHE_ALL_RBCS_ENABLED_DEFAULT;
  }

  default boolean areLirsShrinkerTimeoutsEnabled() {
    return false;
  }

  default boolean areDynamicParallelThresholdsEnabled() {
    return false;
  }

  default boolean areFunctionCallProductMetricsEnabled() {
    return false;
  }

  default boolean isCustomReturnLinkEnabled() {
    return false;
  }

  default boolean isVirusScanningEnabled() {
    return false;
  }

  default boolean forceErrorOnUnexpectedLoggingState() {
    return false;
  }

  default boolean isEPExRuntimeEnabled() {
    return false;
  }

  default boolean enableInternalTestingApplication() {
    return false;
  }

  /**
   * The four field tracker fallbacks default to off here; FeatureToggles redeclares them without
   * defaults.
   */
  default boolean fieldTrackerDeferredRuleInputFallbackEnabled() {
    return false;
  }

  default boolean fieldTrackerLoopingFunctionFallbackEnabled() {
    return false;
  }

  default boolean fieldTrackerRecursiveRuleFallbackEnabled() {
    return false;
  }

  default boolean fieldTrackerRuleReferenceFallbackEnabled() {
    return false;
  }

  default boolean isFastLazyBindingsDiscoveryEnabled() {
    return false;
  }

  default boolean isSolutionApiEnabled() {
    return false;
  }

  default boolean isStronglyTypedSearchResultEnabled() {
    return true;
  }

}
