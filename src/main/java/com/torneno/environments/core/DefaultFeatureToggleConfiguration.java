/*
 * Supplies a fixed answer for every feature toggle the FeatureToggles interface asks about, with
 * no lookup behind it. Each boolean method returns a literal true or false, and the keyed getters
 * ignore both their key and their default. The class keeps no fields, so one instance gives the
 * same answers to every caller, and the lone setter changes nothing. Only
 * isProcessHistoryInKafkaEnabled derives its result from other methods, combining the two
 * versioned process-history checks, so a subclass that overrides either of those checks changes
 * the combined answer too.
 */
package com.torneno.environments.core;

import com.torneno.core.configuration.FeatureToggles;

import java.util.HashSet;
import java.util.Set;

/**
 * Public and non-final, so a narrower configuration can extend it and override single toggles; any
 * toggle not overridden keeps the literal answer below. No constructor is declared, so the
 * implicit no-argument one is the only way to build it.
 */
public class DefaultFeatureToggleConfiguration implements FeatureToggles {
  /**
   * Returns a fresh empty HashSet on every call whatever the key, and never the caller's
   * defaultValue, so getSet with a default holding "a" still yields an empty set. Because the set
   * is new each time, a caller that adds to it affects no other caller.
   */
  @Override
  public Set<String> getSet(String key, Set<String> defaultValue) {
    return new HashSet<String>();
  }

  /**
   * Same as getSet for integers: a default such as {1, 2} is dropped and an empty, mutable HashSet
   * comes back, a new one on every call.
   */
  @Override
  public Set<Integer> getIntegerSet(String key, Set<Integer> defaultValue) {
    return new HashSet<Integer>();
  }

  /**
   * True when either versioned check is true; here both return false, so the result is false. The
   * checks are called through this instance, so a subclass overriding
   * isProcessHistoryInKafkaEnabled21_1 to return true makes this method true as well. The 21_2
   * check runs only when the first returns false, because || short-circuits.
   */
  @Override
  public boolean isProcessHistoryInKafkaEnabled() {
    return isProcessHistoryInKafkaEnabled21_1() || isProcessHistoryInKafkaEnabled21_2();
  }

  @Override
  public boolean adminConsolePluginUploadEnabled() {
    return true;
  }

  @Override
  public boolean areCustomFieldsEnabled() {
    return true;
  }

  @Override
  public boolean areFriendlySailErrorMessagesEnabled() {
    return false;
  }

  @Override
  public boolean areFunctionCallProductMetricsEnabled() {
    return true;
  }

  @Override
  public boolean areHomeFeaturesEnabled() {
    return false;
  }

  @Override
  public boolean areHomeObjectDiffsEnabled() {
    return false;
  }

  @Override
  public boolean areInProgressObjectDiffsEnabled() {
    return false;
  }

  /**
   * Both task-link checks, this one and the short form below, return true.
   */
  @Override
  public boolean areOpaqueTaskLinksEnabled() {
    return true;
  }

  @Override
  public boolean areProdModeOptimizationsEnabled() {
    return false;
  }

  @Override
  public boolean areRecordTypeIconsEnabled() {
    return false;
  }

  @Override
  public boolean areShortOpaqueTaskLinksEnabled() {
    return true;
  }

  @Override
  public boolean areSplitPointMetricHistogramsEnabled() {
    return false;
  }

  @Override
  public boolean areUrtRecordsEnabled() {
    return false;
  }

  @Override
  public boolean canOpenVqdFromDesignViewLocalVariables() {
    return false;
  }

  @Override
  public boolean disableImpactAnalysisRealTimeIndexingDuringIxImport() {
    return false;
  }

  /**
   * Both Prometheus switches, this one and the self-managed variant below, return false.
   */
  @Override
  public boolean enablePrometheusMetrics() {
    return false;
  }

  @Override
  public boolean enableSelfManagedPrometheusMetrics() {
    return false;
  }

  /**
   * This and the next three field-tracker fallback checks, for looping functions, recursive rules
   * and rule references, all return false.
   */
  @Override
  public boolean fieldTrackerDeferredRuleInputFallbackEnabled() {
    return false;
  }

