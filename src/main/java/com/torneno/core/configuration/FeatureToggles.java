/*
 * Extends the evaluator switches into a fuller configuration view. It adds typed lookups for sets,
 * integers and one string, one setter, and a long list of abstract feature queries. It also
 * redeclares a group of inherited default methods as abstract, so a class implementing this
 * interface must decide those switches itself, while classes implementing only
 * EvaluatorFeatureToggles keep the fixed defaults. Inherited defaults that are not redeclared,
 * such as isDynamicOfflineEnabled, still apply unchanged. Apart from setDataCallTrackingEnabled,
 * every method is a query.
 */
package com.torneno.core.configuration;

import java.util.Set;

public interface FeatureToggles extends EvaluatorFeatureToggles {

  /**
   * A shared prefix string that no method in this interface uses.
   */
  String TALSATRA_FEATURE_PREFIX = "talsatra.feature";

  /**
   * Restates the inherited abstract lookup with the same signature, which changes nothing for
   * implementers.
   */
  boolean getBoolean(String key, boolean defaultValue);

  /**
   * The collection lookups and getInt follow getBoolean's pattern of a key plus a caller-supplied
   * fallback of the matching type.
   */
  Set<String> getSet(String key, Set<String> defaultValue);

  Set<Integer> getIntegerSet(String key, Set<Integer> defaultValue);

  int getInt(String key, int defaultValue);

  /**
   * The only lookup returning a String, and unlike the typed getters it takes no key or fallback.
   */
  String getInternalRpaUrl();

  /**
   * Every query in this interface is abstract, so an implementation must answer each one; none has
   * a fallback here.
   */
  boolean shouldSamlLogoutUsingUsername();

  boolean useElasticSearchForDataTypeImpactAnalysis();

  boolean shouldAutoSuggestInternalFunctions();

  boolean useElasticSearchForActiveUsersTracking();

  boolean isCommunityEditionInstanceEnabled();

  boolean isMultiCommunityEditionInstanceEnabled();

  boolean isMonitoringEnabled();

  boolean isAutoscaleProcessVariableModificationEnabled();

  boolean isAutoscaleErrorRemediationDisplayResolutionEnabled();

  boolean isAutoscaleBulkErrorRemediationEnabled();

  boolean isAutoscaleErrorRemediationEnabled();

  boolean isForumForHealthCheckEnabled();

  boolean isExecuteRoboticProcessSmartServiceV2();

  boolean isTalsatraRpaEnabled();

  boolean isRpaExpressionGuidanceEnabled();

  boolean areUrtRecordsEnabled();

  boolean isConnectedEnvironmentsForUrtEnabled();

  boolean disableImpactAnalysisRealTimeIndexingDuringIxImport();

  boolean isDataStorePublishedVersionCacheEnabled();

  boolean isTaskForceUpdateEnabled();

  boolean isBatchingUpdatesForReplicaEnabled();

  boolean isProcessHistoryInKafkaEnabled();

  /**
   * Two further queries whose names differ from isProcessHistoryInKafkaEnabled only by suffix.
   * Nothing here links their answers, so each is answered on its own.
   */
  boolean isProcessHistoryInKafkaEnabled21_1();

  boolean isProcessHistoryInKafkaEnabled21_2();

  boolean isEarlyWaitForServersBreakoutEnabled();

  boolean isMaxNodeInstancesAutoBatch();

  boolean isProcessModelGuidanceEnabled();

  boolean isNonObjectReturningLdapUserSearchEnabled();

  boolean isSystemAppsEditingEnabledByDefault();

  boolean isEpexKafkaCleanupEnabled();

  /**
   * The only mutator in this interface. Nothing here ties it to isDataCallTrackingEnabled; any
   * pairing between the two is left to the implementation.
   */
  void setDataCallTrackingEnabled(boolean dataCallTrackingEnabled);

  boolean isRecordGridQueryErrorHandlingEnabled();

  boolean isObjectStorageForMinisAndNotesEnabled();

  boolean isObjectStorageForPluginsEnabled();

  boolean isObjectFaviconEnabled();

  boolean areCustomFieldsEnabled();

  boolean isSiteLoggingServiceEnabled();

  boolean isPhqReportDesignObjectEnabled();

  boolean isPhqDashboardDesignObjectEnabled();

  boolean isObjectStorageForProcessModelsEnabled();

  boolean isObjectStorageForArchivedProcessesEnabled();

  boolean isAttemptObjectStorageForContentDocs();

  boolean isObjectStorageForTalsatraKeystoreEnabled();

  boolean isNumberRangeFilterEnabled();

  boolean shouldSendCustomDatatypesToWebClientOnLogin();

  boolean isRecordDocumentsEnabled();

  boolean isUserUpsertAsAdminEnabled();

  boolean isIdIntroDialogEnabled();

  boolean isLargeIntegrationResponseEnabled();

  boolean isPhpMyAdminAuthEnabled();

  boolean isSecurityWarningsEnabled();

  boolean isMdoMetricsEnabled();

  boolean isDiskUsageMetricsLoggingEnabled();

  boolean isNewsMetricsLoggingEnabled();

  boolean isNonFatalBundledAppsImportEnabled();

  boolean isProcessMiningApiEnabled();

  boolean isRecordPVEnabled();

  boolean isSiteExpressionGuidanceEnabled();

  boolean isDatatypeDesignGuidanceEnabled();

  boolean isWebApiExpressionGuidanceEnabled();

  boolean isInterfaceExpressionGuidanceEnabled();

  boolean isExpressionRuleExpressionGuidanceEnabled();

  boolean isOutboundIntegrationExpressionGuidanceEnabled();

  boolean isRecordTypeExpressionGuidanceEnabled();

  boolean isDecisionExpressionGuidanceEnabled();

  boolean isProcessModelerNodeRecommendationEnabled();

  boolean isRecordTypeDefinitionCacheEnabled();

  boolean isFollowPostRedirectsEnabled();

  boolean isReferrerPolicyHeaderEnabled();

  boolean isContentTypeOptionsNoSniffHeaderEnabled();

  boolean isPluginDTEEnabled();

  boolean isDTEEnabledForDataStores();

  boolean isDTEEnabledForRules();

  boolean isDTEEnabledForProcessModels();

  boolean isDteEnabledForDataTypes();

  boolean isRemoteFrameworksDevJwtSigningKeyEnabled();

  boolean isSelfServiceUsernameChangeEnabled();

  boolean isDeploymentAuditingEnabled();

  boolean isGuidanceEnabled();

  boolean isManageReferenceDataTranslateEnabled();

  boolean isTranslateRecordFieldPropertiesEnabled();

  boolean isTranslateReferenceDataEnabled();

  boolean isTranslateReferenceDataChoiceListsEnabled();

  boolean isTranslationSetEnabled();

  boolean isGuidanceSecurityPersistenceEnabled();

  boolean isCreateRoboticProcessIconEnabled();

  boolean isSamlAdditionalAssertionValidationEnabled();

  boolean isHibernateFetchAnnotationEnabled();

  boolean isUnpersistedSourceRecordListEditEnabled();

  boolean areHomeFeaturesEnabled();

  boolean isModernTempoNavBarEnabled();

  boolean isDataPaletteEnabled();

  boolean isModernRecordTypeListEnabled();

  boolean isXpathNewApiEnabled();

  /**
   * Some queries are phrased as actions rather than with an is prefix, but like the rest they only
   * return a boolean.
   */
  boolean validateUploadedPluginHash();

  boolean isSearchServerEnabled();

  boolean areShortOpaqueTaskLinksEnabled();

  boolean isExportWebApiAsOpenApiEnabled();

  boolean areOpaqueTaskLinksEnabled();

  boolean validateKnownPasswords();

  boolean areHomeObjectDiffsEnabled();

  boolean areInProgressObjectDiffsEnabled();

  boolean isComponentPluginV3Enabled();

  boolean isPortalsDevModeEnabled();

  boolean isCSEVerificationEnabled();

  boolean isApplicationDiffingEnabled();

  boolean canOpenVqdFromDesignViewLocalVariables();

  boolean isHibernateEventListenerForReplicaEnabled();

  boolean isTaskErrorRateLimitingEnabled();

  boolean isUserNameDoubleBarrelledSearchEnabled();

  boolean isValidationGuidedModeEnabled();

  boolean isPreemptiveAuthenticationForWebserviceEnabled();

  boolean isSecuritySummaryInlineGridsEnabled();

  boolean isCacheManagementEnabled();

  boolean isDeploymentEndpointEnabled();

  boolean isCascadingCancelEnabled();

  boolean isSyncedRecordsSourceSchemaUpdateFlowsEnabled();

  boolean isOptimizedWSDLCacheClearingEnabled();

  boolean isTalsatraRpaUserSyncEnabled();

  boolean isProcessMemoryCalcEnabled();

  boolean isCustomServerlessSailImageForPortalsEnabled();

  boolean isVexQuickModeEnabled();

  boolean isFullObjectDependencyCalculationEnabled();

  boolean isWSDLURLLockEnabled();

  boolean enablePrometheusMetrics();

  boolean enableSelfManagedPrometheusMetrics();

  boolean isTranslationDynamicStringEnabled();

  boolean isTranslationStringMoveEnabled();

  boolean adminConsolePluginUploadEnabled();

  boolean areFriendlySailErrorMessagesEnabled();

  boolean areRecordTypeIconsEnabled();

  boolean areSplitPointMetricHistogramsEnabled();