  @Override
  public boolean fieldTrackerLoopingFunctionFallbackEnabled() {
    return false;
  }

  @Override
  public boolean fieldTrackerRecursiveRuleFallbackEnabled() {
    return false;
  }

  @Override
  public boolean fieldTrackerRuleReferenceFallbackEnabled() {
    return false;
  }

  /**
   * Ignores both arguments: getBoolean("k", true) still returns false, so the caller's
   * defaultValue never comes back from here.
   */
  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    return false;
  }

  /**
   * Ignores both arguments and returns -1, so getInt("k", 10) gives -1; a caller that uses the
   * result as a size, count or timeout gets a negative number, not its default.
   */
  @Override
  public int getInt(String key, int defaultValue) {
    return -1;
  }

  /**
   * No URL is configured, so the result is null, and a caller must check for null before building
   * a request from it.
   */
  @Override
  public String getInternalRpaUrl() {
    return null;
  }

  @Override
  public boolean gridFieldRecordReferenceVisitorEnabled() {
    return true;
  }

  @Override
  public boolean isActiveUsersTrackingEnabled() {
    return false;
  }

  @Override
  public boolean isTalsatraRpaEnabled() {
    return false;
  }

  /**
   * RPA user sync and isTalsatraRpaEnabled are both false, while the robotic-process icon and
   * smart-service flags return true. No method here links them.
   */
  @Override
  public boolean isTalsatraRpaUserSyncEnabled() {
    return false;
  }

  @Override
  public boolean isApplicationDiffingEnabled() {
    return false;
  }

  @Override
  public boolean isAsynchronousTestExecutionEnabled() {
    return false;
  }

  /**
   * This check and every isObjectStorageFor method below return false, so no object-storage toggle
   * is on in this configuration.
   */
  @Override
  public boolean isAttemptObjectStorageForContentDocs() {
    return false;
  }

  /**
   * All four autoscale checks, bulk error remediation, display resolution, error remediation and
   * process-variable modification, return false.
   */
  @Override
  public boolean isAutoscaleBulkErrorRemediationEnabled() {
    return false;
  }

  @Override
  public boolean isAutoscaleErrorRemediationDisplayResolutionEnabled() {
    return false;
  }

  @Override
  public boolean isAutoscaleErrorRemediationEnabled() {
    return false;
  }

  @Override
  public boolean isAutoscaleProcessVariableModificationEnabled() {
    return false;
  }

  @Override
  public boolean isBatchingUpdatesForReplicaEnabled() {
    return true;
  }

  @Override
  public boolean isCSEVerificationEnabled() {
    return true;
  }

  @Override
  public boolean isCacheManagementEnabled() {
    return false;
  }

  @Override
  public boolean isCascadingCancelEnabled() {
    return false;
  }

  /**
   * Community edition and its multi-instance variant further down both return false.
   */
  @Override
  public boolean isCommunityEditionInstanceEnabled() {
    return false;
  }

  @Override
  public boolean isComponentPluginV3Enabled() {
    return false;
  }

  /**
   * Of the three connected-environments checks, only this URT one returns true; self connection
   * and the process-model metrics UI return false.
   */
  @Override
  public boolean isConnectedEnvironmentsForUrtEnabled() {
    return true;
  }

  @Override
  public boolean isConnectedEnvironmentsSelfConnectionEnabled() {
    return false;
  }

  @Override
  public boolean isConnectedEnvironmentsUiForProcessModelMetricsEnabled() {
    return false;
  }

  @Override
  public boolean isContentTypeOptionsNoSniffHeaderEnabled() {
    return false;
  }

  /**
   * The control panel and both of its sub-checks, the new object menu and record hierarchy
   * metadata, return false.
   */
  @Override
  public boolean isControlPanelEnabled() {
    return false;
  }

  @Override
  public boolean isControlPanelNewObjectMenuEnabled() {
    return false;
  }

  @Override
  public boolean isControlPanelRecordHierarchyMetadataEnabled() {
    return false;
  }

  @Override
  public boolean isCreateRoboticProcessIconEnabled() {
    return true;
  }

  @Override
  public boolean isCustomReturnLinkEnabled() {
    return false;
  }

  @Override
  public boolean isCustomServerlessSailImageForPortalsEnabled() {
    return false;
  }

  /**
   * DTE is off for data stores, process models and rules here, and isDteEnabledForDataTypes and
   * isPluginDTEEnabled further down also return false.
   */
  @Override
  public boolean isDTEEnabledForDataStores() {
    return false;
  }

  @Override
  public boolean isDTEEnabledForProcessModels() {
    return false;
  }

  @Override
  public boolean isDTEEnabledForRules() {
    return false;
  }

  @Override
  public boolean isDataCallTrackingEnabled() {
    return false;
  }

  @Override
  public boolean isDataPaletteEnabled() {
    return false;
  }

  @Override
  public boolean isDataStorePublishedVersionCacheEnabled() {
    return true;
  }

  /**
   * Every guidance check in this class returns false, including isGuidanceEnabled and the
   * per-object checks for decisions, expression rules, interfaces, outbound integrations, process
   * models, record types, RPA, sites and web APIs.
   */
  @Override
  public boolean isDatatypeDesignGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isDecisionExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isDefaultKeyInDictionaryEnabled() {
    return true;
  }

  @Override
  public boolean isDeploymentAuditingEnabled() {
    return true;
  }

  @Override
  public boolean isDeploymentEndpointEnabled() {
    return true;
  }

  @Override
  public boolean isDetailedThreadNameEnabled() {
    return true;
  }

  @Override
  public boolean isDevEndpointsEnabled() {
    return false;
  }

  @Override
  public boolean isDiskUsageMetricsLoggingEnabled() {
    return false;
  }

  @Override
  public boolean isDistributedEngineTransactionIdTrackingEnabled() {
    return true;
  }

  @Override
  public boolean isDocumentChatEnabled() {
    return false;
  }

  /**
   * Document content diffing returns true, while application diffing and the home and in-progress
   * object diff checks return false.
   */
  @Override
  public boolean isDocumentContentDiffEnabled() {
    return true;
  }

  @Override
  public boolean isDocumentUnderstandingSmartServiceEnabled() {
    return false;
  }

  @Override
  public boolean isDteEnabledForDataTypes() {
    return false;
  }

  @Override
  public boolean isDynamicOfflineEnabled() {
    return true;
  }

  /**
   * The EPEx checks from here to isEPExTimerEventRecurrenceEnabled return false, while
   * isEPExToKGuardrailsEnabled and isEPExValidationEnabled return true; no method here makes one
   * depend on another, so the runtime check stays false even with validation true.
   */
  @Override
  public boolean isEPExAggregationAndSearchEnabled() {
    return false;
  }

  @Override
  public boolean isEPExBuildTimeEnabled() {
    return false;
  }

  @Override
  public boolean isEPExBulkCancelQueuedProcessesEnabled() {
    return false;
  }

  @Override
  public boolean isEPExEmailAlertingEnabled() {
    return false;
  }

  @Override
  public boolean isEPExMSKEncryptionEnabled() {
    return false;
  }

  @Override
  public boolean isEPExProcessHistoryEventEmissionEnabled() {
    return false;
  }

  @Override
  public boolean isEPExRestartErrorEnabled() {
    return false;
  }

  @Override
  public boolean isEPExRuntimeEnabled() {
    return false;
  }

  @Override
  public boolean isEPExStepByStepPlaybackEnabled() {
    return false;
  }

  @Override
  public boolean isEPExTimerEventEnabled() {
    return false;
  }

  @Override
  public boolean isEPExTimerEventRecurrenceEnabled() {
    return false;
  }

  @Override
  public boolean isEPExToKGuardrailsEnabled() {
    return true;
  }

  @Override
  public boolean isEPExValidationEnabled() {
    return true;
  }

  @Override
  public boolean isEarlyWaitForServersBreakoutEnabled() {
    return false;
  }

  /**
   * Returns true even though both versioned process-history checks and
   * isProcessHistoryInKafkaEnabled return false; each answer is an independent literal.
   */
  @Override
  public boolean isEpexKafkaCleanupEnabled() {
    return true;
  }

  @Override
  public boolean isExecuteRoboticProcessSmartServiceV2() {
    return true;
  }

  @Override
  public boolean isExportWebApiAsOpenApiEnabled() {
    return false;
  }

  @Override
  public boolean isExprInJavaExec() {
    return false;
  }

  @Override
  public boolean isExpressionRuleExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isExtractExpressionEnabled() {
    return false;
  }

  @Override
  public boolean isFeatureFlagsEnabled() {
    return false;
  }

  @Override
  public boolean isFixLocaleQuoteFormattingEnabled() {
    return true;
  }

  @Override
  public boolean isFollowPostRedirectsEnabled() {
    return true;
  }

  @Override
  public boolean isForumForHealthCheckEnabled() {
    return false;
  }

  @Override
  public boolean isFullObjectDependencyCalculationEnabled() {
    return false;
  }

  @Override
  public boolean isGoogleAnalyticsEnabled() {
    return false;
  }

  @Override
  public boolean isGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isGuidanceSecurityPersistenceEnabled() {
    return false;
  }

  @Override
  public boolean isHibernateEventListenerForReplicaEnabled() {
    return true;
  }

  @Override
  public boolean isHibernateFetchAnnotationEnabled() {
    return false;
  }

  @Override
  public boolean isHigherOrderParallelEnabled() {
    return true;
  }

  @Override
  public boolean isIdGridFieldCustomDVEnabled() {
    return false;
  }

  @Override
  public boolean isIdIntroDialogEnabled() {
    return false;
  }

  @Override
  public boolean isInAppBrowserAuthEnabled() {
    return false;
  }

  @Override
  public boolean isInterfaceExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isKProcessLockingEnabled() {
    return false;
  }

  @Override
  public boolean isLargeIntegrationResponseEnabled() {
    return false;
  }

  /**
   * Both Manage Data RTD checks, edit and preview, return true, as does
   * isManageReferenceDataTranslateEnabled.
   */
  @Override
  public boolean isManageDataRTDEditEnabled() {
    return true;
  }

  @Override
  public boolean isManageDataRTDPreviewEnabled() {
    return true;
  }

  @Override
  public boolean isManageReferenceDataTranslateEnabled() {
    return true;
  }

  @Override
  public boolean isMaxNodeInstancesAutoBatch() {
    return true;
  }

  @Override
  public boolean isMdoMetricsEnabled() {
    return false;
  }

  @Override
  public boolean isMessageIntegrationEnabled() {
    return false;
  }

  @Override
  public boolean isModelerAutocompleteEnabled() {
    return false;
  }

  @Override
  public boolean isModernRecordTypeListEnabled() {
    return false;
  }

  @Override
  public boolean isModernTempoNavBarEnabled() {
    return true;
  }

  @Override
  public boolean isMonitoringEnabled() {
    return false;
  }

  @Override
  public boolean isMultiCommunityEditionInstanceEnabled() {
    return false;
  }

  @Override
  public boolean isNewQueryRuleEnabled() {
    return false;
  }

  @Override
  public boolean isNewsMetricsLoggingEnabled() {
    return true;
  }

  @Override
  public boolean isNonFatalBundledAppsImportEnabled() {
    return false;
  }

  @Override
  public boolean isNonObjectReturningLdapUserSearchEnabled() {
    return false;
  }

  @Override
  public boolean isNumberRangeFilterEnabled() {
    return false;
  }

  @Override
  public boolean isObjectFaviconEnabled() {
    return false;
  }

  @Override
  public boolean isObjectStorageForTalsatraKeystoreEnabled() {
    return false;
  }

  @Override
  public boolean isObjectStorageForArchivedProcessesEnabled() {
    return false;
  }

  @Override
  public boolean isObjectStorageForMinisAndNotesEnabled() {
    return false;
  }

  @Override
  public boolean isObjectStorageForPluginsEnabled() {
    return false;
  }

  @Override
  public boolean isObjectStorageForProcessModelsEnabled() {
    return false;
  }

  @Override
  public boolean isOptimizedWSDLCacheClearingEnabled() {
    return true;
  }

  @Override
  public boolean isOutboundIntegrationExpressionGuidanceEnabled() {
    return false;
  }

  /**
   * Parallel evaluation returns true, as does isHigherOrderParallelEnabled above.
   */
  @Override
  public boolean isParallelEvaluationEnabled() {
    return true;
  }

  @Override
  public boolean isPhpMyAdminAuthEnabled() {
    return false;
  }

  @Override
  public boolean isPhqDashboardDesignObjectEnabled() {
    return false;
  }

  @Override
  public boolean isPhqReportDesignObjectEnabled() {
    return false;
  }

  @Override
  public boolean isPluginDTEEnabled() {
    return false;
  }

  @Override
  public boolean isPortalsDevModeEnabled() {
    return false;
  }

  @Override
  public boolean isPreemptiveAuthenticationForWebserviceEnabled() {
    return false;
  }

  /**
   * Read by isProcessHistoryInKafkaEnabled together with the 21_2 check below; both return false,
   * which is why the combined check is false.
   */
  @Override
  public boolean isProcessHistoryInKafkaEnabled21_1() {
    return false;
  }

  @Override
  public boolean isProcessHistoryInKafkaEnabled21_2() {
    return false;
  }

  @Override
  public boolean isProcessMemoryCalcEnabled() {
    return false;
  }

  @Override
  public boolean isProcessMiningApiEnabled() {
    return true;
  }

  @Override
  public boolean isProcessModelGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isProcessModelerNodeRecommendationEnabled() {
    return true;
  }

  @Override
  public boolean isRecordDocumentsEnabled() {
    return false;
  }

  @Override
  public boolean isRecordFieldMetadataEnabled() {
    return true;
  }

  @Override
  public boolean isRecordGridQueryErrorHandlingEnabled() {
    return false;
  }

  @Override
  public boolean isRecordMetricsGatheringEnabled() {
    return false;
  }

  @Override
  public boolean isRecordPVEnabled() {
    return true;
  }

  @Override
  public boolean isRecordTypeDefinitionCacheEnabled() {
    return true;
  }

  @Override
  public boolean isRecordTypeExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isRecordTypeVisibilityEnabled() {
    return false;
  }

  @Override
  public boolean isReferrerPolicyHeaderEnabled() {
    return false;
  }

  @Override
  public boolean isRelaxedPickerValidationEnabled() {
    return false;
  }

  @Override
  public boolean isRemoteFrameworksDevJwtSigningKeyEnabled() {
    return false;
  }

  @Override
  public boolean isRpaExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isRulesCacheVersioningEnabled() {
    return true;
  }

  @Override
  public boolean isSamlAdditionalAssertionValidationEnabled() {
    return true;
  }

  @Override
  public boolean isSearchServerEnabled() {
    return false;
  }

  @Override
  public boolean isSearchableDropdownEnabled() {
    return false;
  }

  @Override
  public boolean isSecuritySummaryInlineGridsEnabled() {
    return true;
  }

  @Override
  public boolean isSecurityWarningsEnabled() {
    return true;
  }

  @Override
  public boolean isSelfServiceUsernameChangeEnabled() {
    return true;
  }

  @Override
  public boolean isSelfTestEndPointEnabled() {
    return false;
  }

  @Override
  public boolean isSiteExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isSiteLoggingServiceEnabled() {
    return false;
  }

  @Override
  public boolean isSitePageVisibilityAppliedToSysAdminEnabled() {
    return false;
  }

  @Override
  public boolean isSpringLocaleOverridingEnabled() {
    return true;
  }

  @Override
  public boolean isStartProcessSmartService3Enabled() {
    return false;
  }

  @Override
  public boolean isStartProcessSmartServiceOptimizationEnabled() {
    return true;
  }

  @Override
  public boolean isStrictSailSaveValidationEnabled() {
    return true;
  }

  @Override
  public boolean isStudioEnabled() {
    return false;
  }

  @Override
  public boolean isSyncedExpressionBackedRecordTypeEnabled() {
    return false;
  }

  /**
   * Both synced-records schema checks return true, while isSyncedExpressionBackedRecordTypeEnabled
   * returns false.
   */
  @Override
  public boolean isSyncedRecordsRdbmsSchemaCreationEnabled() {
    return true;
  }

  @Override
  public boolean isSyncedRecordsSourceSchemaUpdateFlowsEnabled() {
    return true;
  }

  @Override
  public boolean isSystemAppsEditingEnabledByDefault() {
    return false;
  }

  @Override
  public boolean isTaskErrorRateLimitingEnabled() {
    return true;
  }

  @Override
  public boolean isTaskForceUpdateEnabled() {
    return true;
  }

  @Override
  public boolean isTranslateRecordFieldPropertiesEnabled() {
    return false;
  }

  /**
   * Among the translation checks, reference data, its choice lists and translation sets return
   * true; record field properties, dynamic strings and string moves return false.
   */
  @Override
  public boolean isTranslateReferenceDataChoiceListsEnabled() {
    return true;
  }

  @Override
  public boolean isTranslateReferenceDataEnabled() {
    return true;
  }

  @Override
  public boolean isTranslationDynamicStringEnabled() {
    return false;
  }

  @Override
  public boolean isTranslationSetEnabled() {
    return true;
  }

  @Override
  public boolean isTranslationStringMoveEnabled() {
    return false;
  }

  @Override
  public boolean isUnpersistedSourceRecordListEditEnabled() {
    return true;
  }

  @Override
  public boolean isUserNameDoubleBarrelledSearchEnabled() {
    return true;
  }

  @Override
  public boolean isUserUpsertAsAdminEnabled() {
    return false;
  }

  @Override
  public boolean isValidationForAdsMigrationEnabled() {
    return false;
  }

  @Override
  public boolean isValidationGuidedModeEnabled() {
    return false;
  }

  @Override
  public boolean isVersionMergeEnabled() {
    return false;
  }

  @Override
  public boolean isVexQuickModeEnabled() {
    return true;
  }

  @Override
  public boolean isWSDLURLLockEnabled() {
    return false;
  }

  @Override
  public boolean isWebApiExpressionGuidanceEnabled() {
    return false;
  }

  @Override
  public boolean isWebApiReceiveMultipartDocsEnabled() {
    return false;
  }

  @Override
  public boolean isXbrRecordViewTestPaneEnabled() {
    return true;
  }

  @Override
  public boolean isXpathNewApiEnabled() {
    return true;
  }

  /**
   * Has an empty body and the class has no field to write, so after
   * setDataCallTrackingEnabled(true) the method isDataCallTrackingEnabled still returns false.
   */
  @Override
  public void setDataCallTrackingEnabled(boolean datacallTrackingEnabled) {
  }

  @Override
  public boolean shouldAutoSuggestInternalFunctions() {
    return false;
  }

  @Override
  public boolean shouldSamlLogoutUsingUsername() {
    return false;
  }

  @Override
  public boolean shouldSendCustomDatatypesToWebClientOnLogin() {
    return false;
  }

  /**
   * All three Elasticsearch switches, for active-user tracking, data-type impact analysis and
   * rule-evaluation tracking, return false, and isActiveUsersTrackingEnabled is false as well.
   */
  @Override
  public boolean useElasticSearchForActiveUsersTracking() {
    return false;
  }

  @Override
  public boolean useElasticSearchForDataTypeImpactAnalysis() {
    return false;
  }

  @Override
  public boolean useElasticSearchForRuleEvaluationTracking() {
    return false;
  }

  @Override
  public boolean validateKnownPasswords() {
    return false;
  }

  @Override
  public boolean validateUploadedPluginHash() {
    return false;
  }
}