  /**
   * These redeclarations drop the defaults inherited from EvaluatorFeatureToggles, which Java
   * allows, making each method abstract again for implementers of this interface. The inherited
   * defaults were false for the four field tracker fallbacks.
   */
  @Override
  boolean fieldTrackerDeferredRuleInputFallbackEnabled();

  @Override
  boolean fieldTrackerLoopingFunctionFallbackEnabled();

  @Override
  boolean fieldTrackerRecursiveRuleFallbackEnabled();

  @Override
  boolean fieldTrackerRuleReferenceFallbackEnabled();

  /**
   * gridFieldRecordReferenceVisitorEnabled, isCustomReturnLinkEnabled and isEPExRuntimeEnabled
   * also lose false defaults here.
   */
  @Override
  boolean gridFieldRecordReferenceVisitorEnabled();

  @Override
  boolean isCustomReturnLinkEnabled();

  @Override
  boolean isEPExRuntimeEnabled();

  /**
   * Its inherited default was true, so an implementation must now return true explicitly to keep
   * the parent's behaviour.
   */
  @Override
  boolean isFixLocaleQuoteFormattingEnabled();

  @Override
  boolean isRecordFieldMetadataEnabled();

  /**
   * Also defaulted to true in the parent interface, and now it must be answered explicitly.
   */
  @Override
  boolean isRulesCacheVersioningEnabled();

  /**
   * isStudioEnabled defaulted to false in the parent; an implementation of this interface now
   * chooses its own answer.
   */
  @Override
  boolean isStudioEnabled();

  /**
   * Queries from here on are new to this interface, with no inherited default at all.
   */
  boolean isActiveUsersTrackingEnabled();

  boolean isAsynchronousTestExecutionEnabled();

  boolean isConnectedEnvironmentsSelfConnectionEnabled();

  boolean isConnectedEnvironmentsUiForProcessModelMetricsEnabled();

  boolean isControlPanelEnabled();

  boolean isControlPanelNewObjectMenuEnabled();

  boolean isControlPanelRecordHierarchyMetadataEnabled();

  boolean isDataCallTrackingEnabled();

  boolean isDetailedThreadNameEnabled();

  boolean isDevEndpointsEnabled();

  boolean isDistributedEngineTransactionIdTrackingEnabled();

  boolean isDocumentChatEnabled();

  boolean isDocumentContentDiffEnabled();

  boolean isDocumentUnderstandingSmartServiceEnabled();

  /**
   * These EPEx queries sit beside the inherited isEPExRuntimeEnabled, now abstract too, but none
   * of them depends on it in this interface.
   */
  boolean isEPExAggregationAndSearchEnabled();

  boolean isEPExBuildTimeEnabled();

  boolean isEPExBulkCancelQueuedProcessesEnabled();

  boolean isEPExEmailAlertingEnabled();

  boolean isEPExMSKEncryptionEnabled();

  boolean isEPExProcessHistoryEventEmissionEnabled();

  boolean isEPExRestartErrorEnabled();

  boolean isEPExStepByStepPlaybackEnabled();

  boolean isEPExTimerEventEnabled();

  boolean isEPExTimerEventRecurrenceEnabled();

  boolean isEPExToKGuardrailsEnabled();

  boolean isEPExValidationEnabled();

  boolean isExprInJavaExec();

  boolean isExtractExpressionEnabled();

  boolean isFeatureFlagsEnabled();

  boolean isGoogleAnalyticsEnabled();

  boolean isIdGridFieldCustomDVEnabled();

  boolean isInAppBrowserAuthEnabled();

  boolean isKProcessLockingEnabled();

  boolean isManageDataRTDEditEnabled();

  boolean isManageDataRTDPreviewEnabled();

  boolean isMessageIntegrationEnabled();

  boolean isModelerAutocompleteEnabled();

  boolean isNewQueryRuleEnabled();

  boolean isRecordMetricsGatheringEnabled();

  boolean isRecordTypeVisibilityEnabled();

  boolean isRelaxedPickerValidationEnabled();

  boolean isSearchableDropdownEnabled();

  boolean isSelfTestEndPointEnabled();

  boolean isSpringLocaleOverridingEnabled();

  boolean isStartProcessSmartService3Enabled();

  boolean isStartProcessSmartServiceOptimizationEnabled();

  boolean isSyncedExpressionBackedRecordTypeEnabled();

  boolean isSyncedRecordsRdbmsSchemaCreationEnabled();

  boolean isValidationForAdsMigrationEnabled();

  boolean isVersionMergeEnabled();

  boolean isWebApiReceiveMultipartDocsEnabled();

  boolean isXbrRecordViewTestPaneEnabled();

  /**
   * Another switch next to the two earlier useElasticSearch queries; each is separate and has no
   * default.
   */
  boolean useElasticSearchForRuleEvaluationTracking();
}
