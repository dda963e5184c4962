package com.torneno.type.cdt;

import com.torneno.core.expr.portable.cdt.AccentTextConstants;
import com.torneno.core.expr.portable.cdt.ActionToolbarButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.ActionToolbarLayoutConstants;
import com.torneno.core.expr.portable.cdt.ActivityFindingDtoConstants;
import com.torneno.core.expr.portable.cdt.ActivityPerformanceStatisticsDtoConstants;
import com.torneno.core.expr.portable.cdt.AdminConsoleIdentifierConstants;
import com.torneno.core.expr.portable.cdt.AdminConsoleLayoutConstants;
import com.torneno.core.expr.portable.cdt.AgentDefinitionConstants;
import com.torneno.core.expr.portable.cdt.AgentDesignDefinitionConstants;
import com.torneno.core.expr.portable.cdt.AgentEventCdtConstants;
import com.torneno.core.expr.portable.cdt.AgentEventTreeCdtConstants;
import com.torneno.core.expr.portable.cdt.AgentProcessErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunStepDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunStepFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentRunVariableDtoConstants;
import com.torneno.core.expr.portable.cdt.AgentTestCaseConstants;
import com.torneno.core.expr.portable.cdt.AgentTestCaseVariableConstants;
import com.torneno.core.expr.portable.cdt.AgentToolConstants;
import com.torneno.core.expr.portable.cdt.AgentVariableConfigConstants;
import com.torneno.core.expr.portable.cdt.AgexMessageDtoConstants;
import com.torneno.core.expr.portable.cdt.AggregationColumnConstants;
import com.torneno.core.expr.portable.cdt.AggregationConstants;
import com.torneno.core.expr.portable.cdt.AggregationFieldsConstants;
import com.torneno.core.expr.portable.cdt.AggregationFilterConstants;
import com.torneno.core.expr.portable.cdt.AnalystCustomFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.AnyLinkFieldConstants;
import com.torneno.core.expr.portable.cdt.ApiKeyDtoConstants;
import com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants;
import com.torneno.core.expr.portable.cdt.ApplicationHeaderLayoutConstants;
import com.torneno.core.expr.portable.cdt.ApplicationNavigationLayoutConstants;
import com.torneno.core.expr.portable.cdt.ApplicationNavigationSectionConstants;
import com.torneno.core.expr.portable.cdt.ApplicationNavigationSectionItemConstants;
import com.torneno.core.expr.portable.cdt.ApplicationPatchConstants;
import com.torneno.core.expr.portable.cdt.ApplicationTestResultConstants;
import com.torneno.core.expr.portable.cdt.ApplicationTestResultInternalConstants;
import com.torneno.core.expr.portable.cdt.AreaChartConfigConstants;
import com.torneno.core.expr.portable.cdt.AreaChartConstants;
import com.torneno.core.expr.portable.cdt.AreaChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.AttributeSearchCategoryResultDtoConstants;
import com.torneno.core.expr.portable.cdt.AttributeSearchPrincipalValueDtoConstants;
import com.torneno.core.expr.portable.cdt.AttributeSearchRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.AttributeSearchResultDtoConstants;
import com.torneno.core.expr.portable.cdt.AttributeSearchValueResultDtoConstants;
import com.torneno.core.expr.portable.cdt.BarChart2Constants;
import com.torneno.core.expr.portable.cdt.BarChartConfigConstants;
import com.torneno.core.expr.portable.cdt.BarChartConstants;
import com.torneno.core.expr.portable.cdt.BarChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.BarOverlayConstants;
import com.torneno.core.expr.portable.cdt.BarcodeDataConstants;
import com.torneno.core.expr.portable.cdt.BarcodeFieldConstants;
import com.torneno.core.expr.portable.cdt.BarcodeWidgetConstants;
import com.torneno.core.expr.portable.cdt.BillboardLayoutConstants;
import com.torneno.core.expr.portable.cdt.BooleanFieldConstants;
import com.torneno.core.expr.portable.cdt.BoxLayoutConstants;
import com.torneno.core.expr.portable.cdt.BrandingPreviewLayoutConstants;
import com.torneno.core.expr.portable.cdt.BreadcrumbLayoutConstants;
import com.torneno.core.expr.portable.cdt.BreadcrumbsConstants;
import com.torneno.core.expr.portable.cdt.BubbleChartConstants;
import com.torneno.core.expr.portable.cdt.BubbleChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.BubbleChartSeriesDataConstants;
import com.torneno.core.expr.portable.cdt.ButtonGroupConstants;
import com.torneno.core.expr.portable.cdt.ButtonLayout2Constants;
import com.torneno.core.expr.portable.cdt.ButtonLayoutConstants;
import com.torneno.core.expr.portable.cdt.ButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.CardGroupConstants;
import com.torneno.core.expr.portable.cdt.CardGroupLayoutConstants;
import com.torneno.core.expr.portable.cdt.CardGroupTemplateConstants;
import com.torneno.core.expr.portable.cdt.CardLayoutConstants;
import com.torneno.core.expr.portable.cdt.CarouselLayoutConstants;
import com.torneno.core.expr.portable.cdt.CarouselLayoutItemConstants;
import com.torneno.core.expr.portable.cdt.CategoricalAttributeFindingDtoConstants;
import com.torneno.core.expr.portable.cdt.CertifiedSAILExtensionConstants;
import com.torneno.core.expr.portable.cdt.ChartColorSchemeCustomConstants;
import com.torneno.core.expr.portable.cdt.ChatFieldMessagesContainerConstants;
import com.torneno.core.expr.portable.cdt.ChatFieldTitleConstants;
import com.torneno.core.expr.portable.cdt.CheckboxFieldConstants;
import com.torneno.core.expr.portable.cdt.CheckboxGroupConstants;
import com.torneno.core.expr.portable.cdt.ClassificationResultConstants;
import com.torneno.core.expr.portable.cdt.CodeMirrorDiffWidgetConstants;
import com.torneno.core.expr.portable.cdt.CodeTextConstants;
import com.torneno.core.expr.portable.cdt.CodelessDataModelingColumnConstants;
import com.torneno.core.expr.portable.cdt.CodelessDataModelingDtoConstants;
import com.torneno.core.expr.portable.cdt.CodelessDataModelingSuggestedFieldConstants;
import com.torneno.core.expr.portable.cdt.CollabCommentDtoConstants;
import com.torneno.core.expr.portable.cdt.CollaborationRichTextEditorWidgetConstants;
import com.torneno.core.expr.portable.cdt.CollaborationStyledTextEditorWidgetConstants;
import com.torneno.core.expr.portable.cdt.ColorPickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.ColorPickerWithTextConstants;
import com.torneno.core.expr.portable.cdt.ColorTextConstants;
import com.torneno.core.expr.portable.cdt.ColumnAliasConstants;
import com.torneno.core.expr.portable.cdt.ColumnArrayLayoutConstants;
import com.torneno.core.expr.portable.cdt.ColumnChart2Constants;
import com.torneno.core.expr.portable.cdt.ColumnChartConfigConstants;
import com.torneno.core.expr.portable.cdt.ColumnChartConstants;
import com.torneno.core.expr.portable.cdt.ColumnChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.ColumnConstants;
import com.torneno.core.expr.portable.cdt.ColumnLayoutConstants;
import com.torneno.core.expr.portable.cdt.ColumnOverlayConstants;
import com.torneno.core.expr.portable.cdt.ComboChartConfigConstants;
import com.torneno.core.expr.portable.cdt.ComboChartConstants;
import com.torneno.core.expr.portable.cdt.ComboChartMeasureConstants;
import com.torneno.core.expr.portable.cdt.ComboChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.ComplexSvgIconConstants;
import com.torneno.core.expr.portable.cdt.ComponentPaletteButtonConstants;
import com.torneno.core.expr.portable.cdt.ComponentPalettePreviewCardConstants;
import com.torneno.core.expr.portable.cdt.ComponentPaletteWidgetConstants;
import com.torneno.core.expr.portable.cdt.ComponentSelectionManagerConstants;
import com.torneno.core.expr.portable.cdt.ComponentUserFilterConstants;
import com.torneno.core.expr.portable.cdt.ComposerErdWidgetConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationMappingConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPanelHeaderConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPanelLayoutConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPropertyConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPropertyImageDocumentConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPropertySelectableTextConstants;
import com.torneno.core.expr.portable.cdt.ConfigurationPropertyTextConstants;
import com.torneno.core.expr.portable.cdt.ConformanceActivityResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ConformanceBinnedResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ConformanceResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ConnectedEnvironmentDtoConstants;
import com.torneno.core.expr.portable.cdt.ConnectedEnvironmentRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ConnectedSystemDefinitionConstants;
import com.torneno.core.expr.portable.cdt.ContentLayoutConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelBrandingCfgConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelCustomPageConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelDtoConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelHierarchyCfgConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceCfgConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceTypeConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelObjectStorageCfgConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelPrimaryRecordCfgConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelReferenceableRecordTypeConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelSettingsConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelTierConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelTierItemDtoConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelTierItemSettingsConstants;
import com.torneno.core.expr.portable.cdt.ControlPanelWithChildrenDtoConstants;
import com.torneno.core.expr.portable.cdt.CopilotChatMessageConstants;
import com.torneno.core.expr.portable.cdt.CopilotChoiceLayoutConstants;
import com.torneno.core.expr.portable.cdt.CopilotInterfaceTemplateConstants;
import com.torneno.core.expr.portable.cdt.CopilotLoadingWidgetConstants;
import com.torneno.core.expr.portable.cdt.CopilotMessageConstants;
import com.torneno.core.expr.portable.cdt.CopilotMessageLayoutConstants;
import com.torneno.core.expr.portable.cdt.CopilotStreamedMessageConstants;
import com.torneno.core.expr.portable.cdt.CopyToClipboardLinkConstants;
import com.torneno.core.expr.portable.cdt.CustomBrandingConstants;
import com.torneno.core.expr.portable.cdt.CustomLinkConstants;
import com.torneno.core.expr.portable.cdt.CustomTypefaceLayoutConstants;
import com.torneno.core.expr.portable.cdt.DKIMConfigurationDataConstants;
import com.torneno.core.expr.portable.cdt.DataFabricChatContainerConstants;
import com.torneno.core.expr.portable.cdt.DataFabricInsightsHomeConstants;
import com.torneno.core.expr.portable.cdt.DataPaletteButtonConstants;
import com.torneno.core.expr.portable.cdt.DataPaletteButtonLayoutConstants;
import com.torneno.core.expr.portable.cdt.DataSourceDtoConstants;
import com.torneno.core.expr.portable.cdt.DataStoreDtoConstants;
import com.torneno.core.expr.portable.cdt.DataStoreEntityDtoConstants;
import com.torneno.core.expr.portable.cdt.DataStorePostSaveValidationConstants;
import com.torneno.core.expr.portable.cdt.DataStorePreSaveValidationConstants;
import com.torneno.core.expr.portable.cdt.DataStoreValidationInfoConstants;
import com.torneno.core.expr.portable.cdt.DatatypeFieldPropertiesConstants;
import com.torneno.core.expr.portable.cdt.DatatypeXsdElementConstants;
import com.torneno.core.expr.portable.cdt.DatatypeXsdSchemaConstants;
import com.torneno.core.expr.portable.cdt.DateFieldConstants;
import com.torneno.core.expr.portable.cdt.DatePickerFieldConstants;
import com.torneno.core.expr.portable.cdt.DatePickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.DateRangeFacetDataConstants;
import com.torneno.core.expr.portable.cdt.DateRangeWidgetConstants;
import com.torneno.core.expr.portable.cdt.DateTimeFieldConstants;
import com.torneno.core.expr.portable.cdt.DateTimePickerFieldConstants;
import com.torneno.core.expr.portable.cdt.DateTimePickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.DecisionDefinitionConstants;
import com.torneno.core.expr.portable.cdt.DecisionDesignerAppLayoutConstants;
import com.torneno.core.expr.portable.cdt.DecisionExecutionInputConstants;
import com.torneno.core.expr.portable.cdt.DecisionInputConstants;
import com.torneno.core.expr.portable.cdt.DecisionInputRestrictionLookupConstants;
import com.torneno.core.expr.portable.cdt.DecisionOperatorConstants;
import com.torneno.core.expr.portable.cdt.DecisionOutputConstants;
import com.torneno.core.expr.portable.cdt.DecisionOutputRestrictionLookupConstants;
import com.torneno.core.expr.portable.cdt.DecisionRuleConstants;
import com.torneno.core.expr.portable.cdt.DecisionRuleInputConstants;
import com.torneno.core.expr.portable.cdt.DecisionRuleOutputConstants;
import com.torneno.core.expr.portable.cdt.DeploymentApplicationConstants;
import com.torneno.core.expr.portable.cdt.DeploymentAuditInfoDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentConnectedEnvironmentDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentExportDetailsDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentHistoryFiltersConstants;
import com.torneno.core.expr.portable.cdt.DeploymentHistoryViewDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentPackageDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentPluginDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentPortalDetailsViewDtoConstants;
import com.torneno.core.expr.portable.cdt.DeploymentUserConstants;
import com.torneno.core.expr.portable.cdt.DesignCreationLinkWithFolderConstants;
import com.torneno.core.expr.portable.cdt.DesignGuidanceDtoConstants;
import com.torneno.core.expr.portable.cdt.DesignGuidanceExpressionConstants;
import com.torneno.core.expr.portable.cdt.DesignObjectConstants;
import com.torneno.core.expr.portable.cdt.DesignObjectLinkConstants;
import com.torneno.core.expr.portable.cdt.DesignObjectLockDtoConstants;
import com.torneno.core.expr.portable.cdt.DesignPaneLayoutConstants;
import com.torneno.core.expr.portable.cdt.DesignProcessConstants;
import com.torneno.core.expr.portable.cdt.DesignViewAccordionLayoutConstants;
import com.torneno.core.expr.portable.cdt.DesignViewColorConfigurationConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEntryContainerConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEntryContainerNavLinkWrapperConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEnumCardConfigurationConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEnumDropdownConfigurationConstants;
import com.torneno.core.expr.portable.cdt.DesignViewEnumRadioButtonConfigurationConstants;
import com.torneno.core.expr.portable.cdt.DesignViewInlineConfigurationConstants;
import com.torneno.core.expr.portable.cdt.DesignViewInputMetadataConstants;
import com.torneno.core.expr.portable.cdt.DesignViewNavLinkConstants;
import com.torneno.core.expr.portable.cdt.DesignViewRuleMetadataConstants;
import com.torneno.core.expr.portable.cdt.DesignViewSuggestionCategoryConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoCollaborationDocumentConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoCollaborationFolderConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoConstantConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoContentFolderConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoDetailViewCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoDetailViewHeaderCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoFeedConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoGroupRuleSetConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoGroupRuleSetExpressionConditionConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoGroupRuleSetExpressionConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoProcessReportConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRdbmsCdtConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRdbmsCdtFieldConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRdbmsForeignKeyConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordListActionCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordRelationshipCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordReplicaMetadataConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordRowLevelSecurityCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldAttributeConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceFieldMetaDataConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordSourceRefreshScheduleConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordTypeConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordTypeSearchCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordTypeSearchFieldCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRecordTypeSourceConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRelatedActionCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRelatedActionContextParameterCfgConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoReportConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoRuleFolderConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoUserFilterConstants;
import com.torneno.core.expr.portable.cdt.DesignerDtoUserFilterOptionConstants;
import com.torneno.core.expr.portable.cdt.DesignerFacetDataConstants;
import com.torneno.core.expr.portable.cdt.DfiSitePageConfigConstants;
import com.torneno.core.expr.portable.cdt.DiagnosticConstants;
import com.torneno.core.expr.portable.cdt.DiffActivityClassDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffActivityClassOutputExpressionDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffActivityClassParameterDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffAdditionalPropsConstants;
import com.torneno.core.expr.portable.cdt.DiffConfigContainerConstants;
import com.torneno.core.expr.portable.cdt.DiffConfigFieldConstants;
import com.torneno.core.expr.portable.cdt.DiffConfigItemConstants;
import com.torneno.core.expr.portable.cdt.DiffConfigIterationConstants;
import com.torneno.core.expr.portable.cdt.DiffConfigSectionConstants;
import com.torneno.core.expr.portable.cdt.DiffDataStoreDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffDataStoreEntityDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffDecisionUnigridCellAnalysisConstants;
import com.torneno.core.expr.portable.cdt.DiffDecisionUnigridDeletedColumnConstants;
import com.torneno.core.expr.portable.cdt.DiffDecisionUnigridRowAnalysisConstants;
import com.torneno.core.expr.portable.cdt.DiffDisplayNameAndIdConstants;
import com.torneno.core.expr.portable.cdt.DiffGroupRemoteSummaryConstants;
import com.torneno.core.expr.portable.cdt.DiffGroupRemoteSummaryDetailsConstants;
import com.torneno.core.expr.portable.cdt.DiffIterateAdditionalDataConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessAlertsDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessDeadlineDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessFormDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessFormRuleInputDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessLaneDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessModelDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessModelEmailAttachmentsFolderResultConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeAssigneeDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeAssignmentDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeConditionDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeConnectionDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeConnectionEndNodeDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeEscalationDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeEventProducerDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeEventTriggerDataConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeMultipleInstanceDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeOtherDataDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodePriorityConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageDataDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageMappingDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeReceiveMessageSetupConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeRuleDataDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeSchedulingDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeSchedulingRecurrenceEndDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeSendMessageDataDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeSendMessageMappingDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDailyDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDataDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerDelayDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerIntervalDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerMonthlyDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerRecurrenceDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerRecurrenceIntervalDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerWeeklyDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessNodeTimerYearlyDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffProcessVariableDtoConstants;
import com.torneno.core.expr.portable.cdt.DiffSecurityRoleMapConstants;
import com.torneno.core.expr.portable.cdt.DiffSecurityRoleMapEntryConstants;
import com.torneno.core.expr.portable.cdt.DiffSensitiveNameDataConstants;
import com.torneno.core.expr.portable.cdt.DiffSortedConnectedEnvironmentResultsConstants;
import com.torneno.core.expr.portable.cdt.DiffUniformSensitiveNameInfoConstants;
import com.torneno.core.expr.portable.cdt.DirectFollowerGraphDtoConstants;
import com.torneno.core.expr.portable.cdt.DirectSequenceFindingDtoConstants;
import com.torneno.core.expr.portable.cdt.DividerLineConstants;
import com.torneno.core.expr.portable.cdt.DocumentDownloadLinkConstants;
import com.torneno.core.expr.portable.cdt.DocumentImageConstants;
import com.torneno.core.expr.portable.cdt.DocumentIntegrationCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.DocumentIntegrationParamDtoConstants;
import com.torneno.core.expr.portable.cdt.DocumentViewerWidgetConstants;
import com.torneno.core.expr.portable.cdt.DownloadDataStoreSqlScriptConstants;
import com.torneno.core.expr.portable.cdt.DownloadDatatypeXsdConstants;
import com.torneno.core.expr.portable.cdt.DropdownFieldConstants;
import com.torneno.core.expr.portable.cdt.DropdownWidgetConstants;
import com.torneno.core.expr.portable.cdt.DtoApplicationConstants;
import com.torneno.core.expr.portable.cdt.DtoGroupConstants;
import com.torneno.core.expr.portable.cdt.DtoGroupTypeConstants;
import com.torneno.core.expr.portable.cdt.DynamicLinkConstants;
import com.torneno.core.expr.portable.cdt.DynamicWidthLayoutConstants;
import com.torneno.core.expr.portable.cdt.DynamicWidthWidgetConstants;
import com.torneno.core.expr.portable.cdt.EditLinkLayoutConstants;
import com.torneno.core.expr.portable.cdt.EditUserCardConstants;
import com.torneno.core.expr.portable.cdt.EditableGridLayoutConstants;
import com.torneno.core.expr.portable.cdt.EmbeddedSailStyleConstants;
import com.torneno.core.expr.portable.cdt.EmbeddedSailThemeConstants;
import com.torneno.core.expr.portable.cdt.EmphasisTextConstants;
import com.torneno.core.expr.portable.cdt.EmptyLiveViewWidgetConstants;
import com.torneno.core.expr.portable.cdt.EncodedDocumentConstants;
import com.torneno.core.expr.portable.cdt.EncryptedTextFieldConstants;
import com.torneno.core.expr.portable.cdt.EncryptedTextWidgetConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingAlternateTextOptionsConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingCatalogConfigOptionsConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingColumnDataConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingColumnDataWithSemanticConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingColumnDisplayInfoConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingColumnNumberFormatSelectionConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingValidationItemConstants;
import com.torneno.core.expr.portable.cdt.EndUserReportingVisualizationConfigOptionsConstants;
import com.torneno.core.expr.portable.cdt.EventConsumerDtoConstants;
import com.torneno.core.expr.portable.cdt.EventConsumerPublishInfoDtoConstants;
import com.torneno.core.expr.portable.cdt.EventDataConstants;
import com.torneno.core.expr.portable.cdt.EventDataResultConstants;
import com.torneno.core.expr.portable.cdt.ExploreAttributesResponseDtoConstants;
import com.torneno.core.expr.portable.cdt.ExprDesignerAppLayoutConstants;
import com.torneno.core.expr.portable.cdt.ExprDesignerLinkConstants;
import com.torneno.core.expr.portable.cdt.ExprDesignerSectionLayoutConstants;
import com.torneno.core.expr.portable.cdt.ExpressionDocumentationCertifiedSailExtensionMetaDataConstants;
import com.torneno.core.expr.portable.cdt.ExpressionDocumentationConstants;
import com.torneno.core.expr.portable.cdt.ExpressionDocumentationParameterConstants;
import com.torneno.core.expr.portable.cdt.ExpressionEditorFieldConstants;
import com.torneno.core.expr.portable.cdt.ExpressionEditorWidgetConstants;
import com.torneno.core.expr.portable.cdt.ExpressionInfoAndVariablePaneConstants;
import com.torneno.core.expr.portable.cdt.ExpressionInfoPanelConstants;
import com.torneno.core.expr.portable.cdt.ExpressionRuleDesignerLayoutConstants;
import com.torneno.core.expr.portable.cdt.ExpressionSuggestionConstants;
import com.torneno.core.expr.portable.cdt.ExpressionTokenConstants;
import com.torneno.core.expr.portable.cdt.ExtraLargeTextConstants;
import com.torneno.core.expr.portable.cdt.FacetConstants;
import com.torneno.core.expr.portable.cdt.FacetOptionConstants;
import com.torneno.core.expr.portable.cdt.FallbackErrorCardConstants;
import com.torneno.core.expr.portable.cdt.FeatureFlagDtoConstants;
import com.torneno.core.expr.portable.cdt.FeedItemContainerConstants;
import com.torneno.core.expr.portable.cdt.FeedItemLayoutConstants;
import com.torneno.core.expr.portable.cdt.FieldLayoutConstants;
import com.torneno.core.expr.portable.cdt.FileMetadataConstants;
import com.torneno.core.expr.portable.cdt.FileUploadFieldConstants;
import com.torneno.core.expr.portable.cdt.FileUploadWidgetConstants;
import com.torneno.core.expr.portable.cdt.FiltersLayoutConstants;
import com.torneno.core.expr.portable.cdt.FixedHeaderConstants;
import com.torneno.core.expr.portable.cdt.FixedPaneLayoutConstants;
import com.torneno.core.expr.portable.cdt.FloatingPointFieldConstants;
import com.torneno.core.expr.portable.cdt.FontAwesomeIconPickerFieldConstants;
import com.torneno.core.expr.portable.cdt.FontAwesomeIconPickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.FormConstants;
import com.torneno.core.expr.portable.cdt.FormLayoutConstants;
import com.torneno.core.expr.portable.cdt.FormUiConstants;
import com.torneno.core.expr.portable.cdt.FormattedBooleanConstants;
import com.torneno.core.expr.portable.cdt.FormattedDateAndTimeConstants;
import com.torneno.core.expr.portable.cdt.FormattedDateConstants;
import com.torneno.core.expr.portable.cdt.FormattedListConstants;
import com.torneno.core.expr.portable.cdt.FormattedNumberConstants;
import com.torneno.core.expr.portable.cdt.FormattedTextConstants;
import com.torneno.core.expr.portable.cdt.FormattedTimeConstants;
import com.torneno.core.expr.portable.cdt.FullOverlayConstants;
import com.torneno.core.expr.portable.cdt.GWTPlaceWidgetConstants;
import com.torneno.core.expr.portable.cdt.GaugePrimaryContentsConstants;
import com.torneno.core.expr.portable.cdt.GaugeWidgetConstants;
import com.torneno.core.expr.portable.cdt.GridColumnConfigurationConstants;
import com.torneno.core.expr.portable.cdt.GridColumnHeaderCellConstants;
import com.torneno.core.expr.portable.cdt.GridColumnMetaDataConstants;
import com.torneno.core.expr.portable.cdt.GridColumnModelConstants;
import com.torneno.core.expr.portable.cdt.GridConstants;
import com.torneno.core.expr.portable.cdt.GridDiffConstants;
import com.torneno.core.expr.portable.cdt.GridDiffRowConstants;
import com.torneno.core.expr.portable.cdt.GridDiffRowSideConstants;
import com.torneno.core.expr.portable.cdt.GridFieldColumnConstants;
import com.torneno.core.expr.portable.cdt.GridFieldConstants;
import com.torneno.core.expr.portable.cdt.GridHeaderCellConstants;
import com.torneno.core.expr.portable.cdt.GridImageColumnConstants;
import com.torneno.core.expr.portable.cdt.GridLayoutColumnConstants;
import com.torneno.core.expr.portable.cdt.GridLayoutConstants;
import com.torneno.core.expr.portable.cdt.GridLayoutHeaderAndColumnConfigConstants;
import com.torneno.core.expr.portable.cdt.GridLinkColumnConstants;
import com.torneno.core.expr.portable.cdt.GridPageModelConstants;
import com.torneno.core.expr.portable.cdt.GridRowConfigurationConstants;
import com.torneno.core.expr.portable.cdt.GridSelectionConstants;
import com.torneno.core.expr.portable.cdt.GridTextColumnConstants;
import com.torneno.core.expr.portable.cdt.GridWidgetConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceCacheEntryConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceConfigsConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceNodePathConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownChoiceProviderConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownFieldConstants;
import com.torneno.core.expr.portable.cdt.GroupedDropdownWidgetConstants;
import com.torneno.core.expr.portable.cdt.GroupingConstants;
import com.torneno.core.expr.portable.cdt.HeaderBodyLayoutConstants;
import com.torneno.core.expr.portable.cdt.HeaderContentFooterLayoutConstants;
import com.torneno.core.expr.portable.cdt.HeaderTextConstants;
import com.torneno.core.expr.portable.cdt.HeadingConstants;
import com.torneno.core.expr.portable.cdt.HealthCheckDtoConstants;
import com.torneno.core.expr.portable.cdt.HealthCheckOutputConstants;
import com.torneno.core.expr.portable.cdt.HierarchicalGridCellConstants;
import com.torneno.core.expr.portable.cdt.HierarchyBrowserFieldColumnsNodeConstants;
import com.torneno.core.expr.portable.cdt.HierarchyBrowserFieldTreeNodeConstants;
import com.torneno.core.expr.portable.cdt.HierarchyFieldConstants;
import com.torneno.core.expr.portable.cdt.HierarchyFieldNodeConstants;
import com.torneno.core.expr.portable.cdt.HierarchyNavigatorConstants;
import com.torneno.core.expr.portable.cdt.HierarchyWidgetConstants;
import com.torneno.core.expr.portable.cdt.HighlightTextConstants;
import com.torneno.core.expr.portable.cdt.HorizontalLineConstants;
import com.torneno.core.expr.portable.cdt.HttpDiagnosticInfoConstants;
import com.torneno.core.expr.portable.cdt.HttpFormPartConstants;
import com.torneno.core.expr.portable.cdt.HttpFormPartInputConstants;
import com.torneno.core.expr.portable.cdt.HttpHeaderConstants;
import com.torneno.core.expr.portable.cdt.HttpQueryParameterConstants;
import com.torneno.core.expr.portable.cdt.HttpResponseConstants;
import com.torneno.core.expr.portable.cdt.I18NInfoConstants;
import com.torneno.core.expr.portable.cdt.IconWidgetConstants;
import com.torneno.core.expr.portable.cdt.ImageButtonSectionLayoutConstants;
import com.torneno.core.expr.portable.cdt.ImageButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.ImageCropWidgetConstants;
import com.torneno.core.expr.portable.cdt.ImageFieldConstants;
import com.torneno.core.expr.portable.cdt.ImageGalleryFieldConstants;
import com.torneno.core.expr.portable.cdt.ImageGroupConstants;
import com.torneno.core.expr.portable.cdt.ImageWrapperConstants;
import com.torneno.core.expr.portable.cdt.InPlaceDownloadLinkConstants;
import com.torneno.core.expr.portable.cdt.InfiniteScrollLayoutConstants;
import com.torneno.core.expr.portable.cdt.InspectErrorResultConstants;
import com.torneno.core.expr.portable.cdt.InspectMissingRefResultConstants;
import com.torneno.core.expr.portable.cdt.InspectSuccessResultConstants;
import com.torneno.core.expr.portable.cdt.InstructionsTextConstants;
import com.torneno.core.expr.portable.cdt.IntegerFieldConstants;
import com.torneno.core.expr.portable.cdt.IntegrationDesignerAppLayoutConstants;
import com.torneno.core.expr.portable.cdt.IntegrationErrorConstants;
import com.torneno.core.expr.portable.cdt.IntegrationOutputConstants;
import com.torneno.core.expr.portable.cdt.InterfaceDefinitionConstants;
import com.torneno.core.expr.portable.cdt.InterfaceDesignerManagerConstants;
import com.torneno.core.expr.portable.cdt.InterfaceDesignerManagerLinkConstants;
import com.torneno.core.expr.portable.cdt.InterfacePreviewLayoutConstants;
import com.torneno.core.expr.portable.cdt.InterfacePreviewLinkConstants;
import com.torneno.core.expr.portable.cdt.InternalActionLinkConstants;
import com.torneno.core.expr.portable.cdt.InternalRelatedActionLinkConstants;
import com.torneno.core.expr.portable.cdt.InternalRelatedActionQuickTaskLinkConstants;
import com.torneno.core.expr.portable.cdt.InternalReportLinkConstants;
import com.torneno.core.expr.portable.cdt.InternalSettingsLinkConstants;
import com.torneno.core.expr.portable.cdt.IxActivityInfoConstants;
import com.torneno.core.expr.portable.cdt.IxPackageTypeResultConstants;
import com.torneno.core.expr.portable.cdt.JxbDateRangeFacetDataConstants;
import com.torneno.core.expr.portable.cdt.LabelConstants;
import com.torneno.core.expr.portable.cdt.LabelCountConstants;
import com.torneno.core.expr.portable.cdt.LargePlusTextConstants;
import com.torneno.core.expr.portable.cdt.LargeTextConstants;
import com.torneno.core.expr.portable.cdt.LegacyFormComponentConstants;
import com.torneno.core.expr.portable.cdt.LegacyPeopleSuggestFieldValueDetailsConstants;
import com.torneno.core.expr.portable.cdt.LineChart2Constants;
import com.torneno.core.expr.portable.cdt.LineChartConfigConstants;
import com.torneno.core.expr.portable.cdt.LineChartConstants;
import com.torneno.core.expr.portable.cdt.LineChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.LinkConstants;
import com.torneno.core.expr.portable.cdt.LinkFieldConstants;
import com.torneno.core.expr.portable.cdt.LinkGroupConstants;
import com.torneno.core.expr.portable.cdt.LinkTextConstants;
import com.torneno.core.expr.portable.cdt.LinkedItemConstants;
import com.torneno.core.expr.portable.cdt.LiteralViewModelConstants;
import com.torneno.core.expr.portable.cdt.LiveViewContentsConstants;
import com.torneno.core.expr.portable.cdt.LiveViewErrorWidgetConstants;
import com.torneno.core.expr.portable.cdt.LiveViewPlaceholderConstants;
import com.torneno.core.expr.portable.cdt.LoadingBarPreviewConstants;
import com.torneno.core.expr.portable.cdt.LoadingStateWidgetConstants;
import com.torneno.core.expr.portable.cdt.LocationConstants;
import com.torneno.core.expr.portable.cdt.LocationResultConstants;
import com.torneno.core.expr.portable.cdt.LogicalExpressionConstants;
import com.torneno.core.expr.portable.cdt.LogoutLinkConstants;
import com.torneno.core.expr.portable.cdt.MaskedTextFieldConstants;
import com.torneno.core.expr.portable.cdt.MasterDetailLayoutConstants;
import com.torneno.core.expr.portable.cdt.MeasureConstants;
import com.torneno.core.expr.portable.cdt.MediumPlusTextConstants;
import com.torneno.core.expr.portable.cdt.MediumTextConstants;
import com.torneno.core.expr.portable.cdt.MentionSuggestionConstants;
import com.torneno.core.expr.portable.cdt.MenuDividerConstants;
import com.torneno.core.expr.portable.cdt.MenuItemConstants;
import com.torneno.core.expr.portable.cdt.MenuLayoutConstants;
import com.torneno.core.expr.portable.cdt.MessageBannerConstants;
import com.torneno.core.expr.portable.cdt.MessageLayoutConstants;
import com.torneno.core.expr.portable.cdt.MilestoneFieldConstants;
import com.torneno.core.expr.portable.cdt.MilestoneWidgetConstants;
import com.torneno.core.expr.portable.cdt.MiningProcessAdHocEventDtoConstants;
import com.torneno.core.expr.portable.cdt.MiningProcessDependencyDtoConstants;
import com.torneno.core.expr.portable.cdt.MiningProcessFieldAlertDtoConstants;
import com.torneno.core.expr.portable.cdt.MiningProcessRowCountsDtoConstants;
import com.torneno.core.expr.portable.cdt.ModalDialogLayoutConstants;
import com.torneno.core.expr.portable.cdt.MultiColumnLayoutConstants;
import com.torneno.core.expr.portable.cdt.MultiRecordsChatDebugToolOverridesConstants;
import com.torneno.core.expr.portable.cdt.MultiSelectableItemListFieldConstants;
import com.torneno.core.expr.portable.cdt.MultipleDropdownFieldConstants;
import com.torneno.core.expr.portable.cdt.MultipleDropdownWidgetConstants;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadFieldConstants;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadFvFileConstants;
import com.torneno.core.expr.portable.cdt.MultipleFileUploadWidgetConstants;
import com.torneno.core.expr.portable.cdt.NameValueConstants;
import com.torneno.core.expr.portable.cdt.NavigationCardConstants;
import com.torneno.core.expr.portable.cdt.NavigationCardGroupConstants;
import com.torneno.core.expr.portable.cdt.NavigationConfigurationConstants;
import com.torneno.core.expr.portable.cdt.NavigationLayoutConstants;
import com.torneno.core.expr.portable.cdt.NavigationLevelRenderOptionsConstants;
import com.torneno.core.expr.portable.cdt.NavigationMenuTabConstants;
import com.torneno.core.expr.portable.cdt.NavigationNodeConstants;
import com.torneno.core.expr.portable.cdt.NavigationNodeLinkConstants;
import com.torneno.core.expr.portable.cdt.NavigationPreviewPageConstants;
import com.torneno.core.expr.portable.cdt.NegativeTextConstants;
import com.torneno.core.expr.portable.cdt.NestedChoiceConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryAddCommentControlsConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryCommentDataConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryDataConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryHeaderWidgetConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryIconWidgetConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryImageGroupConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryLayoutConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryLinkConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryRecordTagLayoutConstants;
import com.torneno.core.expr.portable.cdt.NewsEntryTextConstants;
import com.torneno.core.expr.portable.cdt.NonInteractiveLayoutConstants;
import com.torneno.core.expr.portable.cdt.NonSerializableEndUserReportingConfigOptionsConstants;
import com.torneno.core.expr.portable.cdt.NumberRangeWidgetConstants;
import com.torneno.core.expr.portable.cdt.OAuthCallbackConstants;
import com.torneno.core.expr.portable.cdt.OAuthClientConfigDtoConstants;
import com.torneno.core.expr.portable.cdt.ObjectActionConstants;
import com.torneno.core.expr.portable.cdt.ObjectNodeConstants;
import com.torneno.core.expr.portable.cdt.ObjectTemplateTargetRelationshipConstants;
import com.torneno.core.expr.portable.cdt.ObjectTestResultConstants;
import com.torneno.core.expr.portable.cdt.ObjectTestResultInternalConstants;
import com.torneno.core.expr.portable.cdt.OidcSettingsDtoConstants;
import com.torneno.core.expr.portable.cdt.OmniboxWidgetConstants;
import com.torneno.core.expr.portable.cdt.OutboundIntegrationAuthBasicConstants;
import com.torneno.core.expr.portable.cdt.OutboundIntegrationDefinitionConstants;
import com.torneno.core.expr.portable.cdt.OutboundIntegrationTestResultConstants;
import com.torneno.core.expr.portable.cdt.OverridesKeyValueConstants;
import com.torneno.core.expr.portable.cdt.PackageContentConstants;
import com.torneno.core.expr.portable.cdt.PackageDocumentConstants;
import com.torneno.core.expr.portable.cdt.PackageDtoConstants;
import com.torneno.core.expr.portable.cdt.PackageIdentifierConstants;
import com.torneno.core.expr.portable.cdt.PackagePluginDtoConstants;
import com.torneno.core.expr.portable.cdt.PackageUpdateResultConstants;
import com.torneno.core.expr.portable.cdt.PageLayoutConstants;
import com.torneno.core.expr.portable.cdt.PageResponseConstants;
import com.torneno.core.expr.portable.cdt.PagingGridLayoutConstants;
import com.torneno.core.expr.portable.cdt.PagingInfoConstants;
import com.torneno.core.expr.portable.cdt.PagingWidgetConstants;
import com.torneno.core.expr.portable.cdt.PaneConstants;
import com.torneno.core.expr.portable.cdt.PaneLayoutConstants;
import com.torneno.core.expr.portable.cdt.ParagraphFieldConstants;
import com.torneno.core.expr.portable.cdt.ParagraphTextConstants;
import com.torneno.core.expr.portable.cdt.ParagraphWidgetConstants;
import com.torneno.core.expr.portable.cdt.ParseModelTokensConstants;
import com.torneno.core.expr.portable.cdt.PaymentInfoConstants;
import com.torneno.core.expr.portable.cdt.PaymentInfoFieldConstants;
import com.torneno.core.expr.portable.cdt.PeopleSuggestFieldConstants;
import com.torneno.core.expr.portable.cdt.PickerDataConstants;
import com.torneno.core.expr.portable.cdt.PickerFieldConstants;
import com.torneno.core.expr.portable.cdt.PickerSuggestionConstants;
import com.torneno.core.expr.portable.cdt.PickerTokenWidgetConstants;
import com.torneno.core.expr.portable.cdt.PickerWidgetConstants;
import com.torneno.core.expr.portable.cdt.PieChart2Constants;
import com.torneno.core.expr.portable.cdt.PieChartConfigConstants;
import com.torneno.core.expr.portable.cdt.PieChartConstants;
import com.torneno.core.expr.portable.cdt.PieChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.PieeSettingsDtoConstants;
import com.torneno.core.expr.portable.cdt.PluginComponent3Constants;
import com.torneno.core.expr.portable.cdt.PluginInfoConstants;
import com.torneno.core.expr.portable.cdt.PortalDtoConstants;
import com.torneno.core.expr.portable.cdt.PortalPageDtoConstants;
import com.torneno.core.expr.portable.cdt.PortalPageInputDtoConstants;
import com.torneno.core.expr.portable.cdt.PortalPreviewConstants;
import com.torneno.core.expr.portable.cdt.PortalPublishInfoDtoConstants;
import com.torneno.core.expr.portable.cdt.PortalPublishingErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.PositiveTextConstants;
import com.torneno.core.expr.portable.cdt.ProcessInfoConstants;
import com.torneno.core.expr.portable.cdt.ProcessLinkByUuidConstants;
import com.torneno.core.expr.portable.cdt.ProcessLinkConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivityCountKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivityDurationKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivityFilterDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivityPerformanceExtremaDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningActivitySlaKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataColumnDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3DataDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3ErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregatedDataV3ResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregationRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAggregationV3RequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAlertDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisConfigDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisErrorConfigDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisErrorConfigSuccessorDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAnalysisTimeframeDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttrNameAndValuesConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeCountKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeCountsDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeCountsRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeNameAndValueDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeOptionCountDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchPaginationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeSearchSingleResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAttributeValueSearchResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningAutomationKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCaseDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCaseDurationSlaKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningConnectedObjectDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCountKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldMappingDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomFieldSpecificationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningCustomKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDirectFollowerDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDirectFollowerStatisticsDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverCasesResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverEventsInCaseV3ResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsOptionsDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsRequestDtoV1Constants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoverImpactFactorsResultDtoV1Constants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoveredModelConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDiscoveredModelResultDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationFilterDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningDurationKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningEventDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFetchSequenceDataOptionsDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFetchSequenceDataRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFieldDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFilterGroupConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningFilterSetDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningGridItemDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningImpactFactorDataDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningImpactFactorDataDtoV1Constants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInsightDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInsightFindingDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInsightSavingsFactorDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvalidFieldInfoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvestigationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvestigationFindingConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvestigationFindingsPageConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningInvestigationGridProjectionConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningKpiFilterValidationInfoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningKpiSuggestionDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningKpiTrendDataDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningLastUpdatedDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningLogDetailedInfoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningLogDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningLogStatisticsDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningModelRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningNumericAttributeStatisticKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningPaginationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningPotentialSavingsCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningProcessDurationKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningRequestDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningScopeDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningScopeSuggestionDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceCountKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDataDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceDurationKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceFilterDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSequenceSlaKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSharedInformationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSlaKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningStatisticKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSyncErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningSyncScheduleDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningThresholdDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningV3PaginationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessMiningValidationDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessModelDtoConstants;
import com.torneno.core.expr.portable.cdt.ProcessModelLinkConstants;
import com.torneno.core.expr.portable.cdt.ProcessTaskLinkConstants;
import com.torneno.core.expr.portable.cdt.ProgressBarFieldConstants;
import com.torneno.core.expr.portable.cdt.ProgressBarWidgetConstants;
import com.torneno.core.expr.portable.cdt.PromptWidgetConstants;
import com.torneno.core.expr.portable.cdt.QueryConstants;
import com.torneno.core.expr.portable.cdt.QueryFilterConstants;
import com.torneno.core.expr.portable.cdt.QueryRecordExprTreeConstants;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoFieldConfigConstants;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoFieldConstants;
import com.torneno.core.expr.portable.cdt.QuickAppsDtoQuickAppConstants;
import com.torneno.core.expr.portable.cdt.RadioButtonFieldConstants;
import com.torneno.core.expr.portable.cdt.RadioButtonGroupConstants;
import com.torneno.core.expr.portable.cdt.ReactSiteConstants;
import com.torneno.core.expr.portable.cdt.ReconcileAnnotationConstants;
import com.torneno.core.expr.portable.cdt.ReconcileCoordinatesConstants;
import com.torneno.core.expr.portable.cdt.ReconcileDocumentWidgetConstants;
import com.torneno.core.expr.portable.cdt.ReconcileTableAnnotationConstants;
import com.torneno.core.expr.portable.cdt.ReconcileTableCellConstants;
import com.torneno.core.expr.portable.cdt.ReconcileTableRowConstants;
import com.torneno.core.expr.portable.cdt.ReconcileTableSelectionConstants;
import com.torneno.core.expr.portable.cdt.ReconciledPositionalEntryConstants;
import com.torneno.core.expr.portable.cdt.ReconciledTableMappedEntryConstants;
import com.torneno.core.expr.portable.cdt.RecordActionItemConstants;
import com.torneno.core.expr.portable.cdt.RecordActionWidgetConstants;
import com.torneno.core.expr.portable.cdt.RecordAggregationColumnConstants;
import com.torneno.core.expr.portable.cdt.RecordAggregationConstants;
import com.torneno.core.expr.portable.cdt.RecordChromeConstants;
import com.torneno.core.expr.portable.cdt.RecordDataConstants;
import com.torneno.core.expr.portable.cdt.RecordDocumentCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordEventsCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordFeedItemContainerConstants;
import com.torneno.core.expr.portable.cdt.RecordFeedItemLayoutConstants;
import com.torneno.core.expr.portable.cdt.RecordFilterChoicesConstants;
import com.torneno.core.expr.portable.cdt.RecordGridFieldHeaderConstants;
import com.torneno.core.expr.portable.cdt.RecordHeaderBillboardConfigConstants;
import com.torneno.core.expr.portable.cdt.RecordHeaderCardConfigConstants;
import com.torneno.core.expr.portable.cdt.RecordIndexEventDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordIndexEventErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordInstanceListIdentifierConstants;
import com.torneno.core.expr.portable.cdt.RecordLinkConstants;
import com.torneno.core.expr.portable.cdt.RecordListActionConstants;
import com.torneno.core.expr.portable.cdt.RecordListLayoutConstants;
import com.torneno.core.expr.portable.cdt.RecordListLinkConstants;
import com.torneno.core.expr.portable.cdt.RecordNewsFieldConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxAggregationConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxGroupingConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxSortConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxStateConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryBoxValueConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryConstants;
import com.torneno.core.expr.portable.cdt.RecordQueryDetailsDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordQuerySummaryDtoConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityDataBooleanOperationConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityDataConditionConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityDataConditionValueConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityDataFilterConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipCombinedConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipFieldConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipFieldsConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipFilterConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipGroupsConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipInheritRelationshipConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityMembershipSetOperationConstants;
import com.torneno.core.expr.portable.cdt.RecordRowLevelSecurityRuleConstants;
import com.torneno.core.expr.portable.cdt.RecordTypeConstants;
import com.torneno.core.expr.portable.cdt.RecordTypeListLinkConstants;
import com.torneno.core.expr.portable.cdt.RecordUserFilterConstants;
import com.torneno.core.expr.portable.cdt.RecordViewHeaderConstants;
import com.torneno.core.expr.portable.cdt.RecordViewLayoutConstants;
import com.torneno.core.expr.portable.cdt.RecordsLayoutConstants;
import com.torneno.core.expr.portable.cdt.ReferenceLineConstants;
import com.torneno.core.expr.portable.cdt.RelatedActionLinkConstants;
import com.torneno.core.expr.portable.cdt.RelatedRecordDataConstants;
import com.torneno.core.expr.portable.cdt.RelatedRecordSyncFilterConstants;
import com.torneno.core.expr.portable.cdt.RelationshipDiagramConnectorConstants;
import com.torneno.core.expr.portable.cdt.RelationshipDiagramNodeConstants;
import com.torneno.core.expr.portable.cdt.RelationshipDiagramWidgetConstants;
import com.torneno.core.expr.portable.cdt.RemoteDesignObjectCustomCreateContentConstants;
import com.torneno.core.expr.portable.cdt.RemoteDesignObjectInterfaceConstants;
import com.torneno.core.expr.portable.cdt.RemoteSmartServiceCustomSetupContentConstants;
import com.torneno.core.expr.portable.cdt.ReplicaLoadEventDtoConstants;
import com.torneno.core.expr.portable.cdt.ReplicaMonitorErrorDtoConstants;
import com.torneno.core.expr.portable.cdt.ReportLinkConstants;
import com.torneno.core.expr.portable.cdt.ResourceConstants;
import com.torneno.core.expr.portable.cdt.RichTextDiffSideConstants;
import com.torneno.core.expr.portable.cdt.RichTextDiffWidgetConstants;
import com.torneno.core.expr.portable.cdt.RichTextDisplayFieldConstants;
import com.torneno.core.expr.portable.cdt.RichTextDisplayWidgetConstants;
import com.torneno.core.expr.portable.cdt.RichTextEditorWidgetConstants;
import com.torneno.core.expr.portable.cdt.RichTextFontAwesomeIconConstants;
import com.torneno.core.expr.portable.cdt.RichTextListItemConstants;
import com.torneno.core.expr.portable.cdt.RichTextWidgetConstants;
import com.torneno.core.expr.portable.cdt.RoleMapDefinitionConstants;
import com.torneno.core.expr.portable.cdt.RoleMapEntryConstants;
import com.torneno.core.expr.portable.cdt.RowLayoutConstants;
import com.torneno.core.expr.portable.cdt.RuleDefinitionConstants;
import com.torneno.core.expr.portable.cdt.RuleInputConstants;
import com.torneno.core.expr.portable.cdt.RuleInputDataConstants;
import com.torneno.core.expr.portable.cdt.RuleInputInfoConstants;
import com.torneno.core.expr.portable.cdt.RuleInputTestConfigConstants;
import com.torneno.core.expr.portable.cdt.RuleTestAssertionsConstants;
import com.torneno.core.expr.portable.cdt.RuleTestCaseConstants;
import com.torneno.core.expr.portable.cdt.RuleTestConfigConstants;
import com.torneno.core.expr.portable.cdt.RuleTestExpectedOutputConstants;
import com.torneno.core.expr.portable.cdt.RuleTestFailureConstants;
import com.torneno.core.expr.portable.cdt.RuleTestFailureDetailsConstants;
import com.torneno.core.expr.portable.cdt.RuleTestResultConstants;
import com.torneno.core.expr.portable.cdt.SafeBase64ImageWidgetConstants;
import com.torneno.core.expr.portable.cdt.SafeImageConstants;
import com.torneno.core.expr.portable.cdt.SafeImageWidgetConstants;
import com.torneno.core.expr.portable.cdt.SafeLinkConstants;
import com.torneno.core.expr.portable.cdt.SafeVideoConstants;
import com.torneno.core.expr.portable.cdt.SafeVideoWidgetConstants;
import com.torneno.core.expr.portable.cdt.SailDndManagerConstants;
import com.torneno.core.expr.portable.cdt.SailDndMenuItemConstants;
import com.torneno.core.expr.portable.cdt.SailEventManagerConstants;
import com.torneno.core.expr.portable.cdt.SailTestCaseConstants;
import com.torneno.core.expr.portable.cdt.SailTestConfigConstants;
import com.torneno.core.expr.portable.cdt.SailTestStepConstants;
import com.torneno.core.expr.portable.cdt.SailTestUpdateConstants;
import com.torneno.core.expr.portable.cdt.SaveRequestConstants;
import com.torneno.core.expr.portable.cdt.ScatterChartConfigConstants;
import com.torneno.core.expr.portable.cdt.ScatterChartConstants;
import com.torneno.core.expr.portable.cdt.ScatterChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.ScoreboardConstants;
import com.torneno.core.expr.portable.cdt.ScreenPreviewConstants;
import com.torneno.core.expr.portable.cdt.ScreenReaderOverrideLayoutConstants;
import com.torneno.core.expr.portable.cdt.ScsFieldConstants;
import com.torneno.core.expr.portable.cdt.SearchBoxConstants;
import com.torneno.core.expr.portable.cdt.SearchBoxWidgetConstants;
import com.torneno.core.expr.portable.cdt.SearchConstants;
import com.torneno.core.expr.portable.cdt.SecondaryTextConstants;
import com.torneno.core.expr.portable.cdt.SectionLayout2Constants;
import com.torneno.core.expr.portable.cdt.SectionLayoutConstants;
import com.torneno.core.expr.portable.cdt.SecurityConfigurationConstants;
import com.torneno.core.expr.portable.cdt.SegmentedControlChoiceConstants;
import com.torneno.core.expr.portable.cdt.SegmentedControlGroupConstants;
import com.torneno.core.expr.portable.cdt.SelectableItemListFieldConstants;
import com.torneno.core.expr.portable.cdt.SelectableLinkListFieldConstants;
import com.torneno.core.expr.portable.cdt.SelectableTreeConstants;
import com.torneno.core.expr.portable.cdt.SelectionChoiceConstants;
import com.torneno.core.expr.portable.cdt.SelectionConstants;
import com.torneno.core.expr.portable.cdt.SelectionFieldsConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardConfigConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardItemConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDashboardRowConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsDrillDownReportStateConstants;
import com.torneno.core.expr.portable.cdt.SelfServiceAnalyticsSupportedComponentConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerConditionConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerContextItemConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerDebugValueConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerLevelConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerRuleConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerStateConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerTokenCategoryConstants;
import com.torneno.core.expr.portable.cdt.SequentialPickerTokenConstants;
import com.torneno.core.expr.portable.cdt.SideBySideGroupConstants;
import com.torneno.core.expr.portable.cdt.SideBySideItemConstants;
import com.torneno.core.expr.portable.cdt.SidebarTemplateConstants;
import com.torneno.core.expr.portable.cdt.SignatureWidgetConstants;
import com.torneno.core.expr.portable.cdt.SingleFilterFieldChoiceConstants;
import com.torneno.core.expr.portable.cdt.SingleFilterFieldConstants;
import com.torneno.core.expr.portable.cdt.SiteConstants;
import com.torneno.core.expr.portable.cdt.SiteDataFabricInsightsLinkConstants;
import com.torneno.core.expr.portable.cdt.SiteHeaderLayoutConstants;
import com.torneno.core.expr.portable.cdt.SiteInterfaceLinkConstants;
import com.torneno.core.expr.portable.cdt.SiteLinkConstants;
import com.torneno.core.expr.portable.cdt.SiteMenuTabConstants;
import com.torneno.core.expr.portable.cdt.SitePageConstants;
import com.torneno.core.expr.portable.cdt.SitePageInputConstants;
import com.torneno.core.expr.portable.cdt.SitePageLinkConstants;
import com.torneno.core.expr.portable.cdt.SitePageNameEvalDataConstants;
import com.torneno.core.expr.portable.cdt.SitePageTemplateConstants;
import com.torneno.core.expr.portable.cdt.SitePreviewConstants;
import com.torneno.core.expr.portable.cdt.SitePreviewPageConstants;
import com.torneno.core.expr.portable.cdt.SiteRecordTypeLinkConstants;
import com.torneno.core.expr.portable.cdt.SiteTemplateConstants;
import com.torneno.core.expr.portable.cdt.SizedTextConstants;
import com.torneno.core.expr.portable.cdt.SliderWidgetConstants;
import com.torneno.core.expr.portable.cdt.SlidingDoorLayoutConstants;
import com.torneno.core.expr.portable.cdt.SmallTextConstants;
import com.torneno.core.expr.portable.cdt.SortInfoConstants;
import com.torneno.core.expr.portable.cdt.SpinnerWidgetConstants;
import com.torneno.core.expr.portable.cdt.SplitContentLayoutConstants;
import com.torneno.core.expr.portable.cdt.SplitPaneLayoutConstants;
import com.torneno.core.expr.portable.cdt.SpyConfigConstants;
import com.torneno.core.expr.portable.cdt.SsaDashboardCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.SsaDrilledDownReportDtoConstants;
import com.torneno.core.expr.portable.cdt.SsaMiningKpiDtoConstants;
import com.torneno.core.expr.portable.cdt.SsaReportCfgDtoConstants;
import com.torneno.core.expr.portable.cdt.StackedBarChartConstants;
import com.torneno.core.expr.portable.cdt.StackedBarChartSeriesConstants;
import com.torneno.core.expr.portable.cdt.StampWidgetConstants;
import com.torneno.core.expr.portable.cdt.StartProcessLinkConstants;
import com.torneno.core.expr.portable.cdt.StrikethroughTextConstants;
import com.torneno.core.expr.portable.cdt.StrongTextConstants;
import com.torneno.core.expr.portable.cdt.StyledTextEditorWidgetConstants;
import com.torneno.core.expr.portable.cdt.SuggestedQuestionConstants;
import com.torneno.core.expr.portable.cdt.TabButtonGroupConstants;
import com.torneno.core.expr.portable.cdt.TabButtonWidgetConstants;
import com.torneno.core.expr.portable.cdt.TabItemConstants;
import com.torneno.core.expr.portable.cdt.TabLayoutConstants;
import com.torneno.core.expr.portable.cdt.TagGroupConstants;
import com.torneno.core.expr.portable.cdt.TagItemConstants;
import com.torneno.core.expr.portable.cdt.TaskFormLayoutConstants;
import com.torneno.core.expr.portable.cdt.TempoActionLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoActionsTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoNewsEntryLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoNewsTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoRecordTypeLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoRecordsTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoReportLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoReportsTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoSettingsEmbeddedPageConstants;
import com.torneno.core.expr.portable.cdt.TempoSettingsIdentifierConstants;
import com.torneno.core.expr.portable.cdt.TempoSettingsLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoSiteHeaderLayoutConstants;
import com.torneno.core.expr.portable.cdt.TempoSiteMenuTabConstants;
import com.torneno.core.expr.portable.cdt.TempoSocialTaskLinkConstants;
import com.torneno.core.expr.portable.cdt.TempoTasksTabLinkConstants;
import com.torneno.core.expr.portable.cdt.TestCaseResultConstants;
import com.torneno.core.expr.portable.cdt.TestCaseResultInternalConstants;
import com.torneno.core.expr.portable.cdt.TestRunResultConstants;
import com.torneno.core.expr.portable.cdt.TestRunResultInternalConstants;
import com.torneno.core.expr.portable.cdt.TextFieldConstants;
import com.torneno.core.expr.portable.cdt.TextWidgetConstants;
import com.torneno.core.expr.portable.cdt.ThemedLayoutConstants;
import com.torneno.core.expr.portable.cdt.ThirdPartyOAuthProviderConfigDtoConstants;
import com.torneno.core.expr.portable.cdt.TimeFieldConstants;
import com.torneno.core.expr.portable.cdt.TimeWidgetConstants;
import com.torneno.core.expr.portable.cdt.TimelineItemConstants;
import com.torneno.core.expr.portable.cdt.TimelineSkeletonConstants;
import com.torneno.core.expr.portable.cdt.TimelineWidgetConstants;
import com.torneno.core.expr.portable.cdt.TimestampWidgetConstants;
import com.torneno.core.expr.portable.cdt.TitleTextConstants;
import com.torneno.core.expr.portable.cdt.ToggleWidgetConstants;
import com.torneno.core.expr.portable.cdt.ToggleWidgetLayoutConstants;
import com.torneno.core.expr.portable.cdt.ToolbarLayoutConstants;
import com.torneno.core.expr.portable.cdt.TranslatedTextDtoConstants;
import com.torneno.core.expr.portable.cdt.TranslationLocaleDtoConstants;
import com.torneno.core.expr.portable.cdt.TranslationSetDtoConstants;
import com.torneno.core.expr.portable.cdt.TranslationStringDtoConstants;
import com.torneno.core.expr.portable.cdt.TranslationStringPreviewLinkConstants;
import com.torneno.core.expr.portable.cdt.TranslationStringVariableDtoConstants;
import com.torneno.core.expr.portable.cdt.TypefaceConstants;
import com.torneno.core.expr.portable.cdt.UXPlanComponentConstants;
import com.torneno.core.expr.portable.cdt.UXPlanComponentDefinitionConstants;
import com.torneno.core.expr.portable.cdt.UXPlanFieldDefinitionConstants;
import com.torneno.core.expr.portable.cdt.UXPlanNestedFieldsConstants;
import com.torneno.core.expr.portable.cdt.UXPlanScreenConstants;
import com.torneno.core.expr.portable.cdt.UXPlanScreenDefinitionConstants;
import com.torneno.core.expr.portable.cdt.UXPlanStyleConstants;
import com.torneno.core.expr.portable.cdt.UiComponentsDeltaConstants;
import com.torneno.core.expr.portable.cdt.UiConfigConstants;
import com.torneno.core.expr.portable.cdt.UiContainerConstants;
import com.torneno.core.expr.portable.cdt.UiObjectPreviewCardConstants;
import com.torneno.core.expr.portable.cdt.UnderlineTextConstants;
import com.torneno.core.expr.portable.cdt.UnsupportedConstants;
import com.torneno.core.expr.portable.cdt.UserCardConstants;
import com.torneno.core.expr.portable.cdt.UserCardIdentifierConstants;
import com.torneno.core.expr.portable.cdt.UserDtoDateRangeFacetDataConstants;
import com.torneno.core.expr.portable.cdt.UserDtoExternalSystemAttributeMetadataConstants;
import com.torneno.core.expr.portable.cdt.UserDtoExternalSystemMetadataConstants;
import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionConstants;
import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionFilterConstants;
import com.torneno.core.expr.portable.cdt.UserDtoFacetOptionGroupConstants;
import com.torneno.core.expr.portable.cdt.UserDtoRecordItemConstants;
import com.torneno.core.expr.portable.cdt.UserDtoRecordItemContainerConstants;
import com.torneno.core.expr.portable.cdt.UserDtoRecordListConstants;
import com.torneno.core.expr.portable.cdt.UserDtoRecordTypeItemConstants;
import com.torneno.core.expr.portable.cdt.UserObjectEditDtoConstants;
import com.torneno.core.expr.portable.cdt.UserProfileConstants;
import com.torneno.core.expr.portable.cdt.UserProfileLayoutConstants;
import com.torneno.core.expr.portable.cdt.UserSummaryLayoutConstants;
import com.torneno.core.expr.portable.cdt.UxPlanScreenPreviewLayoutConstants;
import com.torneno.core.expr.portable.cdt.ValidationConditionConstants;
import com.torneno.core.expr.portable.cdt.ValidationConditionFieldConstants;
import com.torneno.core.expr.portable.cdt.ValidationConditionSetConstants;
import com.torneno.core.expr.portable.cdt.ValidationConditionValueConstants;
import com.torneno.core.expr.portable.cdt.ValidationDtoConstants;
import com.torneno.core.expr.portable.cdt.ValidationMessageConstants;
import com.torneno.core.expr.portable.cdt.VideoFieldConstants;
import com.torneno.core.expr.portable.cdt.VideoGroupConstants;
import com.torneno.core.expr.portable.cdt.WebApiDesignerAppLayoutConstants;
import com.torneno.core.expr.portable.cdt.WebApiDtoConstants;
import com.torneno.core.expr.portable.cdt.WebApiRequestAutosuggestConstants;
import com.torneno.core.expr.portable.cdt.WebApiRequestConstants;
import com.torneno.core.expr.portable.cdt.WebApiResponseConstants;
import com.torneno.core.expr.portable.cdt.WebContentWidgetConstants;
import com.torneno.core.expr.portable.cdt.WebRedirectBaseUrlConstants;
import com.torneno.core.expr.portable.cdt.WizardStepConstants;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewEdgeConstants;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewNodeConstants;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewServerCellEditConstants;
import com.torneno.core.expr.portable.cdt.WorkflowPlanOverviewWidgetConstants;
import com.torneno.core.expr.portable.cdt.WorldStateConstants;
import com.torneno.core.expr.portable.cdt.WsResultConstants;
import com.torneno.core.expr.portable.cdt.XrayComponentSelectionManagerConstants;
import com.torneno.core.expr.portable.cdt.YAxisConfigConstants;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Maps the XML qualified name of each CDT to the one builder that creates values of that type. All
 * state is static and is fixed once the class is initialized, so lookups need no locking. The
 * class is final and declares no instance members.
 */
public final class CdtModelFactory {
  private static final String TEMPLATE_ATTRIBUTE_PREFIX = "%40attributes.%40anyAttribute.";

  /**
   * Built once during class initialization and never changed afterwards. ImmutableMap.copyOf
   * rejects null keys and values, so a null QNAME or builder fails class initialization. The class
   * is then unusable for the rest of the JVM's life: later accesses get NoClassDefFoundError
   * instead of a clear message. Each builder instance is shared by every caller that looks it up,
   * so it must hold no per-call state. A QName with no entry gives null from get, not an
   * exception, so callers have to handle the miss. QName equality compares only the namespace URI
   * and local part, so a lookup matches whatever prefix the caller's QName carries. The map is
   * package-private and is reached from this package only.
   */
  static final ImmutableMap<QName, CdtBuilder> cdtsByQName = ImmutableMap.copyOf(initializeQNameCache());
  // The map is built once, when the class is initialised, and cannot be changed afterwards, so no
  // builders can be added at runtime. ImmutableMap.copyOf rejects null keys and values. If the
  // source map holds one, class initialisation fails and CdtModelFactory cannot be used.
    
      
    
  // Passing null for the property map means the result is built or returned as is, with no
  // properties set.
  public static <T> T create(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return create(isTypedValue, extendedDataTypeProvider, null);
  }
    
  // The TypedValue is adapted with the same provider that is then passed to the builder, so the
  // adapter and the wrapper resolve types through one provider.
  public static <T> T create(final TypedValue value, final ExtendedDataTypeProvider extendedDataTypeProvider) {
    return create(new IsTypedValueAdapter(value, extendedDataTypeProvider), extendedDataTypeProvider, null);
  }

  // Behaves like the two-argument TypedValue overload, plus the property assignments. Those
  // assignments only happen if the value's type has a builder; otherwise propMap is ignored.
  public static <T> T create(final TypedValue value, final ExtendedDataTypeProvider extendedDataTypeProvider,
      final Map<String, Object> propMap) {
    return create(new IsTypedValueAdapter(value, extendedDataTypeProvider), extendedDataTypeProvider, propMap);
  }
  

  // T is chosen by the caller and never checked here, so a wrong T does not fail in this method.
  // It fails with a ClassCastException where the caller uses the result. When no builder matches,
  // the caller gets back the same IsTypedValue instance it passed in, so T must also fit that
  // case.
  @SuppressWarnings("unchecked")
  public static <T> T create(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider,
      final Map<String, Object> propertyValueMap) {
    // datatype() must not return null, or this line throws a NullPointerException.
    QName qname = isTypedValue.datatype().getQualifiedName();

    // Types without a registered builder are returned unwrapped
    T cdt = (T) isTypedValue;

    // A qualified name with no entry gives a null builder. The method then returns the input
    // unchanged and ignores propertyValueMap completely, so properties are only ever applied to
    // built wrappers.
    CdtBuilder builder = cdtsByQName.get(qname);

    if (builder != null) {
      // Every call builds a new wrapper around the given value. Nothing is cached between calls,
      // so two calls with the same value return two different objects.
      cdt = (T) builder.buildCdt(isTypedValue, extendedDataTypeProvider);
      // A null map and an empty map have the same effect: the freshly built wrapper is returned
      // with no properties set.
      if (propertyValueMap != null) {
        // Entries are applied one at a time in the map's iteration order. A failure on one entry
        // leaves the earlier entries applied and the later ones not.
        for (Map.Entry<String, Object> pair : propertyValueMap.entrySet()) {
          String key = pair.getKey();
          Object value = pair.getValue();
          
          // The prefix is matched literally and case-sensitively, with no decoding of the key.
          // Keys without it go to setProperty instead. A null key throws a NullPointerException
          // here.
          if (key.startsWith("%40attributes.%40anyAttribute.")) {            
            // startsWith has already matched at position 0, so indexOf is always 0 and the suffix
            // starts right after the 30-character prefix. For example,
            // "%40attributes.%40anyAttribute.lang" gives the suffix "lang".
            String suffix = key.substring(key.indexOf("%40attributes.%40anyAttribute.")+"%40attributes.%40anyAttribute.".length());            
            // buildCdt is declared to return AbstractCdt, and cdt was just replaced by its result,
            // so this cast and the one in the else branch hold whenever a builder was found.
            AbstractCdt anyAttCdt = (AbstractCdt) cdt;
            // The suffix becomes the local part of a QName that has no namespace. The value must
            // be a String or null; any other type throws a ClassCastException part way through the
            // loop, after earlier entries have already been applied.
            anyAttCdt.getForeignAttributes().put(new QName(suffix), (String) value);
          } else {
            ((AbstractCdt) cdt).setProperty(key, value);
          }          
        }
      }
    }
    
    return cdt;
  }

  // Each builder keeps no state and returns a new wrapper over the given value and provider on
  // every call, so one instance can be shared by all lookups and threads. The builders below
  // follow the same pattern and differ only in the class they construct.
  private static final class YAxisConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new YAxisConfig(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class XrayComponentSelectionManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new XrayComponentSelectionManager(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WsResultBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WsResult(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorldStateBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorldState(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewServerCellEditBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewServerCellEdit(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewNodeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewNode(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WorkflowPlanOverviewEdgeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WorkflowPlanOverviewEdge(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WizardStepBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WizardStep(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebRedirectBaseUrlBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebRedirectBaseUrl(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebContentWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebContentWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiResponseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiResponse(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiRequestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiRequest(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiRequestAutosuggestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiRequestAutosuggest(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class WebApiDesignerAppLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new WebApiDesignerAppLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class VideoGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new VideoGroup(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class VideoFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new VideoField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationMessageBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationMessage(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionValueBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionValue(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionSetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionSet(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationConditionField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ValidationConditionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ValidationCondition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UxPlanScreenPreviewLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UxPlanScreenPreviewLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserSummaryLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserSummaryLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserProfileLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserProfileLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserProfileBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserProfile(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserObjectEditDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserObjectEditDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordTypeItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordTypeItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordListBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordList(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordItemContainerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordItemContainer(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoRecordItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoRecordItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOptionGroup(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOptionFilter(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoFacetOptionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoFacetOption(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoExternalSystemMetadataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoExternalSystemMetadata(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoExternalSystemAttributeMetadataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoExternalSystemAttributeMetadata(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserDtoDateRangeFacetDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserDtoDateRangeFacetData(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserCardIdentifierBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserCardIdentifier(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UserCardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UserCard(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UnsupportedBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new Unsupported(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UnderlineTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UnderlineText(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiObjectPreviewCardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiObjectPreviewCard(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiContainerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiContainer(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiConfig(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UiComponentsDeltaBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UiComponentsDelta(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanStyleBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanStyle(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanScreenDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanScreenDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanScreenBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanScreen(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanNestedFieldsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanNestedFields(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanFieldDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanFieldDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanComponentDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanComponentDefinition(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class UXPlanComponentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new UXPlanComponent(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TypefaceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new Typeface(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringVariableDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringVariableDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringPreviewLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringPreviewLink(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationStringDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationStringDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationSetDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationSetDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslationLocaleDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslationLocaleDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TranslatedTextDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TranslatedTextDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToolbarLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToolbarLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToggleWidgetLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToggleWidgetLayout(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ToggleWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ToggleWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TitleTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TitleText(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimestampWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimestampWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineSkeletonBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineSkeleton(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimelineItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimelineItem(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimeWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimeWidget(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class TimeFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new TimeField(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ThirdPartyOAuthProviderConfigDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ThirdPartyOAuthProviderConfigDto(isTypedValue, extendedDataTypeProvider);
    }
  }

  private static final class ThemedLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(final IsTypedValue isTypedValue, final ExtendedDataTypeProvider extendedDataTypeProvider) {
      return new ThemedLayout(isTypedValue, extendedDataTypeProvider);
    }
  }


  /**
   * Fills a mutable map that the field initializer above copies into an immutable one. It runs
   * exactly once, while the class initializes. It reads no other static field of this class, so
   * the order of field declarations does not matter today. If a non-constant static field declared
   * below cdtsByQName were read here, it would still be null at that point. Evaluating each
   * Constants.QNAME loads that Constants class, and a builder constructor that throws aborts
   * initialization of this whole class.
   */
  private static final HashMap<QName, CdtBuilder> initializeQNameCache() {
    // A local map that is only handed to ImmutableMap.copyOf and then discarded. Nothing else
    // keeps a reference to it, so later changes cannot leak into the registry.
    HashMap<QName, CdtBuilder> map = new HashMap<QName, CdtBuilder>();
    // Entries are not in strict alphabetical order, and their order does not affect lookups. The
    // copied map's iteration order follows this HashMap's order, not the order of these put calls.
    // Order matters only when two QNAME values are equal: HashMap.put then keeps the later builder
    // and drops the earlier one without any error. To register a new type, add its Constants
    // import and one put here. A type left out is simply missing from the registry.
    map.put(AccentTextConstants.QNAME, new AccentTextBuilder());
    map.put(DesignViewAccordionLayoutConstants.QNAME, new DesignViewAccordionLayoutBuilder());
    map.put(ActionToolbarButtonWidgetConstants.QNAME, new ActionToolbarButtonWidgetBuilder());
    map.put(ActionToolbarLayoutConstants.QNAME, new ActionToolbarLayoutBuilder());
    map.put(AdminConsoleLayoutConstants.QNAME, new AdminConsoleLayoutBuilder());
    map.put(AdminConsoleIdentifierConstants.QNAME, new AdminConsoleIdentifierBuilder());
    map.put(AgentDesignDefinitionConstants.QNAME, new AgentDesignDefinitionBuilder());
    map.put(AgentEventCdtConstants.QNAME, new AgentEventCdtBuilder());
    map.put(AgentEventTreeCdtConstants.QNAME, new AgentEventTreeCdtBuilder());
    map.put(AgentDefinitionConstants.QNAME, new AgentDefinitionBuilder());
    map.put(AgentRunDtoConstants.QNAME, new AgentRunDtoBuilder());
    map.put(AgentRunStepDtoConstants.QNAME, new AgentRunStepDtoBuilder());
    map.put(AgentRunStepFieldDtoConstants.QNAME, new AgentRunStepFieldDtoBuilder());
    map.put(AgentRunVariableDtoConstants.QNAME, new AgentRunVariableDtoBuilder());
    map.put(AgentTestCaseConstants.QNAME, new AgentTestCaseBuilder());
    map.put(AgentTestCaseVariableConstants.QNAME, new AgentTestCaseVariableBuilder());
    map.put(AgentToolConstants.QNAME, new AgentToolBuilder());
    map.put(AgentVariableConfigConstants.QNAME, new AgentVariableConfigBuilder());
    map.put(AgexMessageDtoConstants.QNAME, new AgexMessageDtoBuilder());
    map.put(AgentProcessErrorDtoConstants.QNAME, new AgentProcessErrorDtoBuilder());
    map.put(UserCardIdentifierConstants.QNAME, new UserCardIdentifierBuilder());
    map.put(AggregationConstants.QNAME, new AggregationBuilder());
    map.put(RecordAggregationConstants.QNAME, new RecordAggregationBuilder());
    map.put(AggregationColumnConstants.QNAME, new AggregationColumnBuilder());
    map.put(RecordAggregationColumnConstants.QNAME, new RecordAggregationColumnBuilder());
    map.put(AggregationFieldsConstants.QNAME, new AggregationFieldsBuilder());
    map.put(AggregationFilterConstants.QNAME, new AggregationFilterBuilder());
    map.put(AnyLinkFieldConstants.QNAME, new AnyLinkFieldBuilder());
    map.put(ApplicationDocumentationDtoConstants.QNAME, new ApplicationDocumentationDtoBuilder());
    map.put(ApplicationPatchConstants.QNAME, new ApplicationPatchBuilder());
    map.put(ApiKeyDtoConstants.QNAME, new ApiKeyDtoBuilder());
    map.put(ApplicationHeaderLayoutConstants.QNAME, new ApplicationHeaderLayoutBuilder());
    map.put(ApplicationNavigationLayoutConstants.QNAME, new ApplicationNavigationLayoutBuilder());
    map.put(ApplicationNavigationSectionConstants.QNAME, new ApplicationNavigationSectionBuilder());
    map.put(ApplicationNavigationSectionItemConstants.QNAME, new ApplicationNavigationSectionItemBuilder());
    map.put(ApplicationTestResultConstants.QNAME, new ApplicationTestResultBuilder());
    map.put(ApplicationTestResultInternalConstants.QNAME, new ApplicationTestResultInternalBuilder());
    map.put(BarChartConstants.QNAME, new BarChartBuilder());
    map.put(BarChartSeriesConstants.QNAME, new BarChartSeriesBuilder());
    map.put(BarChart2Constants.QNAME, new BarChart2Builder());
    map.put(BarcodeDataConstants.QNAME, new BarcodeDataBuilder());
    map.put(BarcodeFieldConstants.QNAME, new BarcodeFieldBuilder());
    map.put(BarcodeWidgetConstants.QNAME, new BarcodeWidgetBuilder());
    map.put(BarOverlayConstants.QNAME, new BarOverlayBuilder());
    map.put(BooleanFieldConstants.QNAME, new BooleanFieldBuilder());
    map.put(BillboardLayoutConstants.QNAME, new BillboardLayoutBuilder());
    map.put(BoxLayoutConstants.QNAME, new BoxLayoutBuilder());
    map.put(BrandingPreviewLayoutConstants.QNAME, new BrandingPreviewLayoutBuilder());
    map.put(BreadcrumbsConstants.QNAME, new BreadcrumbsBuilder());
    map.put(BreadcrumbLayoutConstants.QNAME, new BreadcrumbLayoutBuilder());
    map.put(ButtonGroupConstants.QNAME, new ButtonGroupBuilder());
    map.put(ButtonLayoutConstants.QNAME, new ButtonLayoutBuilder());
    map.put(ButtonLayout2Constants.QNAME, new ButtonLayout2Builder());
    map.put(ButtonWidgetConstants.QNAME, new ButtonWidgetBuilder());
    map.put(CardGroupConstants.QNAME, new CardGroupBuilder());
    map.put(CardGroupLayoutConstants.QNAME, new CardGroupLayoutBuilder());
    map.put(CardGroupTemplateConstants.QNAME, new CardGroupTemplateBuilder());
    map.put(CardLayoutConstants.QNAME, new CardLayoutBuilder());
    map.put(CarouselLayoutConstants.QNAME, new CarouselLayoutBuilder());
    map.put(CarouselLayoutItemConstants.QNAME, new CarouselLayoutItemBuilder());
    map.put(CertifiedSAILExtensionConstants.QNAME, new CertifiedSAILExtensionBuilder());
    map.put(ControlPanelDtoConstants.QNAME, new ControlPanelDtoBuilder());
    map.put(ControlPanelWithChildrenDtoConstants.QNAME, new ControlPanelWithChildrenDtoBuilder());
    map.put(ControlPanelObjectStorageCfgConstants.QNAME, new ControlPanelObjectStorageCfgBuilder());
    map.put(ControlPanelPrimaryRecordCfgConstants.QNAME, new ControlPanelPrimaryRecordCfgBuilder());
    map.put(ControlPanelReferenceableRecordTypeConstants.QNAME, new ControlPanelReferenceableRecordTypeBuilder());
    map.put(ControlPanelInterfaceCfgConstants.QNAME, new ControlPanelInterfaceCfgBuilder());
    map.put(ControlPanelInterfaceTypeConstants.QNAME, new ControlPanelInterfaceTypeBuilder());
    map.put(ControlPanelInterfaceConstants.QNAME, new ControlPanelInterfaceBuilder());
    map.put(ControlPanelHierarchyCfgConstants.QNAME, new ControlPanelHierarchyCfgBuilder());
    map.put(ControlPanelTierConstants.QNAME, new ControlPanelTierBuilder());
    map.put(ControlPanelCustomPageConstants.QNAME, new ControlPanelCustomPageBuilder());
    map.put(ControlPanelSettingsConstants.QNAME, new ControlPanelSettingsBuilder());
    map.put(ControlPanelTierItemDtoConstants.QNAME, new ControlPanelTierItemDtoBuilder());
    map.put(ControlPanelTierItemSettingsConstants.QNAME, new ControlPanelTierItemSettingsBuilder());
    map.put(ControlPanelBrandingCfgConstants.QNAME, new ControlPanelBrandingCfgBuilder());
    map.put(ChartColorSchemeCustomConstants.QNAME, new ChartColorSchemeCustomBuilder());
    map.put(YAxisConfigConstants.QNAME, new YAxisConfigBuilder());
    map.put(CheckboxGroupConstants.QNAME, new CheckboxGroupBuilder());
    map.put(CheckboxFieldConstants.QNAME, new CheckboxFieldBuilder());
    map.put(ClassificationResultConstants.QNAME, new ClassificationResultBuilder());
    map.put(CodelessDataModelingColumnConstants.QNAME, new CodelessDataModelingColumnBuilder());
    map.put(CodelessDataModelingSuggestedFieldConstants.QNAME, new CodelessDataModelingSuggestedFieldBuilder());
    map.put(CodelessDataModelingDtoConstants.QNAME, new CodelessDataModelingDtoBuilder());
    map.put(RecordDocumentCfgDtoConstants.QNAME, new RecordDocumentCfgDtoBuilder());
    map.put(RecordEventsCfgDtoConstants.QNAME, new RecordEventsCfgDtoBuilder());
    map.put(AnalystCustomFieldDtoConstants.QNAME, new AnalystCustomFieldDtoBuilder());
    map.put(MiningProcessRowCountsDtoConstants.QNAME, new MiningProcessRowCountsDtoBuilder());
    map.put(MiningProcessAdHocEventDtoConstants.QNAME, new MiningProcessAdHocEventDtoBuilder());
    map.put(MiningProcessDependencyDtoConstants.QNAME, new MiningProcessDependencyDtoBuilder());
    map.put(MiningProcessFieldAlertDtoConstants.QNAME, new MiningProcessFieldAlertDtoBuilder());
    map.put(ProcessMiningConnectedObjectDtoConstants.QNAME, new ProcessMiningConnectedObjectDtoBuilder());
    map.put(ProcessMiningCustomFieldDtoConstants.QNAME, new ProcessMiningCustomFieldDtoBuilder());
    map.put(ProcessMiningCustomFieldSpecificationDtoConstants.QNAME, new ProcessMiningCustomFieldSpecificationDtoBuilder());
    map.put(ProcessMiningCustomFieldMappingDtoConstants.QNAME, new ProcessMiningCustomFieldMappingDtoBuilder());
    map.put(ProcessMiningFieldDtoConstants.QNAME, new ProcessMiningFieldDtoBuilder());
    map.put(ProcessMiningFilterGroupConstants.QNAME, new ProcessMiningFilterGroupBuilder());
    map.put(ProcessMiningSequenceFilterDtoConstants.QNAME, new ProcessMiningSequenceFilterDtoBuilder());
    map.put(ProcessMiningActivityFilterDtoConstants.QNAME, new ProcessMiningActivityFilterDtoBuilder());
    map.put(ProcessMiningDurationFilterDtoConstants.QNAME, new ProcessMiningDurationFilterDtoBuilder());
    map.put(ProcessMiningLogStatisticsDtoConstants.QNAME, new ProcessMiningLogStatisticsDtoBuilder());
    map.put(ProcessMiningSharedInformationDtoConstants.QNAME, new ProcessMiningSharedInformationDtoBuilder());
    map.put(ProcessMiningLogDtoConstants.QNAME, new ProcessMiningLogDtoBuilder());
    map.put(ProcessMiningValidationDtoConstants.QNAME, new ProcessMiningValidationDtoBuilder());
    map.put(ProcessMiningGridItemDtoConstants.QNAME, new ProcessMiningGridItemDtoBuilder());
    map.put(ProcessMiningModelRequestDtoConstants.QNAME, new ProcessMiningModelRequestDtoBuilder());
    map.put(ProcessMiningRequestDtoConstants.QNAME, new ProcessMiningRequestDtoBuilder());
    map.put(ProcessMiningSyncErrorDtoConstants.QNAME, new ProcessMiningSyncErrorDtoBuilder());
    map.put(ProcessMiningSyncScheduleDtoConstants.QNAME, new ProcessMiningSyncScheduleDtoBuilder());
    map.put(AttributeSearchValueResultDtoConstants.QNAME, new AttributeSearchValueResultDtoBuilder());
    map.put(AttributeSearchCategoryResultDtoConstants.QNAME, new AttributeSearchCategoryResultDtoBuilder());
    map.put(AttributeSearchResultDtoConstants.QNAME, new AttributeSearchResultDtoBuilder());
    map.put(AttributeSearchPrincipalValueDtoConstants.QNAME, new AttributeSearchPrincipalValueDtoBuilder());
    map.put(AttributeSearchRequestDtoConstants.QNAME, new AttributeSearchRequestDtoBuilder());
    map.put(ProcessMiningAnalysisErrorConfigDtoConstants.QNAME, new ProcessMiningAnalysisErrorConfigDtoBuilder());
    map.put(ProcessMiningAnalysisErrorConfigSuccessorDtoConstants.QNAME, new ProcessMiningAnalysisErrorConfigSuccessorDtoBuilder());
    map.put(ProcessMiningAttributeConstants.QNAME, new ProcessMiningAttributeBuilder());
    map.put(ProcessMiningAttributeCountsDtoConstants.QNAME, new ProcessMiningAttributeCountsDtoBuilder());
    map.put(ProcessMiningAttributeCountsRequestDtoConstants.QNAME, new ProcessMiningAttributeCountsRequestDtoBuilder());
    map.put(ProcessMiningAttributeOptionCountDtoConstants.QNAME, new ProcessMiningAttributeOptionCountDtoBuilder());
    map.put(ProcessMiningCaseDtoConstants.QNAME, new ProcessMiningCaseDtoBuilder());
    map.put(ProcessMiningLastUpdatedDtoConstants.QNAME, new ProcessMiningLastUpdatedDtoBuilder());
    map.put(ProcessMiningDiscoverCasesResultDtoConstants.QNAME, new ProcessMiningDiscoverCasesResultDtoBuilder());
    map.put(ProcessMiningDiscoveredModelResultDtoConstants.QNAME, new ProcessMiningDiscoveredModelResultDtoBuilder());
    map.put(ProcessMiningDiscoveredModelConstants.QNAME, new ProcessMiningDiscoveredModelBuilder());
    map.put(ProcessMiningDirectFollowerStatisticsDtoConstants.QNAME, new ProcessMiningDirectFollowerStatisticsDtoBuilder());
    map.put(ProcessMiningActivityPerformanceExtremaDtoConstants.QNAME, new ProcessMiningActivityPerformanceExtremaDtoBuilder());
    map.put(DirectFollowerGraphDtoConstants.QNAME, new DirectFollowerGraphDtoBuilder());
    map.put(ActivityPerformanceStatisticsDtoConstants.QNAME, new ActivityPerformanceStatisticsDtoBuilder());
    map.put(ProcessMiningDirectFollowerDtoConstants.QNAME, new ProcessMiningDirectFollowerDtoBuilder());
    map.put(ExploreAttributesResponseDtoConstants.QNAME, new ExploreAttributesResponseDtoBuilder());
    map.put(ProcessMiningAggregationRequestDtoConstants.QNAME, new ProcessMiningAggregationRequestDtoBuilder());
    map.put(ProcessMiningAggregationV3RequestDtoConstants.QNAME, new ProcessMiningAggregationV3RequestDtoBuilder());
    map.put(ProcessMiningAggregatedDataDtoConstants.QNAME, new ProcessMiningAggregatedDataDtoBuilder());
    map.put(ProcessMiningAggregatedDataV3ResultDtoConstants.QNAME, new ProcessMiningAggregatedDataV3ResultDtoBuilder());
    map.put(ProcessMiningAggregatedDataV3DataDtoConstants.QNAME, new ProcessMiningAggregatedDataV3DataDtoBuilder());
    map.put(ProcessMiningAggregatedDataV3ErrorDtoConstants.QNAME, new ProcessMiningAggregatedDataV3ErrorDtoBuilder());
    map.put(ProcessMiningAggregatedDataColumnDtoConstants.QNAME, new ProcessMiningAggregatedDataColumnDtoBuilder());
    map.put(ConformanceResultDtoConstants.QNAME, new ConformanceResultDtoBuilder());
    map.put(ConformanceActivityResultDtoConstants.QNAME, new ConformanceActivityResultDtoBuilder());
    map.put(ConformanceBinnedResultDtoConstants.QNAME, new ConformanceBinnedResultDtoBuilder());
    map.put(ProcessMiningImpactFactorDataDtoV1Constants.QNAME, new ProcessMiningImpactFactorDataDtoV1Builder());
    map.put(ProcessMiningImpactFactorDataDtoConstants.QNAME, new ProcessMiningImpactFactorDataDtoBuilder());
    map.put(ProcessMiningDiscoverImpactFactorsResultDtoV1Constants.QNAME, new ProcessMiningDiscoverImpactFactorsResultDtoV1Builder());
    map.put(ProcessMiningDiscoverImpactFactorsRequestDtoV1Constants.QNAME, new ProcessMiningDiscoverImpactFactorsRequestDtoV1Builder());
    map.put(ProcessMiningAttributeSearchRequestDtoConstants.QNAME, new ProcessMiningAttributeSearchRequestDtoBuilder());
    map.put(ProcessMiningFilterSetDtoConstants.QNAME, new ProcessMiningFilterSetDtoBuilder());
    map.put(ProcessMiningAttributeSearchPaginationDtoConstants.QNAME, new ProcessMiningAttributeSearchPaginationDtoBuilder());
    map.put(ProcessMiningAttributeSearchResultDtoConstants.QNAME, new ProcessMiningAttributeSearchResultDtoBuilder());
    map.put(ProcessMiningAttributeSearchSingleResultDtoConstants.QNAME, new ProcessMiningAttributeSearchSingleResultDtoBuilder());
    map.put(ProcessMiningAttributeValueSearchResultDtoConstants.QNAME, new ProcessMiningAttributeValueSearchResultDtoBuilder());
    map.put(ProcessMiningPaginationDtoConstants.QNAME, new ProcessMiningPaginationDtoBuilder());
    map.put(ProcessMiningV3PaginationDtoConstants.QNAME, new ProcessMiningV3PaginationDtoBuilder());
    map.put(ProcessMiningDiscoverImpactFactorsOptionsDtoConstants.QNAME, new ProcessMiningDiscoverImpactFactorsOptionsDtoBuilder());
    map.put(ProcessMiningKpiDtoConstants.QNAME, new ProcessMiningKpiDtoBuilder());
    map.put(ProcessMiningKpiTrendDataDtoConstants.QNAME, new ProcessMiningKpiTrendDataDtoBuilder());
    map.put(ProcessMiningDiscoverImpactFactorsRequestDtoConstants.QNAME, new ProcessMiningDiscoverImpactFactorsRequestDtoBuilder());
    map.put(ProcessMiningDiscoverImpactFactorsResultDtoConstants.QNAME, new ProcessMiningDiscoverImpactFactorsResultDtoBuilder());
    map.put(ProcessMiningDiscoverEventsInCaseV3ResultDtoConstants.QNAME, new ProcessMiningDiscoverEventsInCaseV3ResultDtoBuilder());
    map.put(ProcessMiningDiscoverEventsInCaseV3CaseDtoConstants.QNAME, new ProcessMiningDiscoverEventsInCaseV3CaseDtoBuilder());
    map.put(ProcessMiningDiscoverEventsInCaseResultDtoConstants.QNAME, new ProcessMiningDiscoverEventsInCaseResultDtoBuilder());
    map.put(ProcessMiningEventDtoConstants.QNAME, new ProcessMiningEventDtoBuilder());
    map.put(ProcessMiningAttributeNameAndValueDtoConstants.QNAME, new ProcessMiningAttributeNameAndValueDtoBuilder());
    map.put(ProcessMiningFetchSequenceDataRequestDtoConstants.QNAME, new ProcessMiningFetchSequenceDataRequestDtoBuilder());
    map.put(ProcessMiningSequenceDtoConstants.QNAME, new ProcessMiningSequenceDtoBuilder());
    map.put(ProcessMiningFetchSequenceDataOptionsDtoConstants.QNAME, new ProcessMiningFetchSequenceDataOptionsDtoBuilder());
    map.put(ProcessMiningSequenceDataDtoConstants.QNAME, new ProcessMiningSequenceDataDtoBuilder());
    map.put(CollabCommentDtoConstants.QNAME, new CollabCommentDtoBuilder());
    map.put(ProcessMiningInsightDtoConstants.QNAME, new ProcessMiningInsightDtoBuilder());
    map.put(ProcessMiningAnalysisTimeframeDtoConstants.QNAME, new ProcessMiningAnalysisTimeframeDtoBuilder());
    map.put(ProcessMiningInsightFindingDtoConstants.QNAME, new ProcessMiningInsightFindingDtoBuilder());
    map.put(CategoricalAttributeFindingDtoConstants.QNAME, new CategoricalAttributeFindingDtoBuilder());
    map.put(ActivityFindingDtoConstants.QNAME, new ActivityFindingDtoBuilder());
    map.put(DirectSequenceFindingDtoConstants.QNAME, new DirectSequenceFindingDtoBuilder());
    map.put(ProcessMiningPotentialSavingsCfgDtoConstants.QNAME, new ProcessMiningPotentialSavingsCfgDtoBuilder());
    map.put(ProcessMiningInvestigationDtoConstants.QNAME, new ProcessMiningInvestigationDtoBuilder());
    map.put(ProcessMiningInvestigationGridProjectionConstants.QNAME, new ProcessMiningInvestigationGridProjectionBuilder());
    map.put(ProcessMiningInvestigationFindingsPageConstants.QNAME, new ProcessMiningInvestigationFindingsPageBuilder());
    map.put(ProcessMiningInvestigationFindingConstants.QNAME, new ProcessMiningInvestigationFindingBuilder());
    map.put(CodeMirrorDiffWidgetConstants.QNAME, new CodeMirrorDiffWidgetBuilder());
    map.put(CodeTextConstants.QNAME, new CodeTextBuilder());
    map.put(CollaborationStyledTextEditorWidgetConstants.QNAME, new CollaborationStyledTextEditorWidgetBuilder());
    map.put(ColorPickerWidgetConstants.QNAME, new ColorPickerWidgetBuilder());
    map.put(ColorPickerWithTextConstants.QNAME, new ColorPickerWithTextBuilder());
    map.put(ColorTextConstants.QNAME, new ColorTextBuilder());
    map.put(ColumnConstants.QNAME, new ColumnBuilder());
    map.put(ColumnAliasConstants.QNAME, new ColumnAliasBuilder());
    map.put(ColumnArrayLayoutConstants.QNAME, new ColumnArrayLayoutBuilder());
    map.put(ColumnChartConstants.QNAME, new ColumnChartBuilder());
    map.put(ColumnChartConfigConstants.QNAME, new ColumnChartConfigBuilder());
    map.put(ComboChartConstants.QNAME, new ComboChartBuilder());
    map.put(ComboChartSeriesConstants.QNAME, new ComboChartSeriesBuilder());
    map.put(BubbleChartConstants.QNAME, new BubbleChartBuilder());
    map.put(BubbleChartSeriesConstants.QNAME, new BubbleChartSeriesBuilder());
    map.put(BubbleChartSeriesDataConstants.QNAME, new BubbleChartSeriesDataBuilder());
    map.put(BarChartConfigConstants.QNAME, new BarChartConfigBuilder());
    map.put(LineChartConfigConstants.QNAME, new LineChartConfigBuilder());
    map.put(ScatterChartConfigConstants.QNAME, new ScatterChartConfigBuilder());
    map.put(AreaChartConfigConstants.QNAME, new AreaChartConfigBuilder());
    map.put(ColumnChartSeriesConstants.QNAME, new ColumnChartSeriesBuilder());
    map.put(ColumnChart2Constants.QNAME, new ColumnChart2Builder());
    map.put(ColumnLayoutConstants.QNAME, new ColumnLayoutBuilder());
    map.put(ColumnOverlayConstants.QNAME, new ColumnOverlayBuilder());
    map.put(ComponentPaletteWidgetConstants.QNAME, new ComponentPaletteWidgetBuilder());
    map.put(ComponentPaletteButtonConstants.QNAME, new ComponentPaletteButtonBuilder());
    map.put(ComponentPalettePreviewCardConstants.QNAME, new ComponentPalettePreviewCardBuilder());
    map.put(ComponentSelectionManagerConstants.QNAME, new ComponentSelectionManagerBuilder());
    map.put(ComponentUserFilterConstants.QNAME, new ComponentUserFilterBuilder());
    map.put(ConfigurationMappingConstants.QNAME, new ConfigurationMappingBuilder());
    map.put(ConfigurationPanelHeaderConstants.QNAME, new ConfigurationPanelHeaderBuilder());
    map.put(ConfigurationPanelLayoutConstants.QNAME, new ConfigurationPanelLayoutBuilder());
    map.put(ConfigurationPropertyConstants.QNAME, new ConfigurationPropertyBuilder());
    map.put(ConfigurationPropertyImageDocumentConstants.QNAME, new ConfigurationPropertyImageDocumentBuilder());
    map.put(ConfigurationPropertySelectableTextConstants.QNAME, new ConfigurationPropertySelectableTextBuilder());
    map.put(ConfigurationPropertyTextConstants.QNAME, new ConfigurationPropertyTextBuilder());
    map.put(ConnectedEnvironmentDtoConstants.QNAME, new ConnectedEnvironmentDtoBuilder());
    map.put(ConnectedEnvironmentRequestDtoConstants.QNAME, new ConnectedEnvironmentRequestDtoBuilder());
    map.put(ContentLayoutConstants.QNAME, new ContentLayoutBuilder());
    map.put(UxPlanScreenPreviewLayoutConstants.QNAME, new UxPlanScreenPreviewLayoutBuilder());
    map.put(CopilotChatMessageConstants.QNAME, new CopilotChatMessageBuilder());
    map.put(CopilotChoiceLayoutConstants.QNAME, new CopilotChoiceLayoutBuilder());
    map.put(CopilotInterfaceTemplateConstants.QNAME, new CopilotInterfaceTemplateBuilder());
    map.put(CopilotLoadingWidgetConstants.QNAME, new CopilotLoadingWidgetBuilder());
    map.put(CopilotMessageConstants.QNAME, new CopilotMessageBuilder());
    map.put(CopilotMessageLayoutConstants.QNAME, new CopilotMessageLayoutBuilder());
    map.put(ChatFieldMessagesContainerConstants.QNAME, new ChatFieldMessagesContainerBuilder());
    map.put(ChatFieldTitleConstants.QNAME, new ChatFieldTitleBuilder());
    map.put(CopilotStreamedMessageConstants.QNAME, new CopilotStreamedMessageBuilder());
    map.put(CopyToClipboardLinkConstants.QNAME, new CopyToClipboardLinkBuilder());
    map.put(CustomBrandingConstants.QNAME, new CustomBrandingBuilder());
    map.put(CustomLinkConstants.QNAME, new CustomLinkBuilder());
    map.put(CustomTypefaceLayoutConstants.QNAME, new CustomTypefaceLayoutBuilder());
    map.put(DataFabricChatContainerConstants.QNAME, new DataFabricChatContainerBuilder());
    map.put(DataPaletteButtonLayoutConstants.QNAME, new DataPaletteButtonLayoutBuilder());
    map.put(DataPaletteButtonConstants.QNAME, new DataPaletteButtonBuilder());
    map.put(RuleInputInfoConstants.QNAME, new RuleInputInfoBuilder());
    map.put(DataSourceDtoConstants.QNAME, new DataSourceDtoBuilder());
    map.put(DataStoreDtoConstants.QNAME, new DataStoreDtoBuilder());
    map.put(DataStoreEntityDtoConstants.QNAME, new DataStoreEntityDtoBuilder());
    map.put(DataStorePostSaveValidationConstants.QNAME, new DataStorePostSaveValidationBuilder());
    map.put(DataStorePreSaveValidationConstants.QNAME, new DataStorePreSaveValidationBuilder());
    map.put(DataStoreValidationInfoConstants.QNAME, new DataStoreValidationInfoBuilder());
    map.put(DatatypeXsdElementConstants.QNAME, new DatatypeXsdElementBuilder());
    map.put(DatatypeXsdSchemaConstants.QNAME, new DatatypeXsdSchemaBuilder());
    map.put(DatatypeFieldPropertiesConstants.QNAME, new DatatypeFieldPropertiesBuilder());
    map.put(DateFieldConstants.QNAME, new DateFieldBuilder());
    map.put(DatePickerFieldConstants.QNAME, new DatePickerFieldBuilder());
    map.put(DatePickerWidgetConstants.QNAME, new DatePickerWidgetBuilder());
    map.put(DateRangeFacetDataConstants.QNAME, new DateRangeFacetDataBuilder());
    map.put(DesignerFacetDataConstants.QNAME, new DesignerFacetDataBuilder());
    map.put(DateRangeWidgetConstants.QNAME, new DateRangeWidgetBuilder());
    map.put(DateTimeFieldConstants.QNAME, new DateTimeFieldBuilder());
    map.put(DateTimePickerFieldConstants.QNAME, new DateTimePickerFieldBuilder());
    map.put(ConnectedSystemDefinitionConstants.QNAME, new ConnectedSystemDefinitionBuilder());
    map.put(DateTimePickerWidgetConstants.QNAME, new DateTimePickerWidgetBuilder());
    map.put(DecisionDefinitionConstants.QNAME, new DecisionDefinitionBuilder());
    map.put(DecisionDesignerAppLayoutConstants.QNAME, new DecisionDesignerAppLayoutBuilder());
    map.put(DecisionExecutionInputConstants.QNAME, new DecisionExecutionInputBuilder());
    map.put(DecisionInputConstants.QNAME, new DecisionInputBuilder());
    map.put(DecisionInputRestrictionLookupConstants.QNAME, new DecisionInputRestrictionLookupBuilder());
    map.put(DecisionOperatorConstants.QNAME, new DecisionOperatorBuilder());
    map.put(DecisionOutputConstants.QNAME, new DecisionOutputBuilder());
    map.put(DecisionOutputRestrictionLookupConstants.QNAME, new DecisionOutputRestrictionLookupBuilder());
    map.put(DecisionRuleConstants.QNAME, new DecisionRuleBuilder());
    map.put(DecisionRuleInputConstants.QNAME, new DecisionRuleInputBuilder());
    map.put(DecisionRuleOutputConstants.QNAME, new DecisionRuleOutputBuilder());
    map.put(DesignCreationLinkWithFolderConstants.QNAME, new DesignCreationLinkWithFolderBuilder());
    map.put(DesignGuidanceDtoConstants.QNAME, new DesignGuidanceDtoBuilder());
    map.put(DesignGuidanceExpressionConstants.QNAME, new DesignGuidanceExpressionBuilder());
    map.put(DesignObjectLinkConstants.QNAME, new DesignObjectLinkBuilder());
    map.put(DesignObjectConstants.QNAME, new DesignObjectBuilder());
    map.put(DesignProcessConstants.QNAME, new DesignProcessBuilder());
    map.put(DesignViewEntryContainerConstants.QNAME, new DesignViewEntryContainerBuilder());
    map.put(DesignViewEntryContainerNavLinkWrapperConstants.QNAME, new DesignViewEntryContainerNavLinkWrapperBuilder());
    map.put(DesignViewInputMetadataConstants.QNAME, new DesignViewInputMetadataBuilder());
    map.put(DesignViewRuleMetadataConstants.QNAME, new DesignViewRuleMetadataBuilder());
    map.put(DesignViewSuggestionCategoryConstants.QNAME, new DesignViewSuggestionCategoryBuilder());
    map.put(DesignViewColorConfigurationConstants.QNAME, new DesignViewColorConfigurationBuilder());
    map.put(DesignViewEnumDropdownConfigurationConstants.QNAME, new DesignViewEnumDropdownConfigurationBuilder());
    map.put(DesignViewEnumRadioButtonConfigurationConstants.QNAME, new DesignViewEnumRadioButtonConfigurationBuilder());
    map.put(DesignViewEnumCardConfigurationConstants.QNAME, new DesignViewEnumCardConfigurationBuilder());
    map.put(DesignViewInlineConfigurationConstants.QNAME, new DesignViewInlineConfigurationBuilder());
    map.put(DesignerDtoCollaborationDocumentConstants.QNAME, new DesignerDtoCollaborationDocumentBuilder());
    map.put(DesignerDtoCollaborationFolderConstants.QNAME, new DesignerDtoCollaborationFolderBuilder());
    map.put(DesignerDtoConstantConstants.QNAME, new DesignerDtoConstantBuilder());
    map.put(DesignerDtoContentFolderConstants.QNAME, new DesignerDtoContentFolderBuilder());
    map.put(DesignerDtoFeedConstants.QNAME, new DesignerDtoFeedBuilder());
    map.put(DesignerDtoGroupRuleSetConstants.QNAME, new DesignerDtoGroupRuleSetBuilder());
    map.put(DesignerDtoGroupRuleSetExpressionConstants.QNAME, new DesignerDtoGroupRuleSetExpressionBuilder());
    map.put(DesignerDtoGroupRuleSetExpressionConditionConstants.QNAME, new DesignerDtoGroupRuleSetExpressionConditionBuilder());
    map.put(DesignerDtoRdbmsCdtConstants.QNAME, new DesignerDtoRdbmsCdtBuilder());
    map.put(DesignerDtoRdbmsCdtFieldConstants.QNAME, new DesignerDtoRdbmsCdtFieldBuilder());
    map.put(DesignerDtoRdbmsForeignKeyConstants.QNAME, new DesignerDtoRdbmsForeignKeyBuilder());
    map.put(DesignerDtoReportConstants.QNAME, new DesignerDtoReportBuilder());
    map.put(DesignerDtoRuleFolderConstants.QNAME, new DesignerDtoRuleFolderBuilder());
    map.put(DesignObjectLockDtoConstants.QNAME, new DesignObjectLockDtoBuilder());
    map.put(DesignPaneLayoutConstants.QNAME, new DesignPaneLayoutBuilder());
    map.put(DesignViewNavLinkConstants.QNAME, new DesignViewNavLinkBuilder());
    map.put(HeaderContentFooterLayoutConstants.QNAME, new HeaderContentFooterLayoutBuilder());
    map.put(DiagnosticConstants.QNAME, new DiagnosticBuilder());
    map.put(DiffActivityClassDtoConstants.QNAME, new DiffActivityClassDtoBuilder());
    map.put(DiffActivityClassOutputExpressionDtoConstants.QNAME, new DiffActivityClassOutputExpressionDtoBuilder());
    map.put(DiffActivityClassParameterDtoConstants.QNAME, new DiffActivityClassParameterDtoBuilder());
    map.put(DiffAdditionalPropsConstants.QNAME, new DiffAdditionalPropsBuilder());
    map.put(DiffConfigContainerConstants.QNAME, new DiffConfigContainerBuilder());
    map.put(DiffConfigFieldConstants.QNAME, new DiffConfigFieldBuilder());
    map.put(DiffConfigItemConstants.QNAME, new DiffConfigItemBuilder());
    map.put(DiffConfigIterationConstants.QNAME, new DiffConfigIterationBuilder());
    map.put(DiffConfigSectionConstants.QNAME, new DiffConfigSectionBuilder());
    map.put(DeploymentApplicationConstants.QNAME, new DeploymentApplicationBuilder());
    map.put(DeploymentAuditInfoDtoConstants.QNAME, new DeploymentAuditInfoDtoBuilder());
    map.put(DeploymentConnectedEnvironmentDtoConstants.QNAME, new DeploymentConnectedEnvironmentDtoBuilder());
    map.put(DeploymentDtoConstants.QNAME, new DeploymentDtoBuilder());
    map.put(DeploymentHistoryFiltersConstants.QNAME, new DeploymentHistoryFiltersBuilder());
    map.put(DeploymentHistoryViewDtoConstants.QNAME, new DeploymentHistoryViewDtoBuilder());
    map.put(DeploymentPackageDtoConstants.QNAME, new DeploymentPackageDtoBuilder());
    map.put(DeploymentPluginDtoConstants.QNAME, new DeploymentPluginDtoBuilder());
    map.put(DeploymentPortalDetailsViewDtoConstants.QNAME, new DeploymentPortalDetailsViewDtoBuilder());
    map.put(DeploymentUserConstants.QNAME, new DeploymentUserBuilder());
    map.put(DeploymentExportDetailsDtoConstants.QNAME, new DeploymentExportDetailsDtoBuilder());
    map.put(DiffDataStoreDtoConstants.QNAME, new DiffDataStoreDtoBuilder());
    map.put(DiffDataStoreEntityDtoConstants.QNAME, new DiffDataStoreEntityDtoBuilder());
    map.put(DiffDecisionUnigridCellAnalysisConstants.QNAME, new DiffDecisionUnigridCellAnalysisBuilder());
    map.put(DiffDecisionUnigridDeletedColumnConstants.QNAME, new DiffDecisionUnigridDeletedColumnBuilder());
    map.put(DiffDecisionUnigridRowAnalysisConstants.QNAME, new DiffDecisionUnigridRowAnalysisBuilder());
    map.put(DiffDisplayNameAndIdConstants.QNAME, new DiffDisplayNameAndIdBuilder());
    map.put(DiffGroupRemoteSummaryConstants.QNAME, new DiffGroupRemoteSummaryBuilder());
    map.put(DiffGroupRemoteSummaryDetailsConstants.QNAME, new DiffGroupRemoteSummaryDetailsBuilder());
    map.put(DiffIterateAdditionalDataConstants.QNAME, new DiffIterateAdditionalDataBuilder());
    map.put(DiffProcessAlertsDtoConstants.QNAME, new DiffProcessAlertsDtoBuilder());
    map.put(DiffProcessDeadlineDtoConstants.QNAME, new DiffProcessDeadlineDtoBuilder());
    map.put(DiffProcessFormDtoConstants.QNAME, new DiffProcessFormDtoBuilder());
    map.put(DiffProcessFormRuleInputDtoConstants.QNAME, new DiffProcessFormRuleInputDtoBuilder());
    map.put(DiffProcessLaneDtoConstants.QNAME, new DiffProcessLaneDtoBuilder());
    map.put(DiffProcessModelDtoConstants.QNAME, new DiffProcessModelDtoBuilder());
    map.put(DiffProcessModelEmailAttachmentsFolderResultConstants.QNAME, new DiffProcessModelEmailAttachmentsFolderResultBuilder());
    map.put(DiffProcessNodeAssigneeDtoConstants.QNAME, new DiffProcessNodeAssigneeDtoBuilder());
    map.put(DiffProcessNodeAssignmentDtoConstants.QNAME, new DiffProcessNodeAssignmentDtoBuilder());
    map.put(DiffProcessNodeConditionDtoConstants.QNAME, new DiffProcessNodeConditionDtoBuilder());
    map.put(DiffProcessNodeConnectionDtoConstants.QNAME, new DiffProcessNodeConnectionDtoBuilder());
    map.put(DiffProcessNodeConnectionEndNodeDtoConstants.QNAME, new DiffProcessNodeConnectionEndNodeDtoBuilder());
    map.put(DiffProcessNodeDtoConstants.QNAME, new DiffProcessNodeDtoBuilder());
    map.put(DiffProcessNodeEscalationDtoConstants.QNAME, new DiffProcessNodeEscalationDtoBuilder());
    map.put(DiffProcessNodeEventProducerDtoConstants.QNAME, new DiffProcessNodeEventProducerDtoBuilder());
    map.put(DiffProcessNodeEventTriggerDataConstants.QNAME, new DiffProcessNodeEventTriggerDataBuilder());
    map.put(DiffProcessNodeMultipleInstanceDtoConstants.QNAME, new DiffProcessNodeMultipleInstanceDtoBuilder());
    map.put(DiffProcessNodeOtherDataDtoConstants.QNAME, new DiffProcessNodeOtherDataDtoBuilder());
    map.put(DiffProcessNodePriorityConstants.QNAME, new DiffProcessNodePriorityBuilder());
    map.put(DiffProcessNodeReceiveMessageDataDtoConstants.QNAME, new DiffProcessNodeReceiveMessageDataDtoBuilder());
    map.put(DiffProcessNodeReceiveMessageSetupConstants.QNAME, new DiffProcessNodeReceiveMessageSetupBuilder());
    map.put(DiffProcessNodeReceiveMessageMappingDtoConstants.QNAME, new DiffProcessNodeReceiveMessageMappingDtoBuilder());
    map.put(DiffProcessNodeRuleDataDtoConstants.QNAME, new DiffProcessNodeRuleDataDtoBuilder());
    map.put(DiffProcessNodeSchedulingDtoConstants.QNAME, new DiffProcessNodeSchedulingDtoBuilder());
    map.put(DiffProcessNodeSchedulingRecurrenceEndDtoConstants.QNAME, new DiffProcessNodeSchedulingRecurrenceEndDtoBuilder());
    map.put(DiffProcessNodeSendMessageDataDtoConstants.QNAME, new DiffProcessNodeSendMessageDataDtoBuilder());
    map.put(DiffProcessNodeSendMessageMappingDtoConstants.QNAME, new DiffProcessNodeSendMessageMappingDtoBuilder());
    map.put(DiffProcessNodeTimerDailyDtoConstants.QNAME, new DiffProcessNodeTimerDailyDtoBuilder());
    map.put(DiffProcessNodeTimerDataDtoConstants.QNAME, new DiffProcessNodeTimerDataDtoBuilder());
    map.put(DiffProcessNodeTimerIntervalDtoConstants.QNAME, new DiffProcessNodeTimerIntervalDtoBuilder());
    map.put(DiffProcessNodeTimerMonthlyDtoConstants.QNAME, new DiffProcessNodeTimerMonthlyDtoBuilder());
    map.put(DiffProcessNodeTimerRecurrenceDtoConstants.QNAME, new DiffProcessNodeTimerRecurrenceDtoBuilder());
    map.put(DiffProcessNodeTimerRecurrenceIntervalDtoConstants.QNAME, new DiffProcessNodeTimerRecurrenceIntervalDtoBuilder());
    map.put(DiffProcessNodeTimerDelayDtoConstants.QNAME, new DiffProcessNodeTimerDelayDtoBuilder());
    map.put(DiffProcessNodeTimerWeeklyDtoConstants.QNAME, new DiffProcessNodeTimerWeeklyDtoBuilder());
    map.put(DiffProcessNodeTimerYearlyDtoConstants.QNAME, new DiffProcessNodeTimerYearlyDtoBuilder());
    map.put(DiffProcessVariableDtoConstants.QNAME, new DiffProcessVariableDtoBuilder());
    map.put(DiffSortedConnectedEnvironmentResultsConstants.QNAME, new DiffSortedConnectedEnvironmentResultsBuilder());
    map.put(DiffSecurityRoleMapConstants.QNAME, new DiffSecurityRoleMapBuilder());
    map.put(DiffSecurityRoleMapEntryConstants.QNAME, new DiffSecurityRoleMapEntryBuilder());
    map.put(DiffSensitiveNameDataConstants.QNAME, new DiffSensitiveNameDataBuilder());
    map.put(DiffUniformSensitiveNameInfoConstants.QNAME, new DiffUniformSensitiveNameInfoBuilder());
    map.put(DividerLineConstants.QNAME, new DividerLineBuilder());
    map.put(DKIMConfigurationDataConstants.QNAME, new DKIMConfigurationDataBuilder());
    map.put(GridDiffConstants.QNAME, new GridDiffBuilder());
    map.put(GridDiffRowConstants.QNAME, new GridDiffRowBuilder());
    map.put(GridDiffRowSideConstants.QNAME, new GridDiffRowSideBuilder());
    map.put(StampWidgetConstants.QNAME, new StampWidgetBuilder());
    map.put(DocumentDownloadLinkConstants.QNAME, new DocumentDownloadLinkBuilder());
    map.put(DocumentImageConstants.QNAME, new DocumentImageBuilder());
    map.put(DocumentIntegrationCfgDtoConstants.QNAME, new DocumentIntegrationCfgDtoBuilder());
    map.put(DocumentIntegrationParamDtoConstants.QNAME, new DocumentIntegrationParamDtoBuilder());
    map.put(DocumentViewerWidgetConstants.QNAME, new DocumentViewerWidgetBuilder());
    map.put(DownloadDataStoreSqlScriptConstants.QNAME, new DownloadDataStoreSqlScriptBuilder());
    map.put(DownloadDatatypeXsdConstants.QNAME, new DownloadDatatypeXsdBuilder());
    map.put(DropdownWidgetConstants.QNAME, new DropdownWidgetBuilder());
    map.put(DropdownFieldConstants.QNAME, new DropdownFieldBuilder());
    map.put(DtoApplicationConstants.QNAME, new DtoApplicationBuilder());
    map.put(DtoGroupConstants.QNAME, new DtoGroupBuilder());
    map.put(DtoGroupTypeConstants.QNAME, new DtoGroupTypeBuilder());
    map.put(DesignerDtoProcessReportConstants.QNAME, new DesignerDtoProcessReportBuilder());
    map.put(InterfaceDesignerManagerConstants.QNAME, new InterfaceDesignerManagerBuilder());
    map.put(InterfaceDesignerManagerLinkConstants.QNAME, new InterfaceDesignerManagerLinkBuilder());
    map.put(InterfacePreviewLayoutConstants.QNAME, new InterfacePreviewLayoutBuilder());
    map.put(DynamicLinkConstants.QNAME, new DynamicLinkBuilder());
    map.put(DynamicWidthLayoutConstants.QNAME, new DynamicWidthLayoutBuilder());
    map.put(DynamicWidthWidgetConstants.QNAME, new DynamicWidthWidgetBuilder());
    map.put(EditableGridLayoutConstants.QNAME, new EditableGridLayoutBuilder());
    map.put(EditLinkLayoutConstants.QNAME, new EditLinkLayoutBuilder());
    map.put(EditUserCardConstants.QNAME, new EditUserCardBuilder());
    map.put(EmbeddedSailStyleConstants.QNAME, new EmbeddedSailStyleBuilder());
    map.put(EmbeddedSailThemeConstants.QNAME, new EmbeddedSailThemeBuilder());
    map.put(EmphasisTextConstants.QNAME, new EmphasisTextBuilder());
    map.put(EmptyLiveViewWidgetConstants.QNAME, new EmptyLiveViewWidgetBuilder());
    map.put(EncryptedTextFieldConstants.QNAME, new EncryptedTextFieldBuilder());
    map.put(EncryptedTextWidgetConstants.QNAME, new EncryptedTextWidgetBuilder());
    map.put(EventDataConstants.QNAME, new EventDataBuilder());
    map.put(EventDataResultConstants.QNAME, new EventDataResultBuilder());
    map.put(ExprDesignerAppLayoutConstants.QNAME, new ExprDesignerAppLayoutBuilder());
    map.put(ExprDesignerLinkConstants.QNAME, new ExprDesignerLinkBuilder());
    map.put(ExprDesignerSectionLayoutConstants.QNAME, new ExprDesignerSectionLayoutBuilder());
    map.put(ExpressionDocumentationConstants.QNAME, new ExpressionDocumentationBuilder());
    map.put(ExpressionDocumentationParameterConstants.QNAME, new ExpressionDocumentationParameterBuilder());
    map.put(ExpressionDocumentationCertifiedSailExtensionMetaDataConstants.QNAME, new ExpressionDocumentationCertifiedSailExtensionMetaDataBuilder());
    map.put(ExpressionEditorFieldConstants.QNAME, new ExpressionEditorFieldBuilder());
    map.put(ExpressionEditorWidgetConstants.QNAME, new ExpressionEditorWidgetBuilder());
    map.put(ExpressionInfoAndVariablePaneConstants.QNAME, new ExpressionInfoAndVariablePaneBuilder());
    map.put(ExpressionTokenConstants.QNAME, new ExpressionTokenBuilder());
    map.put(ExpressionInfoPanelConstants.QNAME, new ExpressionInfoPanelBuilder());
    map.put(ExpressionRuleDesignerLayoutConstants.QNAME, new ExpressionRuleDesignerLayoutBuilder());
    map.put(ExpressionSuggestionConstants.QNAME, new ExpressionSuggestionBuilder());
    map.put(UserDtoDateRangeFacetDataConstants.QNAME, new UserDtoDateRangeFacetDataBuilder());
    map.put(UserDtoFacetOptionConstants.QNAME, new UserDtoFacetOptionBuilder());
    map.put(UserDtoFacetOptionFilterConstants.QNAME, new UserDtoFacetOptionFilterBuilder());
    map.put(UserDtoFacetOptionGroupConstants.QNAME, new UserDtoFacetOptionGroupBuilder());
    map.put(UserDtoExternalSystemMetadataConstants.QNAME, new UserDtoExternalSystemMetadataBuilder());
    map.put(UserDtoExternalSystemAttributeMetadataConstants.QNAME, new UserDtoExternalSystemAttributeMetadataBuilder());
    map.put(ExtraLargeTextConstants.QNAME, new ExtraLargeTextBuilder());
    map.put(FacetConstants.QNAME, new FacetBuilder());
    map.put(FacetOptionConstants.QNAME, new FacetOptionBuilder());
    map.put(FallbackErrorCardConstants.QNAME, new FallbackErrorCardBuilder());
    map.put(FeatureFlagDtoConstants.QNAME, new FeatureFlagDtoBuilder());
    map.put(FeedItemContainerConstants.QNAME, new FeedItemContainerBuilder());
    map.put(FeedItemLayoutConstants.QNAME, new FeedItemLayoutBuilder());
    map.put(FieldLayoutConstants.QNAME, new FieldLayoutBuilder());
    map.put(FileMetadataConstants.QNAME, new FileMetadataBuilder());
    map.put(FileUploadFieldConstants.QNAME, new FileUploadFieldBuilder());
    map.put(FileUploadWidgetConstants.QNAME, new FileUploadWidgetBuilder());
    map.put(FiltersLayoutConstants.QNAME, new FiltersLayoutBuilder());
    map.put(FixedHeaderConstants.QNAME, new FixedHeaderBuilder());
    map.put(FixedPaneLayoutConstants.QNAME, new FixedPaneLayoutBuilder());
    map.put(FloatingPointFieldConstants.QNAME, new FloatingPointFieldBuilder());
    map.put(FontAwesomeIconPickerFieldConstants.QNAME, new FontAwesomeIconPickerFieldBuilder());
    map.put(FontAwesomeIconPickerWidgetConstants.QNAME, new FontAwesomeIconPickerWidgetBuilder());
    map.put(FormConstants.QNAME, new FormBuilder());
    map.put(FormLayoutConstants.QNAME, new FormLayoutBuilder());
    map.put(FormUiConstants.QNAME, new FormUiBuilder());
    map.put(FormattedBooleanConstants.QNAME, new FormattedBooleanBuilder());
    map.put(FormattedDateConstants.QNAME, new FormattedDateBuilder());
    map.put(FormattedDateAndTimeConstants.QNAME, new FormattedDateAndTimeBuilder());
    map.put(FormattedListConstants.QNAME, new FormattedListBuilder());
    map.put(FormattedNumberConstants.QNAME, new FormattedNumberBuilder());
    map.put(FormattedTextConstants.QNAME, new FormattedTextBuilder());
    map.put(StrikethroughTextConstants.QNAME, new StrikethroughTextBuilder());
    map.put(StyledTextEditorWidgetConstants.QNAME, new StyledTextEditorWidgetBuilder());
    map.put(RichTextEditorWidgetConstants.QNAME, new RichTextEditorWidgetBuilder());
    map.put(CollaborationRichTextEditorWidgetConstants.QNAME, new CollaborationRichTextEditorWidgetBuilder());
    map.put(FormattedTimeConstants.QNAME, new FormattedTimeBuilder());
    map.put(FullOverlayConstants.QNAME, new FullOverlayBuilder());
    map.put(GaugeWidgetConstants.QNAME, new GaugeWidgetBuilder());
    map.put(GaugePrimaryContentsConstants.QNAME, new GaugePrimaryContentsBuilder());
    map.put(GridConstants.QNAME, new GridBuilder());
    map.put(GridColumnConfigurationConstants.QNAME, new GridColumnConfigurationBuilder());
    map.put(GridColumnMetaDataConstants.QNAME, new GridColumnMetaDataBuilder());
    map.put(GridColumnModelConstants.QNAME, new GridColumnModelBuilder());
    map.put(GridFieldConstants.QNAME, new GridFieldBuilder());
    map.put(PagingGridLayoutConstants.QNAME, new PagingGridLayoutBuilder());
    map.put(GridColumnHeaderCellConstants.QNAME, new GridColumnHeaderCellBuilder());
    map.put(GridFieldColumnConstants.QNAME, new GridFieldColumnBuilder());
    map.put(GridHeaderCellConstants.QNAME, new GridHeaderCellBuilder());
    map.put(GridImageColumnConstants.QNAME, new GridImageColumnBuilder());
    map.put(GridLayoutConstants.QNAME, new GridLayoutBuilder());
    map.put(GridLayoutHeaderAndColumnConfigConstants.QNAME, new GridLayoutHeaderAndColumnConfigBuilder());
    map.put(GridLayoutColumnConstants.QNAME, new GridLayoutColumnBuilder());
    map.put(GridLinkColumnConstants.QNAME, new GridLinkColumnBuilder());
    map.put(GridPageModelConstants.QNAME, new GridPageModelBuilder());
    map.put(GridRowConfigurationConstants.QNAME, new GridRowConfigurationBuilder());
    map.put(GridSelectionConstants.QNAME, new GridSelectionBuilder());
    map.put(GridTextColumnConstants.QNAME, new GridTextColumnBuilder());
    map.put(GridWidgetConstants.QNAME, new GridWidgetBuilder());
    map.put(GroupingConstants.QNAME, new GroupingBuilder());
    map.put(GWTPlaceWidgetConstants.QNAME, new GWTPlaceWidgetBuilder());
    map.put(HeaderBodyLayoutConstants.QNAME, new HeaderBodyLayoutBuilder());
    map.put(HeaderTextConstants.QNAME, new HeaderTextBuilder());
    map.put(HeadingConstants.QNAME, new HeadingBuilder());
    map.put(HealthCheckDtoConstants.QNAME, new HealthCheckDtoBuilder());
    map.put(HealthCheckOutputConstants.QNAME, new HealthCheckOutputBuilder());
    map.put(HierarchicalGridCellConstants.QNAME, new HierarchicalGridCellBuilder());
    map.put(HierarchyBrowserFieldColumnsNodeConstants.QNAME, new HierarchyBrowserFieldColumnsNodeBuilder());
    map.put(HierarchyBrowserFieldTreeNodeConstants.QNAME, new HierarchyBrowserFieldTreeNodeBuilder());
    map.put(HierarchyFieldConstants.QNAME, new HierarchyFieldBuilder());
    map.put(HierarchyFieldNodeConstants.QNAME, new HierarchyFieldNodeBuilder());
    map.put(HierarchyNavigatorConstants.QNAME, new HierarchyNavigatorBuilder());
    map.put(HierarchyWidgetConstants.QNAME, new HierarchyWidgetBuilder());
    map.put(HighlightTextConstants.QNAME, new HighlightTextBuilder());
    map.put(HorizontalLineConstants.QNAME, new HorizontalLineBuilder());
    map.put(HttpDiagnosticInfoConstants.QNAME, new HttpDiagnosticInfoBuilder());
    map.put(HttpHeaderConstants.QNAME, new HttpHeaderBuilder());
    map.put(HttpQueryParameterConstants.QNAME, new HttpQueryParameterBuilder());
    map.put(HttpFormPartConstants.QNAME, new HttpFormPartBuilder());
    map.put(HttpFormPartInputConstants.QNAME, new HttpFormPartInputBuilder());
    map.put(HttpResponseConstants.QNAME, new HttpResponseBuilder());
    map.put(EncodedDocumentConstants.QNAME, new EncodedDocumentBuilder());
    map.put(IconWidgetConstants.QNAME, new IconWidgetBuilder());
    map.put(ComplexSvgIconConstants.QNAME, new ComplexSvgIconBuilder());
    map.put(ImageFieldConstants.QNAME, new ImageFieldBuilder());
    map.put(ImageButtonWidgetConstants.QNAME, new ImageButtonWidgetBuilder());
    map.put(ImageButtonSectionLayoutConstants.QNAME, new ImageButtonSectionLayoutBuilder());
    map.put(ImageCropWidgetConstants.QNAME, new ImageCropWidgetBuilder());
    map.put(ImageGalleryFieldConstants.QNAME, new ImageGalleryFieldBuilder());
    map.put(ImageGroupConstants.QNAME, new ImageGroupBuilder());
    map.put(ImageWrapperConstants.QNAME, new ImageWrapperBuilder());
    map.put(InPlaceDownloadLinkConstants.QNAME, new InPlaceDownloadLinkBuilder());
    map.put(InspectErrorResultConstants.QNAME, new InspectErrorResultBuilder());
    map.put(InspectMissingRefResultConstants.QNAME, new InspectMissingRefResultBuilder());
    map.put(InspectSuccessResultConstants.QNAME, new InspectSuccessResultBuilder());
    map.put(InstructionsTextConstants.QNAME, new InstructionsTextBuilder());
    map.put(I18NInfoConstants.QNAME, new I18NInfoBuilder());
    map.put(IntegerFieldConstants.QNAME, new IntegerFieldBuilder());
    map.put(IntegrationDesignerAppLayoutConstants.QNAME, new IntegrationDesignerAppLayoutBuilder());
    map.put(IntegrationErrorConstants.QNAME, new IntegrationErrorBuilder());
    map.put(InterfaceDefinitionConstants.QNAME, new InterfaceDefinitionBuilder());
    map.put(InterfacePreviewLinkConstants.QNAME, new InterfacePreviewLinkBuilder());
    map.put(ScreenPreviewConstants.QNAME, new ScreenPreviewBuilder());
    map.put(InternalActionLinkConstants.QNAME, new InternalActionLinkBuilder());
    map.put(InternalRelatedActionQuickTaskLinkConstants.QNAME, new InternalRelatedActionQuickTaskLinkBuilder());
    map.put(InternalRelatedActionLinkConstants.QNAME, new InternalRelatedActionLinkBuilder());
    map.put(InternalReportLinkConstants.QNAME, new InternalReportLinkBuilder());
    map.put(SiteRecordTypeLinkConstants.QNAME, new SiteRecordTypeLinkBuilder());
    map.put(InternalSettingsLinkConstants.QNAME, new InternalSettingsLinkBuilder());
    map.put(IxActivityInfoConstants.QNAME, new IxActivityInfoBuilder());
    map.put(IxPackageTypeResultConstants.QNAME, new IxPackageTypeResultBuilder());
    map.put(JxbDateRangeFacetDataConstants.QNAME, new JxbDateRangeFacetDataBuilder());
    map.put(LabelConstants.QNAME, new LabelBuilder());
    map.put(LargePlusTextConstants.QNAME, new LargePlusTextBuilder());
    map.put(LargeTextConstants.QNAME, new LargeTextBuilder());
    map.put(LegacyFormComponentConstants.QNAME, new LegacyFormComponentBuilder());
    map.put(LegacyPeopleSuggestFieldValueDetailsConstants.QNAME, new LegacyPeopleSuggestFieldValueDetailsBuilder());
    map.put(LineChartConstants.QNAME, new LineChartBuilder());
    map.put(LineChart2Constants.QNAME, new LineChart2Builder());
    map.put(ComboChartConfigConstants.QNAME, new ComboChartConfigBuilder());
    map.put(AreaChartConstants.QNAME, new AreaChartBuilder());
    map.put(LineChartSeriesConstants.QNAME, new LineChartSeriesBuilder());
    map.put(AreaChartSeriesConstants.QNAME, new AreaChartSeriesBuilder());
    map.put(LinkConstants.QNAME, new LinkBuilder());
    map.put(LinkFieldConstants.QNAME, new LinkFieldBuilder());
    map.put(LinkGroupConstants.QNAME, new LinkGroupBuilder());
    map.put(LinkTextConstants.QNAME, new LinkTextBuilder());
    map.put(LinkedItemConstants.QNAME, new LinkedItemBuilder());
    map.put(LiteralViewModelConstants.QNAME, new LiteralViewModelBuilder());
    map.put(LiveViewErrorWidgetConstants.QNAME, new LiveViewErrorWidgetBuilder());
    map.put(LiveViewContentsConstants.QNAME, new LiveViewContentsBuilder());
    map.put(LiveViewPlaceholderConstants.QNAME, new LiveViewPlaceholderBuilder());
    map.put(LoadingBarPreviewConstants.QNAME, new LoadingBarPreviewBuilder());
    map.put(LocationConstants.QNAME, new LocationBuilder());
    map.put(LocationResultConstants.QNAME, new LocationResultBuilder());
    map.put(LogicalExpressionConstants.QNAME, new LogicalExpressionBuilder());
    map.put(LogoutLinkConstants.QNAME, new LogoutLinkBuilder());
    map.put(MaskedTextFieldConstants.QNAME, new MaskedTextFieldBuilder());
    map.put(MasterDetailLayoutConstants.QNAME, new MasterDetailLayoutBuilder());
    map.put(MeasureConstants.QNAME, new MeasureBuilder());
    map.put(ComboChartMeasureConstants.QNAME, new ComboChartMeasureBuilder());
    map.put(MediumPlusTextConstants.QNAME, new MediumPlusTextBuilder());
    map.put(MediumTextConstants.QNAME, new MediumTextBuilder());
    map.put(MentionSuggestionConstants.QNAME, new MentionSuggestionBuilder());
    map.put(MenuItemConstants.QNAME, new MenuItemBuilder());
    map.put(MenuDividerConstants.QNAME, new MenuDividerBuilder());
    map.put(MenuLayoutConstants.QNAME, new MenuLayoutBuilder());
    map.put(MessageBannerConstants.QNAME, new MessageBannerBuilder());
    map.put(MessageLayoutConstants.QNAME, new MessageLayoutBuilder());
    map.put(MilestoneWidgetConstants.QNAME, new MilestoneWidgetBuilder());
    map.put(MilestoneFieldConstants.QNAME, new MilestoneFieldBuilder());
    map.put(ModalDialogLayoutConstants.QNAME, new ModalDialogLayoutBuilder());
    map.put(MultiColumnLayoutConstants.QNAME, new MultiColumnLayoutBuilder());
    map.put(MultiRecordsChatDebugToolOverridesConstants.QNAME, new MultiRecordsChatDebugToolOverridesBuilder());
    map.put(MultipleDropdownWidgetConstants.QNAME, new MultipleDropdownWidgetBuilder());
    map.put(MultipleDropdownFieldConstants.QNAME, new MultipleDropdownFieldBuilder());
    map.put(GroupedDropdownWidgetConstants.QNAME, new GroupedDropdownWidgetBuilder());
    map.put(GroupedDropdownFieldConstants.QNAME, new GroupedDropdownFieldBuilder());
    map.put(GroupedDropdownChoiceConstants.QNAME, new GroupedDropdownChoiceBuilder());
    map.put(GroupedDropdownChoiceConfigsConstants.QNAME, new GroupedDropdownChoiceConfigsBuilder());
    map.put(GroupedDropdownChoiceProviderConstants.QNAME, new GroupedDropdownChoiceProviderBuilder());
    map.put(GroupedDropdownChoiceCacheEntryConstants.QNAME, new GroupedDropdownChoiceCacheEntryBuilder());
    map.put(GroupedDropdownChoiceNodePathConstants.QNAME, new GroupedDropdownChoiceNodePathBuilder());
    map.put(MultipleFileUploadFieldConstants.QNAME, new MultipleFileUploadFieldBuilder());
    map.put(MultipleFileUploadWidgetConstants.QNAME, new MultipleFileUploadWidgetBuilder());
    map.put(MultipleFileUploadFvFileConstants.QNAME, new MultipleFileUploadFvFileBuilder());
    map.put(MultiSelectableItemListFieldConstants.QNAME, new MultiSelectableItemListFieldBuilder());
    map.put(NameValueConstants.QNAME, new NameValueBuilder());
    map.put(NavigationCardConstants.QNAME, new NavigationCardBuilder());
    map.put(NavigationCardGroupConstants.QNAME, new NavigationCardGroupBuilder());
    map.put(NavigationLayoutConstants.QNAME, new NavigationLayoutBuilder());
    map.put(NavigationNodeConstants.QNAME, new NavigationNodeBuilder());
    map.put(NavigationMenuTabConstants.QNAME, new NavigationMenuTabBuilder());
    map.put(NavigationNodeLinkConstants.QNAME, new NavigationNodeLinkBuilder());
    map.put(NavigationConfigurationConstants.QNAME, new NavigationConfigurationBuilder());
    map.put(NavigationLevelRenderOptionsConstants.QNAME, new NavigationLevelRenderOptionsBuilder());
    map.put(NavigationPreviewPageConstants.QNAME, new NavigationPreviewPageBuilder());
    map.put(NegativeTextConstants.QNAME, new NegativeTextBuilder());
    map.put(NestedChoiceConstants.QNAME, new NestedChoiceBuilder());
    map.put(NewsEntryAddCommentControlsConstants.QNAME, new NewsEntryAddCommentControlsBuilder());
    map.put(NewsEntryDataConstants.QNAME, new NewsEntryDataBuilder());
    map.put(NewsEntryCommentDataConstants.QNAME, new NewsEntryCommentDataBuilder());
    map.put(NewsEntryIconWidgetConstants.QNAME, new NewsEntryIconWidgetBuilder());
    map.put(NewsEntryImageGroupConstants.QNAME, new NewsEntryImageGroupBuilder());
    map.put(NewsEntryHeaderWidgetConstants.QNAME, new NewsEntryHeaderWidgetBuilder());
    map.put(NewsEntryTextConstants.QNAME, new NewsEntryTextBuilder());
    map.put(NewsEntryLayoutConstants.QNAME, new NewsEntryLayoutBuilder());
    map.put(NewsEntryLinkConstants.QNAME, new NewsEntryLinkBuilder());
    map.put(NewsEntryRecordTagLayoutConstants.QNAME, new NewsEntryRecordTagLayoutBuilder());
    map.put(NonInteractiveLayoutConstants.QNAME, new NonInteractiveLayoutBuilder());
    map.put(NumberRangeWidgetConstants.QNAME, new NumberRangeWidgetBuilder());
    map.put(OAuthClientConfigDtoConstants.QNAME, new OAuthClientConfigDtoBuilder());
    map.put(ObjectActionConstants.QNAME, new ObjectActionBuilder());
    map.put(ObjectNodeConstants.QNAME, new ObjectNodeBuilder());
    map.put(ObjectTemplateTargetRelationshipConstants.QNAME, new ObjectTemplateTargetRelationshipBuilder());
    map.put(ObjectTestResultConstants.QNAME, new ObjectTestResultBuilder());
    map.put(ObjectTestResultInternalConstants.QNAME, new ObjectTestResultInternalBuilder());
    map.put(OidcSettingsDtoConstants.QNAME, new OidcSettingsDtoBuilder());
    map.put(OutboundIntegrationAuthBasicConstants.QNAME, new OutboundIntegrationAuthBasicBuilder());
    map.put(OutboundIntegrationDefinitionConstants.QNAME, new OutboundIntegrationDefinitionBuilder());
    map.put(OutboundIntegrationTestResultConstants.QNAME, new OutboundIntegrationTestResultBuilder());
    map.put(IntegrationOutputConstants.QNAME, new IntegrationOutputBuilder());
    map.put(OAuthCallbackConstants.QNAME, new OAuthCallbackBuilder());
    map.put(OmniboxWidgetConstants.QNAME, new OmniboxWidgetBuilder());
    map.put(PackageDocumentConstants.QNAME, new PackageDocumentBuilder());
    map.put(PackageDtoConstants.QNAME, new PackageDtoBuilder());
    map.put(PackagePluginDtoConstants.QNAME, new PackagePluginDtoBuilder());
    map.put(PackageUpdateResultConstants.QNAME, new PackageUpdateResultBuilder());
    map.put(PackageIdentifierConstants.QNAME, new PackageIdentifierBuilder());
    map.put(PageLayoutConstants.QNAME, new PageLayoutBuilder());
    map.put(PagingInfoConstants.QNAME, new PagingInfoBuilder());
    map.put(PagingWidgetConstants.QNAME, new PagingWidgetBuilder());
    map.put(PaymentInfoConstants.QNAME, new PaymentInfoBuilder());
    map.put(PaneConstants.QNAME, new PaneBuilder());
    map.put(PaneLayoutConstants.QNAME, new PaneLayoutBuilder());
    map.put(PaymentInfoFieldConstants.QNAME, new PaymentInfoFieldBuilder());
    map.put(ParagraphFieldConstants.QNAME, new ParagraphFieldBuilder());
    map.put(ParagraphWidgetConstants.QNAME, new ParagraphWidgetBuilder());
    map.put(ParseModelTokensConstants.QNAME, new ParseModelTokensBuilder());
    map.put(PackageContentConstants.QNAME, new PackageContentBuilder());
    map.put(PeopleSuggestFieldConstants.QNAME, new PeopleSuggestFieldBuilder());
    map.put(PickerDataConstants.QNAME, new PickerDataBuilder());
    map.put(PickerFieldConstants.QNAME, new PickerFieldBuilder());
    map.put(PickerSuggestionConstants.QNAME, new PickerSuggestionBuilder());
    map.put(PickerTokenWidgetConstants.QNAME, new PickerTokenWidgetBuilder());
    map.put(PickerWidgetConstants.QNAME, new PickerWidgetBuilder());
    map.put(PieChartConstants.QNAME, new PieChartBuilder());
    map.put(PieChart2Constants.QNAME, new PieChart2Builder());
    map.put(PieChartConfigConstants.QNAME, new PieChartConfigBuilder());
    map.put(PieChartSeriesConstants.QNAME, new PieChartSeriesBuilder());
    map.put(PieeSettingsDtoConstants.QNAME, new PieeSettingsDtoBuilder());
    map.put(PluginComponent3Constants.QNAME, new PluginComponent3Builder());
    map.put(PluginInfoConstants.QNAME, new PluginInfoBuilder());
    map.put(PortalDtoConstants.QNAME, new PortalDtoBuilder());
    map.put(PortalPageDtoConstants.QNAME, new PortalPageDtoBuilder());
    map.put(PortalPageInputDtoConstants.QNAME, new PortalPageInputDtoBuilder());
    map.put(PortalPreviewConstants.QNAME, new PortalPreviewBuilder());
    map.put(PortalPublishInfoDtoConstants.QNAME, new PortalPublishInfoDtoBuilder());
    map.put(PortalPublishingErrorDtoConstants.QNAME, new PortalPublishingErrorDtoBuilder());
    map.put(PositiveTextConstants.QNAME, new PositiveTextBuilder());
    map.put(ProcessInfoConstants.QNAME, new ProcessInfoBuilder());
    map.put(ProcessMiningAnalysisConfigDtoConstants.QNAME, new ProcessMiningAnalysisConfigDtoBuilder());
    map.put(ProcessMiningLogDetailedInfoConstants.QNAME, new ProcessMiningLogDetailedInfoBuilder());
    map.put(ProcessMiningScopeDtoConstants.QNAME, new ProcessMiningScopeDtoBuilder());
    map.put(ProcessMiningScopeSuggestionDtoConstants.QNAME, new ProcessMiningScopeSuggestionDtoBuilder());
    map.put(ProcessMiningKpiSuggestionDtoConstants.QNAME, new ProcessMiningKpiSuggestionDtoBuilder());
    map.put(ProcessMiningCustomKpiDtoConstants.QNAME, new ProcessMiningCustomKpiDtoBuilder());
    map.put(ProcessMiningThresholdDtoConstants.QNAME, new ProcessMiningThresholdDtoBuilder());
    map.put(ProcessMiningAlertDtoConstants.QNAME, new ProcessMiningAlertDtoBuilder());
    map.put(ProcessMiningCountKpiDtoConstants.QNAME, new ProcessMiningCountKpiDtoBuilder());
    map.put(ProcessMiningActivityCountKpiDtoConstants.QNAME, new ProcessMiningActivityCountKpiDtoBuilder());
    map.put(ProcessMiningAttributeCountKpiDtoConstants.QNAME, new ProcessMiningAttributeCountKpiDtoBuilder());
    map.put(ProcessMiningSequenceCountKpiDtoConstants.QNAME, new ProcessMiningSequenceCountKpiDtoBuilder());
    map.put(ProcessMiningDurationKpiDtoConstants.QNAME, new ProcessMiningDurationKpiDtoBuilder());
    map.put(ProcessMiningProcessDurationKpiDtoConstants.QNAME, new ProcessMiningProcessDurationKpiDtoBuilder());
    map.put(ProcessMiningActivityDurationKpiDtoConstants.QNAME, new ProcessMiningActivityDurationKpiDtoBuilder());
    map.put(ProcessMiningSequenceDurationKpiDtoConstants.QNAME, new ProcessMiningSequenceDurationKpiDtoBuilder());
    map.put(ProcessMiningStatisticKpiDtoConstants.QNAME, new ProcessMiningStatisticKpiDtoBuilder());
    map.put(ProcessMiningAutomationKpiDtoConstants.QNAME, new ProcessMiningAutomationKpiDtoBuilder());
    map.put(ProcessMiningNumericAttributeStatisticKpiDtoConstants.QNAME, new ProcessMiningNumericAttributeStatisticKpiDtoBuilder());
    map.put(ProcessMiningSlaKpiDtoConstants.QNAME, new ProcessMiningSlaKpiDtoBuilder());
    map.put(ProcessMiningCaseDurationSlaKpiDtoConstants.QNAME, new ProcessMiningCaseDurationSlaKpiDtoBuilder());
    map.put(ProcessMiningSequenceSlaKpiDtoConstants.QNAME, new ProcessMiningSequenceSlaKpiDtoBuilder());
    map.put(ProcessMiningActivitySlaKpiDtoConstants.QNAME, new ProcessMiningActivitySlaKpiDtoBuilder());
    map.put(ProcessMiningAttrNameAndValuesConstants.QNAME, new ProcessMiningAttrNameAndValuesBuilder());
    map.put(ProcessMiningKpiFilterValidationInfoConstants.QNAME, new ProcessMiningKpiFilterValidationInfoBuilder());
    map.put(ProcessMiningInsightSavingsFactorDtoConstants.QNAME, new ProcessMiningInsightSavingsFactorDtoBuilder());
    map.put(ProcessMiningInvalidFieldInfoConstants.QNAME, new ProcessMiningInvalidFieldInfoBuilder());
    map.put(DataFabricInsightsHomeConstants.QNAME, new DataFabricInsightsHomeBuilder());
    map.put(ProcessModelLinkConstants.QNAME, new ProcessModelLinkBuilder());
    map.put(ProcessLinkConstants.QNAME, new ProcessLinkBuilder());
    map.put(ProcessLinkByUuidConstants.QNAME, new ProcessLinkByUuidBuilder());
    map.put(ProcessModelDtoConstants.QNAME, new ProcessModelDtoBuilder());
    map.put(ProcessTaskLinkConstants.QNAME, new ProcessTaskLinkBuilder());
    map.put(ProgressBarWidgetConstants.QNAME, new ProgressBarWidgetBuilder());
    map.put(ProgressBarFieldConstants.QNAME, new ProgressBarFieldBuilder());
    map.put(PromptWidgetConstants.QNAME, new PromptWidgetBuilder());
    map.put(QueryConstants.QNAME, new QueryBuilder());
    map.put(RecordQueryConstants.QNAME, new RecordQueryBuilder());
    map.put(QueryFilterConstants.QNAME, new QueryFilterBuilder());
    map.put(QueryRecordExprTreeConstants.QNAME, new QueryRecordExprTreeBuilder());
    map.put(QuickAppsDtoFieldConstants.QNAME, new QuickAppsDtoFieldBuilder());
    map.put(QuickAppsDtoFieldConfigConstants.QNAME, new QuickAppsDtoFieldConfigBuilder());
    map.put(QuickAppsDtoQuickAppConstants.QNAME, new QuickAppsDtoQuickAppBuilder());
    map.put(RadioButtonFieldConstants.QNAME, new RadioButtonFieldBuilder());
    map.put(RadioButtonGroupConstants.QNAME, new RadioButtonGroupBuilder());
    map.put(ReconcileDocumentWidgetConstants.QNAME, new ReconcileDocumentWidgetBuilder());
    map.put(ReconciledPositionalEntryConstants.QNAME, new ReconciledPositionalEntryBuilder());
    map.put(ReconcileAnnotationConstants.QNAME, new ReconcileAnnotationBuilder());
    map.put(ReconcileCoordinatesConstants.QNAME, new ReconcileCoordinatesBuilder());
    map.put(ReconciledTableMappedEntryConstants.QNAME, new ReconciledTableMappedEntryBuilder());
    map.put(ReconcileTableAnnotationConstants.QNAME, new ReconcileTableAnnotationBuilder());
    map.put(ReconcileTableRowConstants.QNAME, new ReconcileTableRowBuilder());
    map.put(ReconcileTableCellConstants.QNAME, new ReconcileTableCellBuilder());
    map.put(ReconcileTableSelectionConstants.QNAME, new ReconcileTableSelectionBuilder());
    map.put(RecordFeedItemLayoutConstants.QNAME, new RecordFeedItemLayoutBuilder());
    map.put(RecordFeedItemContainerConstants.QNAME, new RecordFeedItemContainerBuilder());
    map.put(RecordFilterChoicesConstants.QNAME, new RecordFilterChoicesBuilder());
    map.put(EndUserReportingVisualizationConfigOptionsConstants.QNAME, new EndUserReportingVisualizationConfigOptionsBuilder());
    map.put(NonSerializableEndUserReportingConfigOptionsConstants.QNAME, new NonSerializableEndUserReportingConfigOptionsBuilder());
    map.put(EndUserReportingColumnDataWithSemanticConstants.QNAME, new EndUserReportingColumnDataWithSemanticBuilder());
    map.put(EndUserReportingCatalogConfigOptionsConstants.QNAME, new EndUserReportingCatalogConfigOptionsBuilder());
    map.put(EndUserReportingAlternateTextOptionsConstants.QNAME, new EndUserReportingAlternateTextOptionsBuilder());
    map.put(EndUserReportingColumnDataConstants.QNAME, new EndUserReportingColumnDataBuilder());
    map.put(EndUserReportingColumnDisplayInfoConstants.QNAME, new EndUserReportingColumnDisplayInfoBuilder());
    map.put(EndUserReportingColumnNumberFormatSelectionConstants.QNAME, new EndUserReportingColumnNumberFormatSelectionBuilder());
    map.put(EndUserReportingValidationItemConstants.QNAME, new EndUserReportingValidationItemBuilder());
    map.put(RichTextWidgetConstants.QNAME, new RichTextWidgetBuilder());
    map.put(RichTextDiffSideConstants.QNAME, new RichTextDiffSideBuilder());
    map.put(RichTextDiffWidgetConstants.QNAME, new RichTextDiffWidgetBuilder());
    map.put(ParagraphTextConstants.QNAME, new ParagraphTextBuilder());
    map.put(RecordChromeConstants.QNAME, new RecordChromeBuilder());
    map.put(UserDtoRecordItemConstants.QNAME, new UserDtoRecordItemBuilder());
    map.put(UserDtoRecordItemContainerConstants.QNAME, new UserDtoRecordItemContainerBuilder());
    map.put(RecordLinkConstants.QNAME, new RecordLinkBuilder());
    map.put(RecordTypeListLinkConstants.QNAME, new RecordTypeListLinkBuilder());
    map.put(RecordListActionConstants.QNAME, new RecordListActionBuilder());
    map.put(RecordListLayoutConstants.QNAME, new RecordListLayoutBuilder());
    map.put(RecordListLinkConstants.QNAME, new RecordListLinkBuilder());
    map.put(RecordsLayoutConstants.QNAME, new RecordsLayoutBuilder());
    map.put(RecordUserFilterConstants.QNAME, new RecordUserFilterBuilder());
    map.put(RecordNewsFieldConstants.QNAME, new RecordNewsFieldBuilder());
    map.put(RecordTypeConstants.QNAME, new RecordTypeBuilder());
    map.put(RecordInstanceListIdentifierConstants.QNAME, new RecordInstanceListIdentifierBuilder());
    map.put(ReportLinkConstants.QNAME, new ReportLinkBuilder());
    map.put(UserDtoRecordTypeItemConstants.QNAME, new UserDtoRecordTypeItemBuilder());
    map.put(DesignerDtoRecordTypeSearchCfgConstants.QNAME, new DesignerDtoRecordTypeSearchCfgBuilder());
    map.put(DesignerDtoRecordTypeSearchFieldCfgConstants.QNAME, new DesignerDtoRecordTypeSearchFieldCfgBuilder());
    map.put(DesignerDtoRecordTypeConstants.QNAME, new DesignerDtoRecordTypeBuilder());
    map.put(DesignerDtoRecordReplicaMetadataConstants.QNAME, new DesignerDtoRecordReplicaMetadataBuilder());
    map.put(RecordIndexEventDtoConstants.QNAME, new RecordIndexEventDtoBuilder());
    map.put(RecordIndexEventErrorDtoConstants.QNAME, new RecordIndexEventErrorDtoBuilder());
    map.put(ReplicaLoadEventDtoConstants.QNAME, new ReplicaLoadEventDtoBuilder());
    map.put(ReplicaMonitorErrorDtoConstants.QNAME, new ReplicaMonitorErrorDtoBuilder());
    map.put(UserDtoRecordListConstants.QNAME, new UserDtoRecordListBuilder());
    map.put(DesignerDtoUserFilterConstants.QNAME, new DesignerDtoUserFilterBuilder());
    map.put(DesignerDtoRecordTypeSourceConstants.QNAME, new DesignerDtoRecordTypeSourceBuilder());
    map.put(DesignerDtoRecordSourceCfgConstants.QNAME, new DesignerDtoRecordSourceCfgBuilder());
    map.put(RelatedRecordSyncFilterConstants.QNAME, new RelatedRecordSyncFilterBuilder());
    map.put(DesignerDtoRecordSourceFieldConstants.QNAME, new DesignerDtoRecordSourceFieldBuilder());
    map.put(DesignerDtoRecordSourceFieldAttributeConstants.QNAME, new DesignerDtoRecordSourceFieldAttributeBuilder());
    map.put(DesignerDtoRecordSourceRefreshScheduleConstants.QNAME, new DesignerDtoRecordSourceRefreshScheduleBuilder());
    map.put(DesignerDtoRecordSourceFieldMetaDataConstants.QNAME, new DesignerDtoRecordSourceFieldMetaDataBuilder());
    map.put(DesignerDtoUserFilterOptionConstants.QNAME, new DesignerDtoUserFilterOptionBuilder());
    map.put(ValidationConditionFieldConstants.QNAME, new ValidationConditionFieldBuilder());
    map.put(ValidationConditionValueConstants.QNAME, new ValidationConditionValueBuilder());
    map.put(ValidationConditionConstants.QNAME, new ValidationConditionBuilder());
    map.put(ValidationConditionSetConstants.QNAME, new ValidationConditionSetBuilder());
    map.put(ValidationDtoConstants.QNAME, new ValidationDtoBuilder());
    map.put(DesignerDtoDetailViewCfgConstants.QNAME, new DesignerDtoDetailViewCfgBuilder());
    map.put(DesignerDtoDetailViewHeaderCfgConstants.QNAME, new DesignerDtoDetailViewHeaderCfgBuilder());
    map.put(DesignerDtoRecordListActionCfgConstants.QNAME, new DesignerDtoRecordListActionCfgBuilder());
    map.put(DesignerDtoRelatedActionCfgConstants.QNAME, new DesignerDtoRelatedActionCfgBuilder());
    map.put(DesignerDtoRelatedActionContextParameterCfgConstants.QNAME, new DesignerDtoRelatedActionContextParameterCfgBuilder());
    map.put(DesignerDtoRecordRelationshipCfgConstants.QNAME, new DesignerDtoRecordRelationshipCfgBuilder());
    map.put(DesignerDtoRecordRowLevelSecurityCfgConstants.QNAME, new DesignerDtoRecordRowLevelSecurityCfgBuilder());
    map.put(RecordGridFieldHeaderConstants.QNAME, new RecordGridFieldHeaderBuilder());
    map.put(RecordViewHeaderConstants.QNAME, new RecordViewHeaderBuilder());
    map.put(RecordViewLayoutConstants.QNAME, new RecordViewLayoutBuilder());
    map.put(ReferenceLineConstants.QNAME, new ReferenceLineBuilder());
    map.put(RelatedActionLinkConstants.QNAME, new RelatedActionLinkBuilder());
    map.put(RecordActionItemConstants.QNAME, new RecordActionItemBuilder());
    map.put(RecordActionWidgetConstants.QNAME, new RecordActionWidgetBuilder());
    map.put(RecordHeaderCardConfigConstants.QNAME, new RecordHeaderCardConfigBuilder());
    map.put(RecordHeaderBillboardConfigConstants.QNAME, new RecordHeaderBillboardConfigBuilder());
    map.put(RecordDataConstants.QNAME, new RecordDataBuilder());
    map.put(RecordQueryBoxAggregationConstants.QNAME, new RecordQueryBoxAggregationBuilder());
    map.put(RecordQueryBoxGroupingConstants.QNAME, new RecordQueryBoxGroupingBuilder());
    map.put(RecordQueryBoxSortConstants.QNAME, new RecordQueryBoxSortBuilder());
    map.put(RecordQueryBoxStateConstants.QNAME, new RecordQueryBoxStateBuilder());
    map.put(RecordQueryBoxValueConstants.QNAME, new RecordQueryBoxValueBuilder());
    map.put(RecordQuerySummaryDtoConstants.QNAME, new RecordQuerySummaryDtoBuilder());
    map.put(RecordRowLevelSecurityRuleConstants.QNAME, new RecordRowLevelSecurityRuleBuilder());
    map.put(RecordRowLevelSecurityDataFilterConstants.QNAME, new RecordRowLevelSecurityDataFilterBuilder());
    map.put(RecordRowLevelSecurityDataBooleanOperationConstants.QNAME, new RecordRowLevelSecurityDataBooleanOperationBuilder());
    map.put(RecordRowLevelSecurityDataConditionConstants.QNAME, new RecordRowLevelSecurityDataConditionBuilder());
    map.put(RecordRowLevelSecurityDataConditionValueConstants.QNAME, new RecordRowLevelSecurityDataConditionValueBuilder());
    map.put(RecordRowLevelSecurityMembershipFilterConstants.QNAME, new RecordRowLevelSecurityMembershipFilterBuilder());
    map.put(RecordRowLevelSecurityMembershipSetOperationConstants.QNAME, new RecordRowLevelSecurityMembershipSetOperationBuilder());
    map.put(RecordRowLevelSecurityMembershipFieldConstants.QNAME, new RecordRowLevelSecurityMembershipFieldBuilder());
    map.put(RecordRowLevelSecurityMembershipFieldsConstants.QNAME, new RecordRowLevelSecurityMembershipFieldsBuilder());
    map.put(RecordRowLevelSecurityMembershipInheritRelationshipConstants.QNAME, new RecordRowLevelSecurityMembershipInheritRelationshipBuilder());
    map.put(RecordRowLevelSecurityMembershipGroupsConstants.QNAME, new RecordRowLevelSecurityMembershipGroupsBuilder());
    map.put(RecordRowLevelSecurityMembershipCombinedConstants.QNAME, new RecordRowLevelSecurityMembershipCombinedBuilder());
    map.put(OverridesKeyValueConstants.QNAME, new OverridesKeyValueBuilder());
    map.put(RelationshipDiagramConnectorConstants.QNAME, new RelationshipDiagramConnectorBuilder());
    map.put(RelationshipDiagramNodeConstants.QNAME, new RelationshipDiagramNodeBuilder());
    map.put(RelationshipDiagramWidgetConstants.QNAME, new RelationshipDiagramWidgetBuilder());
    map.put(RelatedRecordDataConstants.QNAME, new RelatedRecordDataBuilder());
    map.put(RemoteDesignObjectCustomCreateContentConstants.QNAME, new RemoteDesignObjectCustomCreateContentBuilder());
    map.put(RemoteDesignObjectInterfaceConstants.QNAME, new RemoteDesignObjectInterfaceBuilder());
    map.put(RemoteSmartServiceCustomSetupContentConstants.QNAME, new RemoteSmartServiceCustomSetupContentBuilder());
    map.put(ResourceConstants.QNAME, new ResourceBuilder());
    map.put(RichTextDisplayFieldConstants.QNAME, new RichTextDisplayFieldBuilder());
    map.put(RichTextDisplayWidgetConstants.QNAME, new RichTextDisplayWidgetBuilder());
    map.put(RichTextFontAwesomeIconConstants.QNAME, new RichTextFontAwesomeIconBuilder());
    map.put(RichTextListItemConstants.QNAME, new RichTextListItemBuilder());
    map.put(RoleMapDefinitionConstants.QNAME, new RoleMapDefinitionBuilder());
    map.put(RoleMapEntryConstants.QNAME, new RoleMapEntryBuilder());
    map.put(RowLayoutConstants.QNAME, new RowLayoutBuilder());
    map.put(RuleDefinitionConstants.QNAME, new RuleDefinitionBuilder());
    map.put(RuleInputConstants.QNAME, new RuleInputBuilder());
    map.put(RuleInputDataConstants.QNAME, new RuleInputDataBuilder());
    map.put(RuleInputTestConfigConstants.QNAME, new RuleInputTestConfigBuilder());
    map.put(RuleTestAssertionsConstants.QNAME, new RuleTestAssertionsBuilder());
    map.put(RuleTestCaseConstants.QNAME, new RuleTestCaseBuilder());
    map.put(RuleTestConfigConstants.QNAME, new RuleTestConfigBuilder());
    map.put(RuleTestExpectedOutputConstants.QNAME, new RuleTestExpectedOutputBuilder());
    map.put(RuleTestFailureConstants.QNAME, new RuleTestFailureBuilder());
    map.put(RuleTestFailureDetailsConstants.QNAME, new RuleTestFailureDetailsBuilder());
    map.put(RuleTestResultConstants.QNAME, new RuleTestResultBuilder());
    map.put(SafeBase64ImageWidgetConstants.QNAME, new SafeBase64ImageWidgetBuilder());
    map.put(SafeImageConstants.QNAME, new SafeImageBuilder());
    map.put(SafeImageWidgetConstants.QNAME, new SafeImageWidgetBuilder());
    map.put(SafeLinkConstants.QNAME, new SafeLinkBuilder());
    map.put(SafeVideoConstants.QNAME, new SafeVideoBuilder());
    map.put(SafeVideoWidgetConstants.QNAME, new SafeVideoWidgetBuilder());
    map.put(SailEventManagerConstants.QNAME, new SailEventManagerBuilder());
    map.put(SailTestCaseConstants.QNAME, new SailTestCaseBuilder());
    map.put(SailTestConfigConstants.QNAME, new SailTestConfigBuilder());
    map.put(SailTestStepConstants.QNAME, new SailTestStepBuilder());
    map.put(SailTestUpdateConstants.QNAME, new SailTestUpdateBuilder());
    map.put(SaveRequestConstants.QNAME, new SaveRequestBuilder());
    map.put(ScatterChartSeriesConstants.QNAME, new ScatterChartSeriesBuilder());
    map.put(ScatterChartConstants.QNAME, new ScatterChartBuilder());
    map.put(ScoreboardConstants.QNAME, new ScoreboardBuilder());
    map.put(ScsFieldConstants.QNAME, new ScsFieldBuilder());
    map.put(SearchConstants.QNAME, new SearchBuilder());
    map.put(SearchBoxConstants.QNAME, new SearchBoxBuilder());
    map.put(SearchBoxWidgetConstants.QNAME, new SearchBoxWidgetBuilder());
    map.put(SecondaryTextConstants.QNAME, new SecondaryTextBuilder());
    map.put(SecurityConfigurationConstants.QNAME, new SecurityConfigurationBuilder());
    map.put(SectionLayoutConstants.QNAME, new SectionLayoutBuilder());
    map.put(SectionLayout2Constants.QNAME, new SectionLayout2Builder());
    map.put(SegmentedControlGroupConstants.QNAME, new SegmentedControlGroupBuilder());
    map.put(SegmentedControlChoiceConstants.QNAME, new SegmentedControlChoiceBuilder());
    map.put(SelectableItemListFieldConstants.QNAME, new SelectableItemListFieldBuilder());
    map.put(SelectableLinkListFieldConstants.QNAME, new SelectableLinkListFieldBuilder());
    map.put(SelectableTreeConstants.QNAME, new SelectableTreeBuilder());
    map.put(SelectionConstants.QNAME, new SelectionBuilder());
    map.put(SelectionChoiceConstants.QNAME, new SelectionChoiceBuilder());
    map.put(SelectionFieldsConstants.QNAME, new SelectionFieldsBuilder());
    map.put(SsaReportCfgDtoConstants.QNAME, new SsaReportCfgDtoBuilder());
    map.put(SsaDrilledDownReportDtoConstants.QNAME, new SsaDrilledDownReportDtoBuilder());
    map.put(SsaDashboardCfgDtoConstants.QNAME, new SsaDashboardCfgDtoBuilder());
    map.put(SsaMiningKpiDtoConstants.QNAME, new SsaMiningKpiDtoBuilder());
    map.put(SelfServiceAnalyticsSupportedComponentConstants.QNAME, new SelfServiceAnalyticsSupportedComponentBuilder());
    map.put(SelfServiceAnalyticsDashboardConfigConstants.QNAME, new SelfServiceAnalyticsDashboardConfigBuilder());
    map.put(SelfServiceAnalyticsDashboardRowConstants.QNAME, new SelfServiceAnalyticsDashboardRowBuilder());
    map.put(SelfServiceAnalyticsDashboardItemConstants.QNAME, new SelfServiceAnalyticsDashboardItemBuilder());
    map.put(SelfServiceAnalyticsDrillDownReportStateConstants.QNAME, new SelfServiceAnalyticsDrillDownReportStateBuilder());
    map.put(SequentialPickerConditionConstants.QNAME, new SequentialPickerConditionBuilder());
    map.put(SequentialPickerContextItemConstants.QNAME, new SequentialPickerContextItemBuilder());
    map.put(SequentialPickerDebugValueConstants.QNAME, new SequentialPickerDebugValueBuilder());
    map.put(SequentialPickerLevelConstants.QNAME, new SequentialPickerLevelBuilder());
    map.put(SequentialPickerRuleConstants.QNAME, new SequentialPickerRuleBuilder());
    map.put(SequentialPickerStateConstants.QNAME, new SequentialPickerStateBuilder());
    map.put(SequentialPickerTokenConstants.QNAME, new SequentialPickerTokenBuilder());
    map.put(SequentialPickerTokenCategoryConstants.QNAME, new SequentialPickerTokenCategoryBuilder());
    map.put(SideBySideGroupConstants.QNAME, new SideBySideGroupBuilder());
    map.put(SideBySideItemConstants.QNAME, new SideBySideItemBuilder());
    map.put(SignatureWidgetConstants.QNAME, new SignatureWidgetBuilder());
    map.put(SingleFilterFieldConstants.QNAME, new SingleFilterFieldBuilder());
    map.put(SingleFilterFieldChoiceConstants.QNAME, new SingleFilterFieldChoiceBuilder());
    map.put(LabelCountConstants.QNAME, new LabelCountBuilder());
    map.put(SiteConstants.QNAME, new SiteBuilder());
    map.put(ReactSiteConstants.QNAME, new ReactSiteBuilder());
    map.put(SailDndManagerConstants.QNAME, new SailDndManagerBuilder());
    map.put(SailDndMenuItemConstants.QNAME, new SailDndMenuItemBuilder());
    map.put(ScreenReaderOverrideLayoutConstants.QNAME, new ScreenReaderOverrideLayoutBuilder());
    map.put(SiteHeaderLayoutConstants.QNAME, new SiteHeaderLayoutBuilder());
    map.put(SiteInterfaceLinkConstants.QNAME, new SiteInterfaceLinkBuilder());
    map.put(SiteDataFabricInsightsLinkConstants.QNAME, new SiteDataFabricInsightsLinkBuilder());
    map.put(SiteLinkConstants.QNAME, new SiteLinkBuilder());
    map.put(SiteMenuTabConstants.QNAME, new SiteMenuTabBuilder());
    map.put(SitePageConstants.QNAME, new SitePageBuilder());
    map.put(SitePageInputConstants.QNAME, new SitePageInputBuilder());
    map.put(SitePageTemplateConstants.QNAME, new SitePageTemplateBuilder());
    map.put(SitePageNameEvalDataConstants.QNAME, new SitePageNameEvalDataBuilder());
    map.put(SitePageLinkConstants.QNAME, new SitePageLinkBuilder());
    map.put(SitePreviewConstants.QNAME, new SitePreviewBuilder());
    map.put(SitePreviewPageConstants.QNAME, new SitePreviewPageBuilder());
    map.put(SiteTemplateConstants.QNAME, new SiteTemplateBuilder());
    map.put(DfiSitePageConfigConstants.QNAME, new DfiSitePageConfigBuilder());
    map.put(SizedTextConstants.QNAME, new SizedTextBuilder());
    map.put(SliderWidgetConstants.QNAME, new SliderWidgetBuilder());
    map.put(SlidingDoorLayoutConstants.QNAME, new SlidingDoorLayoutBuilder());
    map.put(SmallTextConstants.QNAME, new SmallTextBuilder());
    map.put(SortInfoConstants.QNAME, new SortInfoBuilder());
    map.put(SpinnerWidgetConstants.QNAME, new SpinnerWidgetBuilder());
    map.put(SplitContentLayoutConstants.QNAME, new SplitContentLayoutBuilder());
    map.put(SplitPaneLayoutConstants.QNAME, new SplitPaneLayoutBuilder());
    map.put(SpyConfigConstants.QNAME, new SpyConfigBuilder());
    map.put(StackedBarChartConstants.QNAME, new StackedBarChartBuilder());
    map.put(StackedBarChartSeriesConstants.QNAME, new StackedBarChartSeriesBuilder());
    map.put(StartProcessLinkConstants.QNAME, new StartProcessLinkBuilder());
    map.put(StrongTextConstants.QNAME, new StrongTextBuilder());
    map.put(TabButtonWidgetConstants.QNAME, new TabButtonWidgetBuilder());
    map.put(TabButtonGroupConstants.QNAME, new TabButtonGroupBuilder());
    map.put(TabLayoutConstants.QNAME, new TabLayoutBuilder());
    map.put(TabItemConstants.QNAME, new TabItemBuilder());
    map.put(TagGroupConstants.QNAME, new TagGroupBuilder());
    map.put(TagItemConstants.QNAME, new TagItemBuilder());
    map.put(TaskFormLayoutConstants.QNAME, new TaskFormLayoutBuilder());
    map.put(TempoSettingsLinkConstants.QNAME, new TempoSettingsLinkBuilder());
    map.put(TempoSettingsIdentifierConstants.QNAME, new TempoSettingsIdentifierBuilder());
    map.put(TempoSettingsEmbeddedPageConstants.QNAME, new TempoSettingsEmbeddedPageBuilder());
    map.put(TempoSiteHeaderLayoutConstants.QNAME, new TempoSiteHeaderLayoutBuilder());
    map.put(TempoSiteMenuTabConstants.QNAME, new TempoSiteMenuTabBuilder());
    map.put(TempoActionLinkConstants.QNAME, new TempoActionLinkBuilder());
    map.put(TempoActionsTabLinkConstants.QNAME, new TempoActionsTabLinkBuilder());
    map.put(TempoNewsEntryLinkConstants.QNAME, new TempoNewsEntryLinkBuilder());
    map.put(TempoNewsTabLinkConstants.QNAME, new TempoNewsTabLinkBuilder());
    map.put(TempoRecordsTabLinkConstants.QNAME, new TempoRecordsTabLinkBuilder());
    map.put(TempoRecordTypeLinkConstants.QNAME, new TempoRecordTypeLinkBuilder());
    map.put(TempoReportLinkConstants.QNAME, new TempoReportLinkBuilder());
    map.put(TempoReportsTabLinkConstants.QNAME, new TempoReportsTabLinkBuilder());
    map.put(TempoSocialTaskLinkConstants.QNAME, new TempoSocialTaskLinkBuilder());
    map.put(TempoTasksTabLinkConstants.QNAME, new TempoTasksTabLinkBuilder());
    map.put(TestCaseResultConstants.QNAME, new TestCaseResultBuilder());
    map.put(TestCaseResultInternalConstants.QNAME, new TestCaseResultInternalBuilder());
    map.put(TestRunResultConstants.QNAME, new TestRunResultBuilder());
    map.put(TestRunResultInternalConstants.QNAME, new TestRunResultInternalBuilder());
    map.put(TextFieldConstants.QNAME, new TextFieldBuilder());
    map.put(TextWidgetConstants.QNAME, new TextWidgetBuilder());
    map.put(ThemedLayoutConstants.QNAME, new ThemedLayoutBuilder());
    map.put(ThirdPartyOAuthProviderConfigDtoConstants.QNAME, new ThirdPartyOAuthProviderConfigDtoBuilder());
    map.put(TimestampWidgetConstants.QNAME, new TimestampWidgetBuilder());
    map.put(TimeWidgetConstants.QNAME, new TimeWidgetBuilder());
    map.put(TimeFieldConstants.QNAME, new TimeFieldBuilder());
    map.put(TimelineWidgetConstants.QNAME, new TimelineWidgetBuilder());
    map.put(TimelineItemConstants.QNAME, new TimelineItemBuilder());
    map.put(TimelineSkeletonConstants.QNAME, new TimelineSkeletonBuilder());
    map.put(TitleTextConstants.QNAME, new TitleTextBuilder());
    map.put(ToggleWidgetConstants.QNAME, new ToggleWidgetBuilder());
    map.put(ToggleWidgetLayoutConstants.QNAME, new ToggleWidgetLayoutBuilder());
    map.put(ToolbarLayoutConstants.QNAME, new ToolbarLayoutBuilder());
    map.put(UiConfigConstants.QNAME, new UiConfigBuilder());
    map.put(TypefaceConstants.QNAME, new TypefaceBuilder());
    map.put(UiContainerConstants.QNAME, new UiContainerBuilder());
    map.put(UiComponentsDeltaConstants.QNAME, new UiComponentsDeltaBuilder());
    map.put(UiObjectPreviewCardConstants.QNAME, new UiObjectPreviewCardBuilder());
    map.put(UnderlineTextConstants.QNAME, new UnderlineTextBuilder());
    map.put(UnsupportedConstants.QNAME, new UnsupportedBuilder());
    map.put(UserCardConstants.QNAME, new UserCardBuilder());
    map.put(UserObjectEditDtoConstants.QNAME, new UserObjectEditDtoBuilder());
    map.put(UserProfileLayoutConstants.QNAME, new UserProfileLayoutBuilder());
    map.put(UserSummaryLayoutConstants.QNAME, new UserSummaryLayoutBuilder());
    map.put(UserProfileConstants.QNAME, new UserProfileBuilder());
    map.put(ValidationMessageConstants.QNAME, new ValidationMessageBuilder());
    map.put(VideoFieldConstants.QNAME, new VideoFieldBuilder());
    map.put(VideoGroupConstants.QNAME, new VideoGroupBuilder());
    map.put(WebApiDesignerAppLayoutConstants.QNAME, new WebApiDesignerAppLayoutBuilder());
    map.put(WebApiDtoConstants.QNAME, new WebApiDtoBuilder());
    map.put(WebApiRequestConstants.QNAME, new WebApiRequestBuilder());
    map.put(WebApiRequestAutosuggestConstants.QNAME, new WebApiRequestAutosuggestBuilder());
    map.put(WebApiResponseConstants.QNAME, new WebApiResponseBuilder());
    map.put(WebContentWidgetConstants.QNAME, new WebContentWidgetBuilder());
    map.put(WebRedirectBaseUrlConstants.QNAME, new WebRedirectBaseUrlBuilder());
    map.put(WizardStepConstants.QNAME, new WizardStepBuilder());
    map.put(WorkflowPlanOverviewEdgeConstants.QNAME, new WorkflowPlanOverviewEdgeBuilder());
    map.put(WorkflowPlanOverviewNodeConstants.QNAME, new WorkflowPlanOverviewNodeBuilder());
    map.put(WorkflowPlanOverviewWidgetConstants.QNAME, new WorkflowPlanOverviewWidgetBuilder());
    map.put(WorkflowPlanOverviewServerCellEditConstants.QNAME, new WorkflowPlanOverviewServerCellEditBuilder());
    map.put(WorldStateConstants.QNAME, new WorldStateBuilder());
    map.put(WsResultConstants.QNAME, new WsResultBuilder());
    map.put(XrayComponentSelectionManagerConstants.QNAME, new XrayComponentSelectionManagerBuilder());
    map.put(TranslationLocaleDtoConstants.QNAME, new TranslationLocaleDtoBuilder());
    map.put(TranslationSetDtoConstants.QNAME, new TranslationSetDtoBuilder());
    map.put(TranslatedTextDtoConstants.QNAME, new TranslatedTextDtoBuilder());
    map.put(TranslationStringDtoConstants.QNAME, new TranslationStringDtoBuilder());
    map.put(TranslationStringVariableDtoConstants.QNAME, new TranslationStringVariableDtoBuilder());
    map.put(TranslationStringPreviewLinkConstants.QNAME, new TranslationStringPreviewLinkBuilder());
    map.put(RecordQueryDetailsDtoConstants.QNAME, new RecordQueryDetailsDtoBuilder());
    map.put(LoadingStateWidgetConstants.QNAME, new LoadingStateWidgetBuilder());
    map.put(PageResponseConstants.QNAME, new PageResponseBuilder());
    map.put(EventConsumerPublishInfoDtoConstants.QNAME, new EventConsumerPublishInfoDtoBuilder());
    map.put(EventConsumerDtoConstants.QNAME, new EventConsumerDtoBuilder());
    map.put(ComposerErdWidgetConstants.QNAME, new ComposerErdWidgetBuilder());
    map.put(SuggestedQuestionConstants.QNAME, new SuggestedQuestionBuilder());
    map.put(UXPlanStyleConstants.QNAME, new UXPlanStyleBuilder());
    map.put(UXPlanComponentDefinitionConstants.QNAME, new UXPlanComponentDefinitionBuilder());
    map.put(UXPlanComponentConstants.QNAME, new UXPlanComponentBuilder());
    map.put(UXPlanScreenDefinitionConstants.QNAME, new UXPlanScreenDefinitionBuilder());
    map.put(UXPlanScreenConstants.QNAME, new UXPlanScreenBuilder());
    map.put(UXPlanFieldDefinitionConstants.QNAME, new UXPlanFieldDefinitionBuilder());
    map.put(UXPlanNestedFieldsConstants.QNAME, new UXPlanNestedFieldsBuilder());
    map.put(SidebarTemplateConstants.QNAME, new SidebarTemplateBuilder());
    map.put(InfiniteScrollLayoutConstants.QNAME, new InfiniteScrollLayoutBuilder());

    // Returned without being wrapped or frozen. The only caller copies it into an ImmutableMap
    // before anyone else can see it.
    return map;
  }

  /*
   * Holds one builder per CDT model type. The class is final and every builder is a private static
   * nested class with no fields. A builder never refers to an enclosing instance and keeps nothing
   * between calls, so one instance can serve any number of buildCdt calls.
   */

  // Nested builders, each creating one kind of CDT model from a typed value
  // and a data type provider.

  private static final class TextWidgetBuilder implements CdtBuilder {

    /**
     * Every builder in this class follows the same rules. It does no argument checks and no
     * caching, and it creates a new model on each call. A null typed value or provider is handed
     * to the model constructor unchanged, so how null is handled is decided there.
     */
    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      // The provider is passed through on each call rather than kept by the builder. A model is
      // therefore always built against the provider given to that particular call. Two calls with
      // different providers yield models tied to different providers.
      return new TextWidget(typedValue, dtProvider);
    }
  }

  private static final class TextFieldBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TextField(typedValue, dtProvider);
    }
  }

  /**
   * TestRunResultInternal and TestRunResult (next builder) are separate model classes with
   * separate builders. Neither builder produces the other's type, so one cannot stand in for the
   * other, even though their bodies have the same shape.
   */
  private static final class TestRunResultInternalBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestRunResultInternal(typedValue, dtProvider);
    }
  }

  private static final class TestRunResultBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestRunResult(typedValue, dtProvider);
    }
  }

  /**
   * TestCaseResultInternal and TestCaseResult follow the same split as the run results above. Keep
   * both builders when changing either one.
   */
  private static final class TestCaseResultInternalBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestCaseResultInternal(typedValue, dtProvider);
    }
  }

  private static final class TestCaseResultBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TestCaseResult(typedValue, dtProvider);
    }
  }

  private static final class TempoTasksTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoTasksTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoSocialTaskLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSocialTaskLink(typedValue, dtProvider);
    }
  }

  /**
   * TempoSiteMenuTab and SiteMenuTab (further down) are distinct classes. A Tempo builder and its
   * Site counterpart return different concrete models. Merging them or pointing one at the other's
   * constructor changes the runtime type callers receive.
   */
  private static final class TempoSiteMenuTabBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSiteMenuTab(typedValue, dtProvider);
    }
  }

  /**
   * TempoSiteHeaderLayout is kept apart from SiteHeaderLayout for the same reason as the menu tab
   * pair above.
   */
  private static final class TempoSiteHeaderLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSiteHeaderLayout(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsLink(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsIdentifierBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsIdentifier(typedValue, dtProvider);
    }
  }

  private static final class TempoSettingsEmbeddedPageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoSettingsEmbeddedPage(typedValue, dtProvider);
    }
  }

  private static final class TempoReportsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoReportsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoReportLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoReportLink(typedValue, dtProvider);
    }
  }

  private static final class TempoRecordsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoRecordsTabLink(typedValue, dtProvider);
    }
  }

  /**
   * TempoRecordTypeLink and SiteRecordTypeLink are separate models with separate builders, even
   * though the names differ only by prefix.
   */
  private static final class TempoRecordTypeLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoRecordTypeLink(typedValue, dtProvider);
    }
  }

  private static final class TempoNewsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoNewsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoNewsEntryLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoNewsEntryLink(typedValue, dtProvider);
    }
  }

  private static final class TempoActionsTabLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoActionsTabLink(typedValue, dtProvider);
    }
  }

  private static final class TempoActionLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TempoActionLink(typedValue, dtProvider);
    }
  }

  private static final class TaskFormLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TaskFormLayout(typedValue, dtProvider);
    }
  }

  private static final class TagItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TagItem(typedValue, dtProvider);
    }
  }

  private static final class TagGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TagGroup(typedValue, dtProvider);
    }
  }

  private static final class TabLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabLayout(typedValue, dtProvider);
    }
  }

  private static final class TabItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabItem(typedValue, dtProvider);
    }
  }

  private static final class TabButtonWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabButtonWidget(typedValue, dtProvider);
    }
  }

  private static final class TabButtonGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new TabButtonGroup(typedValue, dtProvider);
    }
  }

  private static final class SuggestedQuestionBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SuggestedQuestion(typedValue, dtProvider);
    }
  }

  private static final class StyledTextEditorWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StyledTextEditorWidget(typedValue, dtProvider);
    }
  }

  private static final class StrongTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StrongText(typedValue, dtProvider);
    }
  }

  private static final class StrikethroughTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StrikethroughText(typedValue, dtProvider);
    }
  }

  private static final class StartProcessLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StartProcessLink(typedValue, dtProvider);
    }
  }

  private static final class StampWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StampWidget(typedValue, dtProvider);
    }
  }

  private static final class StackedBarChartSeriesBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StackedBarChartSeries(typedValue, dtProvider);
    }
  }

  private static final class StackedBarChartBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new StackedBarChart(typedValue, dtProvider);
    }
  }

  /**
   * The Ssa model names are used as they stand. Each of these four builders constructs exactly the
   * class in its name and nothing else.
   */
  private static final class SsaReportCfgDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaReportCfgDto(typedValue, dtProvider);
    }
  }

  private static final class SsaMiningKpiDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaMiningKpiDto(typedValue, dtProvider);
    }
  }

  private static final class SsaDrilledDownReportDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaDrilledDownReportDto(typedValue, dtProvider);
    }
  }

  private static final class SsaDashboardCfgDtoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SsaDashboardCfgDto(typedValue, dtProvider);
    }
  }

  private static final class SpyConfigBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SpyConfig(typedValue, dtProvider);
    }
  }

  private static final class SplitPaneLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SplitPaneLayout(typedValue, dtProvider);
    }
  }

  private static final class SplitContentLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SplitContentLayout(typedValue, dtProvider);
    }
  }

  private static final class SpinnerWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SpinnerWidget(typedValue, dtProvider);
    }
  }

  private static final class SortInfoBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SortInfo(typedValue, dtProvider);
    }
  }

  private static final class SmallTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SmallText(typedValue, dtProvider);
    }
  }

  private static final class SlidingDoorLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SlidingDoorLayout(typedValue, dtProvider);
    }
  }

  private static final class SliderWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SliderWidget(typedValue, dtProvider);
    }
  }

  private static final class SizedTextBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SizedText(typedValue, dtProvider);
    }
  }

  private static final class SiteTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteTemplate(typedValue, dtProvider);
    }
  }

  private static final class SiteRecordTypeLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteRecordTypeLink(typedValue, dtProvider);
    }
  }

  /**
   * SitePreviewPage and SitePreview (next builder) are different models. The builder name matches
   * the model class it creates, not a shared base.
   */
  private static final class SitePreviewPageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePreviewPage(typedValue, dtProvider);
    }
  }

  private static final class SitePreviewBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePreview(typedValue, dtProvider);
    }
  }

  private static final class SitePageTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageTemplate(typedValue, dtProvider);
    }
  }

  /**
   * SitePageNameEvalData, SitePageLink, SitePageInput and SitePage each have their own builder. A
   * builder whose name starts with SitePage is not a general builder for pages; it makes only the
   * one class in its name.
   */
  private static final class SitePageNameEvalDataBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageNameEvalData(typedValue, dtProvider);
    }
  }

  private static final class SitePageLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageLink(typedValue, dtProvider);
    }
  }

  private static final class SitePageInputBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePageInput(typedValue, dtProvider);
    }
  }

  /**
   * This builder creates SitePage only. It is unrelated to the SitePage* builders around it apart
   * from the name prefix.
   */
  private static final class SitePageBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SitePage(typedValue, dtProvider);
    }
  }

  private static final class SiteMenuTabBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteMenuTab(typedValue, dtProvider);
    }
  }

  private static final class SiteLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteLink(typedValue, dtProvider);
    }
  }

  private static final class SiteInterfaceLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteInterfaceLink(typedValue, dtProvider);
    }
  }

  private static final class SiteHeaderLayoutBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteHeaderLayout(typedValue, dtProvider);
    }
  }

  private static final class SiteDataFabricInsightsLinkBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SiteDataFabricInsightsLink(typedValue, dtProvider);
    }
  }

  /**
   * SiteBuilder means the builder for the Site model. It does not assemble a site from the other
   * Site* models; like every builder here, it makes a single Site from the typed value and
   * provider.
   */
  private static final class SiteBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new Site(typedValue, dtProvider);
    }
  }

  /**
   * SingleFilterFieldChoice and SingleFilterField (next builder) are separate models. A choice is
   * built on its own from its own typed value, not through the field builder.
   */
  private static final class SingleFilterFieldChoiceBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SingleFilterFieldChoice(typedValue, dtProvider);
    }
  }

  private static final class SingleFilterFieldBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SingleFilterField(typedValue, dtProvider);
    }
  }

  private static final class SignatureWidgetBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SignatureWidget(typedValue, dtProvider);
    }
  }

  private static final class SidebarTemplateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SidebarTemplate(typedValue, dtProvider);
    }
  }

  private static final class SideBySideItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SideBySideItem(typedValue, dtProvider);
    }
  }

  private static final class SideBySideGroupBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SideBySideGroup(typedValue, dtProvider);
    }
  }

  /**
   * The eight SequentialPicker* builders that follow each make a single model from a single typed
   * value. None of them builds or links the others, so a state, level, rule or token is
   * constructed only by its own builder.
   */
  private static final class SequentialPickerTokenCategoryBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerTokenCategory(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerTokenBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerToken(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerStateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerState(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerRuleBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerRule(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerLevelBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerLevel(typedValue, dtProvider);
    }
  }

  /**
   * SequentialPickerDebugValue is constructed the same way as the other picker models. This
   * builder takes the same arguments and does the same pass-through.
   */
  private static final class SequentialPickerDebugValueBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerDebugValue(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerContextItemBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerContextItem(typedValue, dtProvider);
    }
  }

  private static final class SequentialPickerConditionBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SequentialPickerCondition(typedValue, dtProvider);
    }
  }

  /**
   * The three SelfServiceAnalytics* builders construct independent models. A dashboard row does
   * not build its drill-down state or supported component here.
   */
  private static final class SelfServiceAnalyticsSupportedComponentBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsSupportedComponent(typedValue, dtProvider);
    }
  }

  private static final class SelfServiceAnalyticsDrillDownReportStateBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsDrillDownReportState(typedValue, dtProvider);
    }
  }

  /**
   * Adding a model means adding another builder of this same shape: a private static final class
   * implementing CdtBuilder whose buildCdt passes the typed value and provider straight to the new
   * model's constructor.
   */
  private static final class SelfServiceAnalyticsDashboardRowBuilder implements CdtBuilder {

    @Override
    public AbstractCdt buildCdt(IsTypedValue typedValue, ExtendedDataTypeProvider dtProvider) {
      return new SelfServiceAnalyticsDashboardRow(typedValue, dtProvider);
    }
  }

  /*
   * Holds one private builder per CDT type and nothing else. Each builder maps its type to that
   * type's constructor. Because the builders are private, only code inside CdtModelFactory can
   * create them. The nested classes are independent of each other, so the order they are declared in
   * does not affect behavior.
   */

  /**
   * Every builder below follows this pattern: a stateless class with no fields whose only job is
   * to call one constructor. Since it holds no state, one instance can be reused for any number of
   * calls. Being static, it keeps no reference to an enclosing CdtModelFactory and can be created
   * without one.
   */
  private static final class RecordTypeBuilder implements CdtBuilder {
    /**
     * The signature must match CdtBuilder exactly. The constructed type has to be a subtype of
     * AbstractCdt, or the return statement will not compile.
     */
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      // Both arguments pass through unchanged, and nothing here checks them for null. Each call
      // makes a new object, so callers never share a result between two calls.
      return new RecordType(tv, datatypeProvider);
    }
  }

  /**
   * RecordTypeListLink is a separate class from RecordType and has its own builder. Pointing this
   * builder at RecordType would silently produce the wrong model.
   */
  private static final class RecordTypeListLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordTypeListLink(tv, datatypeProvider);
    }
  }

  private static final class RecordUserFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordUserFilter(tv, datatypeProvider);
    }
  }

  private static final class RecordViewHeaderBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordViewHeader(tv, datatypeProvider);
    }
  }

  private static final class RecordViewLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordViewLayout(tv, datatypeProvider);
    }
  }

  private static final class RecordsLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RecordsLayout(tv, datatypeProvider);
    }
  }

  private static final class ReferenceLineBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReferenceLine(tv, datatypeProvider);
    }
  }

  private static final class RelatedActionLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedActionLink(tv, datatypeProvider);
    }
  }

  private static final class RelatedRecordDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedRecordData(tv, datatypeProvider);
    }
  }

  /**
   * RelatedRecordSyncFilter and RelatedRecordData are separate types. Each builder must construct
   * only the class its name matches.
   */
  private static final class RelatedRecordSyncFilterBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelatedRecordSyncFilter(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramConnectorBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramConnector(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramNodeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramNode(tv, datatypeProvider);
    }
  }

  private static final class RelationshipDiagramWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RelationshipDiagramWidget(tv, datatypeProvider);
    }
  }

  /**
   * The two RemoteDesignObject builders and the RemoteSmartService builder differ only in the
   * class they construct. When adding a similar type, copy the pattern and change just the
   * constructor call.
   */
  private static final class RemoteDesignObjectCustomCreateContentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteDesignObjectCustomCreateContent(tv, datatypeProvider);
    }
  }

  private static final class RemoteDesignObjectInterfaceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteDesignObjectInterface(tv, datatypeProvider);
    }
  }

  private static final class RemoteSmartServiceCustomSetupContentBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RemoteSmartServiceCustomSetupContent(tv, datatypeProvider);
    }
  }

  private static final class ReplicaLoadEventDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReplicaLoadEventDto(tv, datatypeProvider);
    }
  }

  private static final class ReplicaMonitorErrorDtoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReplicaMonitorErrorDto(tv, datatypeProvider);
    }
  }

  private static final class ReportLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ReportLink(tv, datatypeProvider);
    }
  }

  private static final class ResourceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Resource(tv, datatypeProvider);
    }
  }

  /**
   * RichTextDiffSide and RichTextDiffWidget are distinct types, as are the two RichTextDisplay
   * types below. Keep each builder tied to its own constructor.
   */
  private static final class RichTextDiffSideBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDiffSide(tv, datatypeProvider);
    }
  }

  private static final class RichTextDiffWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDiffWidget(tv, datatypeProvider);
    }
  }

  /**
   * The Field and Widget forms of RichTextDisplay are separate classes, so mixing their builders
   * returns an object of the wrong type.
   */
  private static final class RichTextDisplayFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDisplayField(tv, datatypeProvider);
    }
  }

  private static final class RichTextDisplayWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextDisplayWidget(tv, datatypeProvider);
    }
  }

  private static final class RichTextEditorWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextEditorWidget(tv, datatypeProvider);
    }
  }

  private static final class RichTextFontAwesomeIconBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextFontAwesomeIcon(tv, datatypeProvider);
    }
  }

  private static final class RichTextListItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextListItem(tv, datatypeProvider);
    }
  }

  private static final class RichTextWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RichTextWidget(tv, datatypeProvider);
    }
  }

  private static final class RoleMapDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RoleMapDefinition(tv, datatypeProvider);
    }
  }

  private static final class RoleMapEntryBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RoleMapEntry(tv, datatypeProvider);
    }
  }

  private static final class RowLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RowLayout(tv, datatypeProvider);
    }
  }

  private static final class RuleDefinitionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleDefinition(tv, datatypeProvider);
    }
  }

  /**
   * Five RuleInput types follow: RuleInput, RuleInputData, RuleInputInfo and RuleInputTestConfig
   * each get their own builder. Their names share a prefix, so check the constructor name when
   * editing.
   */
  private static final class RuleInputBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInput(tv, datatypeProvider);
    }
  }

  private static final class RuleInputDataBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputData(tv, datatypeProvider);
    }
  }

  private static final class RuleInputInfoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputInfo(tv, datatypeProvider);
    }
  }

  private static final class RuleInputTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleInputTestConfig(tv, datatypeProvider);
    }
  }

  private static final class RuleTestAssertionsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestAssertions(tv, datatypeProvider);
    }
  }

  /**
   * The RuleTest builders cover case, config, assertions, expected output, failure, failure
   * details and result. Each constructs exactly one of these and none of the others.
   */
  private static final class RuleTestCaseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestCase(tv, datatypeProvider);
    }
  }

  private static final class RuleTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestConfig(tv, datatypeProvider);
    }
  }

  private static final class RuleTestExpectedOutputBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestExpectedOutput(tv, datatypeProvider);
    }
  }

  private static final class RuleTestFailureBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestFailure(tv, datatypeProvider);
    }
  }

  private static final class RuleTestFailureDetailsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestFailureDetails(tv, datatypeProvider);
    }
  }

  private static final class RuleTestResultBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new RuleTestResult(tv, datatypeProvider);
    }
  }

  /**
   * SafeBase64ImageWidget, SafeImage and SafeImageWidget are three separate types with three
   * builders. A builder reused under the wrong name would still compile, since all of them return
   * AbstractCdt.
   */
  private static final class SafeBase64ImageWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeBase64ImageWidget(tv, datatypeProvider);
    }
  }

  private static final class SafeImageBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeImage(tv, datatypeProvider);
    }
  }

  private static final class SafeImageWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeImageWidget(tv, datatypeProvider);
    }
  }

  private static final class SafeLinkBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeLink(tv, datatypeProvider);
    }
  }

  private static final class SafeVideoBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeVideo(tv, datatypeProvider);
    }
  }

  private static final class SafeVideoWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SafeVideoWidget(tv, datatypeProvider);
    }
  }

  private static final class SailDndManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailDndManager(tv, datatypeProvider);
    }
  }

  private static final class SailDndMenuItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailDndMenuItem(tv, datatypeProvider);
    }
  }

  private static final class SailEventManagerBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailEventManager(tv, datatypeProvider);
    }
  }

  /**
   * SailTestCase, SailTestConfig, SailTestStep and SailTestUpdate are separate types, and so are
   * RuleTestCase and RuleTestConfig above. The shared suffixes do not make them interchangeable.
   */
  private static final class SailTestCaseBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestCase(tv, datatypeProvider);
    }
  }

  private static final class SailTestConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestConfig(tv, datatypeProvider);
    }
  }

  private static final class SailTestStepBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestStep(tv, datatypeProvider);
    }
  }

  private static final class SailTestUpdateBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SailTestUpdate(tv, datatypeProvider);
    }
  }

  private static final class SaveRequestBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SaveRequest(tv, datatypeProvider);
    }
  }

  /**
   * ScatterChart, ScatterChartConfig and ScatterChartSeries each get their own builder. The
   * compiler only checks the AbstractCdt return type, so it will not catch a swapped constructor.
   */
  private static final class ScatterChartBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChart(tv, datatypeProvider);
    }
  }

  private static final class ScatterChartConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChartConfig(tv, datatypeProvider);
    }
  }

  private static final class ScatterChartSeriesBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScatterChartSeries(tv, datatypeProvider);
    }
  }

  private static final class ScoreboardBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Scoreboard(tv, datatypeProvider);
    }
  }

  private static final class ScreenPreviewBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScreenPreview(tv, datatypeProvider);
    }
  }

  private static final class ScreenReaderOverrideLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScreenReaderOverrideLayout(tv, datatypeProvider);
    }
  }

  private static final class ScsFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new ScsField(tv, datatypeProvider);
    }
  }

  /**
   * SearchBox, SearchBoxWidget and Search are three distinct types. Their builders are declared in
   * name order, so SearchBuilder comes after the SearchBox ones.
   */
  private static final class SearchBoxBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SearchBox(tv, datatypeProvider);
    }
  }

  private static final class SearchBoxWidgetBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SearchBoxWidget(tv, datatypeProvider);
    }
  }

  private static final class SearchBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Search(tv, datatypeProvider);
    }
  }

  private static final class SecondaryTextBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SecondaryText(tv, datatypeProvider);
    }
  }

  /**
   * SectionLayout2 is its own class, not a variant chosen at runtime inside SectionLayout. Each of
   * the two builders constructs only its own type.
   */
  private static final class SectionLayout2Builder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SectionLayout2(tv, datatypeProvider);
    }
  }

  private static final class SectionLayoutBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SectionLayout(tv, datatypeProvider);
    }
  }

  private static final class SecurityConfigurationBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SecurityConfiguration(tv, datatypeProvider);
    }
  }

  private static final class SegmentedControlChoiceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SegmentedControlChoice(tv, datatypeProvider);
    }
  }

  private static final class SegmentedControlGroupBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SegmentedControlGroup(tv, datatypeProvider);
    }
  }

  private static final class SelectableItemListFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableItemListField(tv, datatypeProvider);
    }
  }

  private static final class SelectableLinkListFieldBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableLinkListField(tv, datatypeProvider);
    }
  }

  private static final class SelectableTreeBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectableTree(tv, datatypeProvider);
    }
  }

  /**
   * Selection, SelectionChoice and SelectionFields are three separate types. This builder makes
   * only a Selection.
   */
  private static final class SelectionBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new Selection(tv, datatypeProvider);
    }
  }

  private static final class SelectionChoiceBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectionChoice(tv, datatypeProvider);
    }
  }

  private static final class SelectionFieldsBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelectionFields(tv, datatypeProvider);
    }
  }

  /**
   * The dashboard config and dashboard item types are built separately. Each call returns a new
   * instance of just the type named by the builder.
   */
  private static final class SelfServiceAnalyticsDashboardConfigBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelfServiceAnalyticsDashboardConfig(tv, datatypeProvider);
    }
  }

  private static final class SelfServiceAnalyticsDashboardItemBuilder implements CdtBuilder {
    @Override
    public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {
      return new SelfServiceAnalyticsDashboardItem(tv, datatypeProvider);
    }
  }

  /*
   * Holds one builder per CDT class, named by appending "Builder" to the class it creates. Each
   * builder turns a typed value into that class through the same two-argument constructor, so every
   * built class must offer a public or package-visible (IsTypedValue, ExtendedDataTypeProvider)
   * constructor and must extend AbstractCdt. Builders are listed in descending order of name by
   * character code, so names starting "GWT" sort after "Gauge". The order has no effect at runtime
   * and only eases finding an entry.
   */

  /**
   * The builders are static, so they hold no reference to an outer instance. They have no fields,
   * so one instance can be reused for any number of calls from any thread. Each call constructs a
   * new object and nothing is cached here. Both arguments reach the constructor unchanged and are
   * never checked for null in this class, so null handling rests with each CDT constructor.
   */
  private final static class InterfacePreviewLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfacePreviewLayout(tv, datatypeProvider);}}
  private final static class InterfaceDesignerManagerLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDesignerManagerLink(tv, datatypeProvider);}}
  /**
   * This is a separate type from InterfaceDesignerManagerLinkBuilder above, and each builds its
   * own class. Swapping the two would type-check, because both return AbstractCdt, so a mix-up
   * shows only at runtime.
   */
  private final static class InterfaceDesignerManagerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDesignerManager(tv, datatypeProvider);}}
  private final static class InterfaceDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfaceDefinition(tv, datatypeProvider);}}
  private final static class IntegrationOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationOutput(tv, datatypeProvider);}}
  private final static class IntegrationErrorBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationError(tv, datatypeProvider);}}
  private final static class IntegrationDesignerAppLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegrationDesignerAppLayout(tv, datatypeProvider);}}
  private final static class IntegerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IntegerField(tv, datatypeProvider);}}
  private final static class InstructionsTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InstructionsText(tv, datatypeProvider);}}
  private final static class InspectSuccessResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectSuccessResult(tv, datatypeProvider);}}
  private final static class InspectMissingRefResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectMissingRefResult(tv, datatypeProvider);}}
  private final static class InspectErrorResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InspectErrorResult(tv, datatypeProvider);}}
  private final static class InfiniteScrollLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InfiniteScrollLayout(tv, datatypeProvider);}}
  private final static class InPlaceDownloadLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InPlaceDownloadLink(tv, datatypeProvider);}}
  private final static class ImageWrapperBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageWrapper(tv, datatypeProvider);}}
  private final static class ImageGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageGroup(tv, datatypeProvider);}}
  private final static class ImageGalleryFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageGalleryField(tv, datatypeProvider);}}
  private final static class ImageFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageField(tv, datatypeProvider);}}
  private final static class ImageCropWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageCropWidget(tv, datatypeProvider);}}
  private final static class ImageButtonWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageButtonWidget(tv, datatypeProvider);}}
  private final static class ImageButtonSectionLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ImageButtonSectionLayout(tv, datatypeProvider);}}
  private final static class IconWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IconWidget(tv, datatypeProvider);}}
  private final static class I18NInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new I18NInfo(tv, datatypeProvider);}}
  private final static class HttpResponseBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpResponse(tv, datatypeProvider);}}
  private final static class HttpQueryParameterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpQueryParameter(tv, datatypeProvider);}}
  private final static class HttpHeaderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpHeader(tv, datatypeProvider);}}
  private final static class HttpFormPartInputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpFormPartInput(tv, datatypeProvider);}}
  /**
   * Builds HttpFormPart, not HttpFormPartInput. The two names differ only by suffix, and both
   * builders share the same signature.
   */
  private final static class HttpFormPartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpFormPart(tv, datatypeProvider);}}
  private final static class HttpDiagnosticInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HttpDiagnosticInfo(tv, datatypeProvider);}}
  private final static class HorizontalLineBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HorizontalLine(tv, datatypeProvider);}}
  private final static class HighlightTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HighlightText(tv, datatypeProvider);}}
  private final static class HierarchyWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyWidget(tv, datatypeProvider);}}
  private final static class HierarchyNavigatorBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyNavigator(tv, datatypeProvider);}}
  private final static class HierarchyFieldNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyFieldNode(tv, datatypeProvider);}}
  private final static class HierarchyFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyField(tv, datatypeProvider);}}
  /**
   * The tree-node and columns-node builders create different classes. The compiler cannot catch a
   * swap here because the declared return type is the common AbstractCdt.
   */
  private final static class HierarchyBrowserFieldTreeNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyBrowserFieldTreeNode(tv, datatypeProvider);}}
  private final static class HierarchyBrowserFieldColumnsNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchyBrowserFieldColumnsNode(tv, datatypeProvider);}}
  private final static class HierarchicalGridCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HierarchicalGridCell(tv, datatypeProvider);}}
  private final static class HealthCheckOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HealthCheckOutput(tv, datatypeProvider);}}
  private final static class HealthCheckDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HealthCheckDto(tv, datatypeProvider);}}
  private final static class HeadingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Heading(tv, datatypeProvider);}}
  private final static class HeaderTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderText(tv, datatypeProvider);}}
  private final static class HeaderContentFooterLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderContentFooterLayout(tv, datatypeProvider);}}
  private final static class HeaderBodyLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new HeaderBodyLayout(tv, datatypeProvider);}}
  private final static class GroupingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Grouping(tv, datatypeProvider);}}
  private final static class GroupedDropdownWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownWidget(tv, datatypeProvider);}}
  private final static class GroupedDropdownFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownField(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceProviderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceProvider(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceNodePathBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceNodePath(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceConfigsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceConfigs(tv, datatypeProvider);}}
  private final static class GroupedDropdownChoiceCacheEntryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoiceCacheEntry(tv, datatypeProvider);}}
  /**
   * "GroupedDropdownChoiceBuilder" follows the naming rule and builds a GroupedDropdownChoice. It
   * is not a general builder for the grouped dropdown family; those classes each have their own
   * entry above.
   */
  private final static class GroupedDropdownChoiceBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GroupedDropdownChoice(tv, datatypeProvider);}}
  private final static class GridWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridWidget(tv, datatypeProvider);}}
  private final static class GridTextColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridTextColumn(tv, datatypeProvider);}}
  private final static class GridSelectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridSelection(tv, datatypeProvider);}}
  private final static class GridRowConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridRowConfiguration(tv, datatypeProvider);}}
  private final static class GridPageModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridPageModel(tv, datatypeProvider);}}
  private final static class GridLinkColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLinkColumn(tv, datatypeProvider);}}
  private final static class GridLayoutHeaderAndColumnConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayoutHeaderAndColumnConfig(tv, datatypeProvider);}}
  private final static class GridLayoutColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayoutColumn(tv, datatypeProvider);}}
  /**
   * Builds GridLayout itself. GridLayoutColumnBuilder and GridLayoutHeaderAndColumnConfigBuilder
   * share this prefix but create other classes.
   */
  private final static class GridLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridLayout(tv, datatypeProvider);}}
  private final static class GridImageColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridImageColumn(tv, datatypeProvider);}}
  private final static class GridHeaderCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridHeaderCell(tv, datatypeProvider);}}
  private final static class GridFieldColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridFieldColumn(tv, datatypeProvider);}}
  private final static class GridFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridField(tv, datatypeProvider);}}
  private final static class GridDiffRowSideBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiffRowSide(tv, datatypeProvider);}}
  private final static class GridDiffRowBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiffRow(tv, datatypeProvider);}}
  private final static class GridDiffBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridDiff(tv, datatypeProvider);}}
  private final static class GridColumnModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnModel(tv, datatypeProvider);}}
  private final static class GridColumnMetaDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnMetaData(tv, datatypeProvider);}}
  private final static class GridColumnHeaderCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnHeaderCell(tv, datatypeProvider);}}
  private final static class GridColumnConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GridColumnConfiguration(tv, datatypeProvider);}}
  /**
   * GridBuilder builds the class named Grid. The other Grid* builders do not route through it, and
   * each creates its own class directly.
   */
  private final static class GridBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Grid(tv, datatypeProvider);}}
  private final static class GaugeWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GaugeWidget(tv, datatypeProvider);}}
  private final static class GaugePrimaryContentsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GaugePrimaryContents(tv, datatypeProvider);}}
  /**
   * Sits after the Gauge builders because uppercase letters sort before lowercase by character
   * code, which keeps the descending order described on the class.
   */
  private final static class GWTPlaceWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new GWTPlaceWidget(tv, datatypeProvider);}}
  private final static class FullOverlayBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FullOverlay(tv, datatypeProvider);}}
  private final static class FormattedTimeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedTime(tv, datatypeProvider);}}
  private final static class FormattedTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedText(tv, datatypeProvider);}}
  private final static class FormattedNumberBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedNumber(tv, datatypeProvider);}}
  /**
   * A new builder must keep the two-argument signature and return a fresh instance. Callers may
   * rely on getting an object they alone hold.
   */
  private final static class FormattedListBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedList(tv, datatypeProvider);}}

  /*
   * Builders of the remaining types, in the same form as those above.
   */
  private final static class RecordRowLevelSecurityRuleBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityRule(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipSetOperationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipSetOperation(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipInheritRelationshipBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipInheritRelationship(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipGroupsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipGroups(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipFilter(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipFieldsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipFields(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipField(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityMembershipCombinedBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityMembershipCombined(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityDataFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityDataFilter(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityDataConditionValueBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityDataConditionValue(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityDataConditionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityDataCondition(tv, datatypeProvider);}}
  private final static class RecordRowLevelSecurityDataBooleanOperationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordRowLevelSecurityDataBooleanOperation(tv, datatypeProvider);}}
  private final static class RecordQuerySummaryDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQuerySummaryDto(tv, datatypeProvider);}}
  private final static class RecordQueryDetailsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryDetailsDto(tv, datatypeProvider);}}
  private final static class RecordQueryBoxValueBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryBoxValue(tv, datatypeProvider);}}
  private final static class RecordQueryBoxStateBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryBoxState(tv, datatypeProvider);}}
  private final static class RecordQueryBoxSortBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryBoxSort(tv, datatypeProvider);}}
  private final static class RecordQueryBoxGroupingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryBoxGrouping(tv, datatypeProvider);}}
  private final static class RecordQueryBoxAggregationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQueryBoxAggregation(tv, datatypeProvider);}}
  private final static class RecordQueryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordQuery(tv, datatypeProvider);}}
  private final static class RecordNewsFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordNewsField(tv, datatypeProvider);}}
  private final static class RecordListLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordListLink(tv, datatypeProvider);}}
  private final static class RecordListLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordListLayout(tv, datatypeProvider);}}
  private final static class RecordListActionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordListAction(tv, datatypeProvider);}}
  private final static class RecordLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordLink(tv, datatypeProvider);}}
  private final static class RecordInstanceListIdentifierBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordInstanceListIdentifier(tv, datatypeProvider);}}
  private final static class RecordIndexEventErrorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordIndexEventErrorDto(tv, datatypeProvider);}}
  private final static class RecordIndexEventDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordIndexEventDto(tv, datatypeProvider);}}
  private final static class RecordHeaderCardConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordHeaderCardConfig(tv, datatypeProvider);}}
  private final static class RecordHeaderBillboardConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordHeaderBillboardConfig(tv, datatypeProvider);}}
  private final static class RecordGridFieldHeaderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordGridFieldHeader(tv, datatypeProvider);}}
  private final static class RecordFilterChoicesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordFilterChoices(tv, datatypeProvider);}}
  private final static class RecordFeedItemLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordFeedItemLayout(tv, datatypeProvider);}}
  private final static class RecordFeedItemContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordFeedItemContainer(tv, datatypeProvider);}}
  private final static class RecordEventsCfgDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordEventsCfgDto(tv, datatypeProvider);}}
  private final static class RecordDocumentCfgDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordDocumentCfgDto(tv, datatypeProvider);}}
  private final static class RecordDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordData(tv, datatypeProvider);}}
  private final static class RecordChromeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordChrome(tv, datatypeProvider);}}
  private final static class RecordAggregationColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordAggregationColumn(tv, datatypeProvider);}}
  private final static class RecordAggregationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordAggregation(tv, datatypeProvider);}}
  private final static class RecordActionWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordActionWidget(tv, datatypeProvider);}}
  private final static class RecordActionItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RecordActionItem(tv, datatypeProvider);}}
  private final static class ReconciledTableMappedEntryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconciledTableMappedEntry(tv, datatypeProvider);}}
  private final static class ReconciledPositionalEntryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconciledPositionalEntry(tv, datatypeProvider);}}
  private final static class ReconcileTableSelectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileTableSelection(tv, datatypeProvider);}}
  private final static class ReconcileTableRowBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileTableRow(tv, datatypeProvider);}}
  private final static class ReconcileTableCellBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileTableCell(tv, datatypeProvider);}}
  private final static class ReconcileTableAnnotationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileTableAnnotation(tv, datatypeProvider);}}
  private final static class ReconcileDocumentWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileDocumentWidget(tv, datatypeProvider);}}
  private final static class ReconcileCoordinatesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileCoordinates(tv, datatypeProvider);}}
  private final static class ReconcileAnnotationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReconcileAnnotation(tv, datatypeProvider);}}
  private final static class ReactSiteBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ReactSite(tv, datatypeProvider);}}
  private final static class RadioButtonGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RadioButtonGroup(tv, datatypeProvider);}}
  private final static class RadioButtonFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new RadioButtonField(tv, datatypeProvider);}}
  private final static class QuickAppsDtoQuickAppBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new QuickAppsDtoQuickApp(tv, datatypeProvider);}}
  private final static class QuickAppsDtoFieldConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new QuickAppsDtoFieldConfig(tv, datatypeProvider);}}
  private final static class QuickAppsDtoFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new QuickAppsDtoField(tv, datatypeProvider);}}
  private final static class QueryRecordExprTreeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new QueryRecordExprTree(tv, datatypeProvider);}}
  private final static class QueryFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new QueryFilter(tv, datatypeProvider);}}
  private final static class QueryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Query(tv, datatypeProvider);}}
  private final static class PromptWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PromptWidget(tv, datatypeProvider);}}
  private final static class ProgressBarWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProgressBarWidget(tv, datatypeProvider);}}
  private final static class ProgressBarFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProgressBarField(tv, datatypeProvider);}}
  private final static class ProcessTaskLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessTaskLink(tv, datatypeProvider);}}
  private final static class ProcessModelLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessModelLink(tv, datatypeProvider);}}
  private final static class ProcessModelDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessModelDto(tv, datatypeProvider);}}
  private final static class ProcessMiningValidationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningValidationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningV3PaginationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningV3PaginationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningThresholdDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningThresholdDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSyncScheduleDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSyncScheduleDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSyncErrorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSyncErrorDto(tv, datatypeProvider);}}
  private final static class ProcessMiningStatisticKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningStatisticKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSlaKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSlaKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSharedInformationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSharedInformationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceSlaKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceSlaKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceFilterDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceFilterDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceDurationKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceDurationKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceDataDto(tv, datatypeProvider);}}
  private final static class ProcessMiningSequenceCountKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningSequenceCountKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningScopeSuggestionDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningScopeSuggestionDto(tv, datatypeProvider);}}
  private final static class ProcessMiningScopeDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningScopeDto(tv, datatypeProvider);}}
  private final static class ProcessMiningRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningProcessDurationKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningProcessDurationKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningPotentialSavingsCfgDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningPotentialSavingsCfgDto(tv, datatypeProvider);}}
  private final static class ProcessMiningPaginationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningPaginationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningNumericAttributeStatisticKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningNumericAttributeStatisticKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningModelRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningModelRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningLogStatisticsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningLogStatisticsDto(tv, datatypeProvider);}}
  private final static class ProcessMiningLogDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningLogDto(tv, datatypeProvider);}}
  private final static class ProcessMiningLogDetailedInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningLogDetailedInfo(tv, datatypeProvider);}}
  private final static class ProcessMiningLastUpdatedDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningLastUpdatedDto(tv, datatypeProvider);}}
  private final static class ProcessMiningKpiTrendDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningKpiTrendDataDto(tv, datatypeProvider);}}
  private final static class ProcessMiningKpiSuggestionDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningKpiSuggestionDto(tv, datatypeProvider);}}
  private final static class ProcessMiningKpiFilterValidationInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningKpiFilterValidationInfo(tv, datatypeProvider);}}
  private final static class ProcessMiningKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningInvestigationGridProjectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInvestigationGridProjection(tv, datatypeProvider);}}
  private final static class ProcessMiningInvestigationFindingsPageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInvestigationFindingsPage(tv, datatypeProvider);}}
  private final static class ProcessMiningInvestigationFindingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInvestigationFinding(tv, datatypeProvider);}}
  private final static class ProcessMiningInvestigationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInvestigationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningInvalidFieldInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInvalidFieldInfo(tv, datatypeProvider);}}
  private final static class ProcessMiningInsightSavingsFactorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInsightSavingsFactorDto(tv, datatypeProvider);}}
  private final static class ProcessMiningInsightFindingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInsightFindingDto(tv, datatypeProvider);}}
  private final static class ProcessMiningInsightDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningInsightDto(tv, datatypeProvider);}}
  private final static class ProcessMiningImpactFactorDataDtoV1Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningImpactFactorDataDtoV1(tv, datatypeProvider);}}
  private final static class ProcessMiningImpactFactorDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningImpactFactorDataDto(tv, datatypeProvider);}}
  private final static class ProcessMiningGridItemDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningGridItemDto(tv, datatypeProvider);}}
  private final static class ProcessMiningFilterSetDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningFilterSetDto(tv, datatypeProvider);}}
  private final static class ProcessMiningFilterGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningFilterGroup(tv, datatypeProvider);}}
  private final static class ProcessMiningFieldDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningFieldDto(tv, datatypeProvider);}}
  private final static class ProcessMiningFetchSequenceDataRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningFetchSequenceDataRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningFetchSequenceDataOptionsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningFetchSequenceDataOptionsDto(tv, datatypeProvider);}}
  private final static class ProcessMiningEventDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningEventDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDurationKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDurationKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDurationFilterDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDurationFilterDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoveredModelResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoveredModelResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoveredModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoveredModel(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverImpactFactorsResultDtoV1Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverImpactFactorsResultDtoV1(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverImpactFactorsResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverImpactFactorsResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverImpactFactorsRequestDtoV1Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverImpactFactorsRequestDtoV1(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverImpactFactorsRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverImpactFactorsRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverImpactFactorsOptionsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverImpactFactorsOptionsDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverEventsInCaseV3ResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverEventsInCaseV3ResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverEventsInCaseV3CaseDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverEventsInCaseV3CaseDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverEventsInCaseResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverEventsInCaseResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDiscoverCasesResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDiscoverCasesResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDirectFollowerStatisticsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDirectFollowerStatisticsDto(tv, datatypeProvider);}}
  private final static class ProcessMiningDirectFollowerDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningDirectFollowerDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCustomKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCustomKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCustomFieldSpecificationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCustomFieldSpecificationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCustomFieldMappingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCustomFieldMappingDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCustomFieldDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCustomFieldDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCountKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCountKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningConnectedObjectDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningConnectedObjectDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCaseDurationSlaKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCaseDurationSlaKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningCaseDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningCaseDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAutomationKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAutomationKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeValueSearchResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeValueSearchResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeSearchSingleResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeSearchSingleResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeSearchResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeSearchResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeSearchRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeSearchRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeSearchPaginationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeSearchPaginationDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeOptionCountDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeOptionCountDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeNameAndValueDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeNameAndValueDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeCountsRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeCountsRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeCountsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeCountsDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeCountKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttributeCountKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAttributeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttribute(tv, datatypeProvider);}}
  private final static class ProcessMiningAttrNameAndValuesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAttrNameAndValues(tv, datatypeProvider);}}
  private final static class ProcessMiningAnalysisTimeframeDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAnalysisTimeframeDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAnalysisErrorConfigSuccessorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAnalysisErrorConfigSuccessorDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAnalysisErrorConfigDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAnalysisErrorConfigDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAnalysisConfigDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAnalysisConfigDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAlertDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAlertDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregationV3RequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregationV3RequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregationRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregationRequestDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregatedDataV3ResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregatedDataV3ResultDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregatedDataV3ErrorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregatedDataV3ErrorDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregatedDataV3DataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregatedDataV3DataDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregatedDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregatedDataDto(tv, datatypeProvider);}}
  private final static class ProcessMiningAggregatedDataColumnDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningAggregatedDataColumnDto(tv, datatypeProvider);}}
  private final static class ProcessMiningActivitySlaKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningActivitySlaKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningActivityPerformanceExtremaDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningActivityPerformanceExtremaDto(tv, datatypeProvider);}}
  private final static class ProcessMiningActivityFilterDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningActivityFilterDto(tv, datatypeProvider);}}
  private final static class ProcessMiningActivityDurationKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningActivityDurationKpiDto(tv, datatypeProvider);}}
  private final static class ProcessMiningActivityCountKpiDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessMiningActivityCountKpiDto(tv, datatypeProvider);}}
  private final static class ProcessLinkByUuidBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessLinkByUuid(tv, datatypeProvider);}}
  private final static class ProcessLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessLink(tv, datatypeProvider);}}
  private final static class ProcessInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ProcessInfo(tv, datatypeProvider);}}
  private final static class PositiveTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PositiveText(tv, datatypeProvider);}}
  private final static class PortalPublishingErrorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalPublishingErrorDto(tv, datatypeProvider);}}
  private final static class PortalPublishInfoDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalPublishInfoDto(tv, datatypeProvider);}}
  private final static class PortalPreviewBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalPreview(tv, datatypeProvider);}}
  private final static class PortalPageInputDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalPageInputDto(tv, datatypeProvider);}}
  private final static class PortalPageDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalPageDto(tv, datatypeProvider);}}
  private final static class PortalDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PortalDto(tv, datatypeProvider);}}
  private final static class PluginInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PluginInfo(tv, datatypeProvider);}}
  private final static class PluginComponent3Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PluginComponent3(tv, datatypeProvider);}}
  private final static class PieeSettingsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PieeSettingsDto(tv, datatypeProvider);}}
  private final static class PieChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PieChartSeries(tv, datatypeProvider);}}
  private final static class PieChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PieChartConfig(tv, datatypeProvider);}}
  private final static class PieChart2Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PieChart2(tv, datatypeProvider);}}
  private final static class PieChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PieChart(tv, datatypeProvider);}}
  private final static class PickerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PickerWidget(tv, datatypeProvider);}}
  private final static class PickerTokenWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PickerTokenWidget(tv, datatypeProvider);}}
  private final static class PickerSuggestionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PickerSuggestion(tv, datatypeProvider);}}
  private final static class PickerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PickerField(tv, datatypeProvider);}}
  private final static class PickerDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PickerData(tv, datatypeProvider);}}
  private final static class PeopleSuggestFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PeopleSuggestField(tv, datatypeProvider);}}
  private final static class PaymentInfoFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PaymentInfoField(tv, datatypeProvider);}}
  private final static class PaymentInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PaymentInfo(tv, datatypeProvider);}}
  private final static class ParseModelTokensBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ParseModelTokens(tv, datatypeProvider);}}
  private final static class ParagraphWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ParagraphWidget(tv, datatypeProvider);}}
  private final static class ParagraphTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ParagraphText(tv, datatypeProvider);}}
  private final static class ParagraphFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ParagraphField(tv, datatypeProvider);}}
  private final static class PaneLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PaneLayout(tv, datatypeProvider);}}
  private final static class PaneBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Pane(tv, datatypeProvider);}}
  private final static class PagingWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PagingWidget(tv, datatypeProvider);}}
  private final static class PagingInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PagingInfo(tv, datatypeProvider);}}
  private final static class PagingGridLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PagingGridLayout(tv, datatypeProvider);}}
  private final static class PageResponseBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PageResponse(tv, datatypeProvider);}}
  private final static class PageLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PageLayout(tv, datatypeProvider);}}
  private final static class PackageUpdateResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackageUpdateResult(tv, datatypeProvider);}}
  private final static class PackagePluginDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackagePluginDto(tv, datatypeProvider);}}
  private final static class PackageIdentifierBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackageIdentifier(tv, datatypeProvider);}}
  private final static class PackageDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackageDto(tv, datatypeProvider);}}
  private final static class PackageDocumentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackageDocument(tv, datatypeProvider);}}
  private final static class PackageContentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new PackageContent(tv, datatypeProvider);}}
  private final static class OverridesKeyValueBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OverridesKeyValue(tv, datatypeProvider);}}
  private final static class OutboundIntegrationTestResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OutboundIntegrationTestResult(tv, datatypeProvider);}}
  private final static class OutboundIntegrationDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OutboundIntegrationDefinition(tv, datatypeProvider);}}
  private final static class OutboundIntegrationAuthBasicBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OutboundIntegrationAuthBasic(tv, datatypeProvider);}}
  private final static class OmniboxWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OmniboxWidget(tv, datatypeProvider);}}
  private final static class OidcSettingsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OidcSettingsDto(tv, datatypeProvider);}}
  private final static class ObjectTestResultInternalBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ObjectTestResultInternal(tv, datatypeProvider);}}
  private final static class ObjectTestResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ObjectTestResult(tv, datatypeProvider);}}
  private final static class ObjectTemplateTargetRelationshipBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ObjectTemplateTargetRelationship(tv, datatypeProvider);}}
  private final static class ObjectNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ObjectNode(tv, datatypeProvider);}}
  private final static class ObjectActionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ObjectAction(tv, datatypeProvider);}}
  private final static class OAuthClientConfigDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OAuthClientConfigDto(tv, datatypeProvider);}}
  private final static class OAuthCallbackBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new OAuthCallback(tv, datatypeProvider);}}
  private final static class NumberRangeWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NumberRangeWidget(tv, datatypeProvider);}}
  private final static class NonSerializableEndUserReportingConfigOptionsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NonSerializableEndUserReportingConfigOptions(tv, datatypeProvider);}}
  private final static class NonInteractiveLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NonInteractiveLayout(tv, datatypeProvider);}}
  private final static class NewsEntryTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryText(tv, datatypeProvider);}}
  private final static class NewsEntryRecordTagLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryRecordTagLayout(tv, datatypeProvider);}}
  private final static class NewsEntryLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryLink(tv, datatypeProvider);}}
  private final static class NewsEntryLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryLayout(tv, datatypeProvider);}}
  private final static class NewsEntryImageGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryImageGroup(tv, datatypeProvider);}}
  private final static class NewsEntryIconWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryIconWidget(tv, datatypeProvider);}}
  private final static class NewsEntryHeaderWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryHeaderWidget(tv, datatypeProvider);}}
  private final static class NewsEntryDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryData(tv, datatypeProvider);}}
  private final static class NewsEntryCommentDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryCommentData(tv, datatypeProvider);}}
  private final static class NewsEntryAddCommentControlsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NewsEntryAddCommentControls(tv, datatypeProvider);}}
  private final static class NestedChoiceBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NestedChoice(tv, datatypeProvider);}}
  private final static class NegativeTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NegativeText(tv, datatypeProvider);}}
  private final static class NavigationPreviewPageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationPreviewPage(tv, datatypeProvider);}}
  private final static class NavigationNodeLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationNodeLink(tv, datatypeProvider);}}
  private final static class NavigationNodeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationNode(tv, datatypeProvider);}}
  private final static class NavigationMenuTabBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationMenuTab(tv, datatypeProvider);}}
  private final static class NavigationLevelRenderOptionsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationLevelRenderOptions(tv, datatypeProvider);}}
  private final static class NavigationLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationLayout(tv, datatypeProvider);}}
  private final static class NavigationConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationConfiguration(tv, datatypeProvider);}}
  private final static class NavigationCardGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationCardGroup(tv, datatypeProvider);}}
  private final static class NavigationCardBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NavigationCard(tv, datatypeProvider);}}
  private final static class NameValueBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new NameValue(tv, datatypeProvider);}}
  private final static class MultipleFileUploadWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultipleFileUploadWidget(tv, datatypeProvider);}}
  private final static class MultipleFileUploadFvFileBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultipleFileUploadFvFile(tv, datatypeProvider);}}
  private final static class MultipleFileUploadFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultipleFileUploadField(tv, datatypeProvider);}}
  private final static class MultipleDropdownWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultipleDropdownWidget(tv, datatypeProvider);}}
  private final static class MultipleDropdownFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultipleDropdownField(tv, datatypeProvider);}}
  private final static class MultiSelectableItemListFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultiSelectableItemListField(tv, datatypeProvider);}}
  private final static class MultiRecordsChatDebugToolOverridesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultiRecordsChatDebugToolOverrides(tv, datatypeProvider);}}
  private final static class MultiColumnLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MultiColumnLayout(tv, datatypeProvider);}}
  private final static class ModalDialogLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ModalDialogLayout(tv, datatypeProvider);}}
  private final static class MiningProcessRowCountsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MiningProcessRowCountsDto(tv, datatypeProvider);}}
  private final static class MiningProcessFieldAlertDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MiningProcessFieldAlertDto(tv, datatypeProvider);}}
  private final static class MiningProcessDependencyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MiningProcessDependencyDto(tv, datatypeProvider);}}
  private final static class MiningProcessAdHocEventDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MiningProcessAdHocEventDto(tv, datatypeProvider);}}
  private final static class MilestoneWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MilestoneWidget(tv, datatypeProvider);}}
  private final static class MilestoneFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MilestoneField(tv, datatypeProvider);}}
  private final static class MessageLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MessageLayout(tv, datatypeProvider);}}
  private final static class MessageBannerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MessageBanner(tv, datatypeProvider);}}
  private final static class MenuLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MenuLayout(tv, datatypeProvider);}}
  private final static class MenuItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MenuItem(tv, datatypeProvider);}}
  private final static class MenuDividerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MenuDivider(tv, datatypeProvider);}}
  private final static class MentionSuggestionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MentionSuggestion(tv, datatypeProvider);}}
  private final static class MediumTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MediumText(tv, datatypeProvider);}}
  private final static class MediumPlusTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MediumPlusText(tv, datatypeProvider);}}
  private final static class MeasureBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Measure(tv, datatypeProvider);}}
  private final static class MasterDetailLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MasterDetailLayout(tv, datatypeProvider);}}
  private final static class MaskedTextFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new MaskedTextField(tv, datatypeProvider);}}
  private final static class LogoutLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LogoutLink(tv, datatypeProvider);}}
  private final static class LogicalExpressionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LogicalExpression(tv, datatypeProvider);}}
  private final static class LocationResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LocationResult(tv, datatypeProvider);}}
  private final static class LocationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Location(tv, datatypeProvider);}}
  private final static class LoadingStateWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LoadingStateWidget(tv, datatypeProvider);}}
  private final static class LoadingBarPreviewBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LoadingBarPreview(tv, datatypeProvider);}}
  private final static class LiveViewPlaceholderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LiveViewPlaceholder(tv, datatypeProvider);}}
  private final static class LiveViewErrorWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LiveViewErrorWidget(tv, datatypeProvider);}}
  private final static class LiveViewContentsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LiveViewContents(tv, datatypeProvider);}}
  private final static class LiteralViewModelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LiteralViewModel(tv, datatypeProvider);}}
  private final static class LinkedItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LinkedItem(tv, datatypeProvider);}}
  private final static class LinkTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LinkText(tv, datatypeProvider);}}
  private final static class LinkGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LinkGroup(tv, datatypeProvider);}}
  private final static class LinkFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LinkField(tv, datatypeProvider);}}
  private final static class LinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Link(tv, datatypeProvider);}}
  private final static class LineChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LineChartSeries(tv, datatypeProvider);}}
  private final static class LineChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LineChartConfig(tv, datatypeProvider);}}
  private final static class LineChart2Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LineChart2(tv, datatypeProvider);}}
  private final static class LineChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LineChart(tv, datatypeProvider);}}
  private final static class LegacyPeopleSuggestFieldValueDetailsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LegacyPeopleSuggestFieldValueDetails(tv, datatypeProvider);}}
  private final static class LegacyFormComponentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LegacyFormComponent(tv, datatypeProvider);}}
  private final static class LargeTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LargeText(tv, datatypeProvider);}}
  private final static class LargePlusTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LargePlusText(tv, datatypeProvider);}}
  private final static class LabelCountBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new LabelCount(tv, datatypeProvider);}}
  private final static class LabelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Label(tv, datatypeProvider);}}
  private final static class JxbDateRangeFacetDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new JxbDateRangeFacetData(tv, datatypeProvider);}}
  private final static class IxPackageTypeResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IxPackageTypeResult(tv, datatypeProvider);}}
  private final static class IxActivityInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new IxActivityInfo(tv, datatypeProvider);}}
  private final static class InternalSettingsLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InternalSettingsLink(tv, datatypeProvider);}}
  private final static class InternalReportLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InternalReportLink(tv, datatypeProvider);}}
  private final static class InternalRelatedActionQuickTaskLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InternalRelatedActionQuickTaskLink(tv, datatypeProvider);}}
  private final static class InternalRelatedActionLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InternalRelatedActionLink(tv, datatypeProvider);}}
  private final static class InternalActionLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InternalActionLink(tv, datatypeProvider);}}
  private final static class InterfacePreviewLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new InterfacePreviewLink(tv, datatypeProvider);}}
  private final static class FormattedDateAndTimeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedDateAndTime(tv, datatypeProvider);}}
  private final static class FormattedDateBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedDate(tv, datatypeProvider);}}
  private final static class FormattedBooleanBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormattedBoolean(tv, datatypeProvider);}}
  private final static class FormUiBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormUi(tv, datatypeProvider);}}
  private final static class FormLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FormLayout(tv, datatypeProvider);}}
  private final static class FormBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Form(tv, datatypeProvider);}}
  private final static class FontAwesomeIconPickerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FontAwesomeIconPickerWidget(tv, datatypeProvider);}}
  private final static class FontAwesomeIconPickerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FontAwesomeIconPickerField(tv, datatypeProvider);}}
  private final static class FloatingPointFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FloatingPointField(tv, datatypeProvider);}}
  private final static class FixedPaneLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FixedPaneLayout(tv, datatypeProvider);}}
  private final static class FixedHeaderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FixedHeader(tv, datatypeProvider);}}
  private final static class FiltersLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FiltersLayout(tv, datatypeProvider);}}
  private final static class FileUploadWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FileUploadWidget(tv, datatypeProvider);}}
  private final static class FileUploadFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FileUploadField(tv, datatypeProvider);}}
  private final static class FileMetadataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FileMetadata(tv, datatypeProvider);}}
  private final static class FieldLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FieldLayout(tv, datatypeProvider);}}
  private final static class FeedItemLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FeedItemLayout(tv, datatypeProvider);}}
  private final static class FeedItemContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FeedItemContainer(tv, datatypeProvider);}}
  private final static class FeatureFlagDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FeatureFlagDto(tv, datatypeProvider);}}
  private final static class FallbackErrorCardBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FallbackErrorCard(tv, datatypeProvider);}}
  private final static class FacetOptionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new FacetOption(tv, datatypeProvider);}}
  private final static class FacetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Facet(tv, datatypeProvider);}}
  private final static class ExtraLargeTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExtraLargeText(tv, datatypeProvider);}}
  private final static class ExpressionTokenBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionToken(tv, datatypeProvider);}}
  private final static class ExpressionSuggestionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionSuggestion(tv, datatypeProvider);}}
  private final static class ExpressionRuleDesignerLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionRuleDesignerLayout(tv, datatypeProvider);}}
  private final static class ExpressionInfoPanelBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionInfoPanel(tv, datatypeProvider);}}
  private final static class ExpressionInfoAndVariablePaneBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionInfoAndVariablePane(tv, datatypeProvider);}}
  private final static class ExpressionEditorWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionEditorWidget(tv, datatypeProvider);}}
  private final static class ExpressionEditorFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionEditorField(tv, datatypeProvider);}}
  private final static class ExpressionDocumentationParameterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionDocumentationParameter(tv, datatypeProvider);}}
  private final static class ExpressionDocumentationCertifiedSailExtensionMetaDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionDocumentationCertifiedSailExtensionMetaData(tv, datatypeProvider);}}
  private final static class ExpressionDocumentationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExpressionDocumentation(tv, datatypeProvider);}}
  private final static class ExprDesignerSectionLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExprDesignerSectionLayout(tv, datatypeProvider);}}
  private final static class ExprDesignerLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExprDesignerLink(tv, datatypeProvider);}}
  private final static class ExprDesignerAppLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExprDesignerAppLayout(tv, datatypeProvider);}}
  private final static class ExploreAttributesResponseDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ExploreAttributesResponseDto(tv, datatypeProvider);}}
  private final static class EventDataResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EventDataResult(tv, datatypeProvider);}}
  private final static class EventDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EventData(tv, datatypeProvider);}}
  private final static class EventConsumerPublishInfoDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EventConsumerPublishInfoDto(tv, datatypeProvider);}}
  private final static class EventConsumerDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EventConsumerDto(tv, datatypeProvider);}}
  private final static class EndUserReportingVisualizationConfigOptionsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingVisualizationConfigOptions(tv, datatypeProvider);}}
  private final static class EndUserReportingValidationItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingValidationItem(tv, datatypeProvider);}}
  private final static class EndUserReportingColumnNumberFormatSelectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingColumnNumberFormatSelection(tv, datatypeProvider);}}
  private final static class EndUserReportingColumnDisplayInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingColumnDisplayInfo(tv, datatypeProvider);}}
  private final static class EndUserReportingColumnDataWithSemanticBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingColumnDataWithSemantic(tv, datatypeProvider);}}
  private final static class EndUserReportingColumnDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingColumnData(tv, datatypeProvider);}}
  private final static class EndUserReportingCatalogConfigOptionsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingCatalogConfigOptions(tv, datatypeProvider);}}
  private final static class EndUserReportingAlternateTextOptionsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EndUserReportingAlternateTextOptions(tv, datatypeProvider);}}
  private final static class EncryptedTextWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EncryptedTextWidget(tv, datatypeProvider);}}
  private final static class EncryptedTextFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EncryptedTextField(tv, datatypeProvider);}}
  private final static class EncodedDocumentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EncodedDocument(tv, datatypeProvider);}}
  private final static class EmptyLiveViewWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EmptyLiveViewWidget(tv, datatypeProvider);}}
  private final static class EmphasisTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EmphasisText(tv, datatypeProvider);}}
  private final static class EmbeddedSailThemeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EmbeddedSailTheme(tv, datatypeProvider);}}
  private final static class EmbeddedSailStyleBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EmbeddedSailStyle(tv, datatypeProvider);}}
  private final static class EditableGridLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EditableGridLayout(tv, datatypeProvider);}}
  private final static class EditUserCardBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EditUserCard(tv, datatypeProvider);}}
  private final static class EditLinkLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new EditLinkLayout(tv, datatypeProvider);}}
  private final static class DynamicWidthWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DynamicWidthWidget(tv, datatypeProvider);}}
  private final static class DynamicWidthLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DynamicWidthLayout(tv, datatypeProvider);}}
  private final static class DynamicLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DynamicLink(tv, datatypeProvider);}}
  private final static class DtoGroupTypeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DtoGroupType(tv, datatypeProvider);}}
  private final static class DtoGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DtoGroup(tv, datatypeProvider);}}
  private final static class DtoApplicationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DtoApplication(tv, datatypeProvider);}}
  private final static class DropdownWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DropdownWidget(tv, datatypeProvider);}}
  private final static class DropdownFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DropdownField(tv, datatypeProvider);}}
  private final static class DownloadDatatypeXsdBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DownloadDatatypeXsd(tv, datatypeProvider);}}
  private final static class DownloadDataStoreSqlScriptBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DownloadDataStoreSqlScript(tv, datatypeProvider);}}
  private final static class DocumentViewerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DocumentViewerWidget(tv, datatypeProvider);}}
  private final static class DocumentIntegrationParamDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DocumentIntegrationParamDto(tv, datatypeProvider);}}
  private final static class DocumentIntegrationCfgDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DocumentIntegrationCfgDto(tv, datatypeProvider);}}
  private final static class DocumentImageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DocumentImage(tv, datatypeProvider);}}
  private final static class DocumentDownloadLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DocumentDownloadLink(tv, datatypeProvider);}}
  private final static class DividerLineBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DividerLine(tv, datatypeProvider);}}
  private final static class DirectSequenceFindingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DirectSequenceFindingDto(tv, datatypeProvider);}}
  private final static class DirectFollowerGraphDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DirectFollowerGraphDto(tv, datatypeProvider);}}
  private final static class DiffUniformSensitiveNameInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffUniformSensitiveNameInfo(tv, datatypeProvider);}}
  private final static class DiffSortedConnectedEnvironmentResultsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffSortedConnectedEnvironmentResults(tv, datatypeProvider);}}
  private final static class DiffSensitiveNameDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffSensitiveNameData(tv, datatypeProvider);}}
  private final static class DiffSecurityRoleMapEntryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffSecurityRoleMapEntry(tv, datatypeProvider);}}
  private final static class DiffSecurityRoleMapBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffSecurityRoleMap(tv, datatypeProvider);}}
  private final static class DiffProcessVariableDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessVariableDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerYearlyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerYearlyDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerWeeklyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerWeeklyDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerRecurrenceIntervalDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerRecurrenceIntervalDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerRecurrenceDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerRecurrenceDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerMonthlyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerMonthlyDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerIntervalDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerIntervalDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerDelayDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerDelayDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerDataDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeTimerDailyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeTimerDailyDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeSendMessageMappingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeSendMessageMappingDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeSendMessageDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeSendMessageDataDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeSchedulingRecurrenceEndDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeSchedulingRecurrenceEndDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeSchedulingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeSchedulingDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeRuleDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeRuleDataDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeReceiveMessageSetupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeReceiveMessageSetup(tv, datatypeProvider);}}
  private final static class DiffProcessNodeReceiveMessageMappingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeReceiveMessageMappingDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeReceiveMessageDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeReceiveMessageDataDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodePriorityBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodePriority(tv, datatypeProvider);}}
  private final static class DiffProcessNodeOtherDataDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeOtherDataDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeMultipleInstanceDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeMultipleInstanceDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeEventTriggerDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeEventTriggerData(tv, datatypeProvider);}}
  private final static class DiffProcessNodeEventProducerDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeEventProducerDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeEscalationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeEscalationDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeConnectionEndNodeDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeConnectionEndNodeDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeConnectionDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeConnectionDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeConditionDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeConditionDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeAssignmentDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeAssignmentDto(tv, datatypeProvider);}}
  private final static class DiffProcessNodeAssigneeDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessNodeAssigneeDto(tv, datatypeProvider);}}
  private final static class DiffProcessModelEmailAttachmentsFolderResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessModelEmailAttachmentsFolderResult(tv, datatypeProvider);}}
  private final static class DiffProcessModelDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessModelDto(tv, datatypeProvider);}}
  private final static class DiffProcessLaneDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessLaneDto(tv, datatypeProvider);}}
  private final static class DiffProcessFormRuleInputDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessFormRuleInputDto(tv, datatypeProvider);}}
  private final static class DiffProcessFormDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessFormDto(tv, datatypeProvider);}}
  private final static class DiffProcessDeadlineDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessDeadlineDto(tv, datatypeProvider);}}
  private final static class DiffProcessAlertsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffProcessAlertsDto(tv, datatypeProvider);}}
  private final static class DiffIterateAdditionalDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffIterateAdditionalData(tv, datatypeProvider);}}
  private final static class DiffGroupRemoteSummaryDetailsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffGroupRemoteSummaryDetails(tv, datatypeProvider);}}
  private final static class DiffGroupRemoteSummaryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffGroupRemoteSummary(tv, datatypeProvider);}}
  private final static class DiffDisplayNameAndIdBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDisplayNameAndId(tv, datatypeProvider);}}
  private final static class DiffDecisionUnigridRowAnalysisBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDecisionUnigridRowAnalysis(tv, datatypeProvider);}}
  private final static class DiffDecisionUnigridDeletedColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDecisionUnigridDeletedColumn(tv, datatypeProvider);}}
  private final static class DiffDecisionUnigridCellAnalysisBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDecisionUnigridCellAnalysis(tv, datatypeProvider);}}
  private final static class DiffDataStoreEntityDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDataStoreEntityDto(tv, datatypeProvider);}}
  private final static class DiffDataStoreDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffDataStoreDto(tv, datatypeProvider);}}
  private final static class DiffConfigSectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffConfigSection(tv, datatypeProvider);}}
  private final static class DiffConfigIterationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffConfigIteration(tv, datatypeProvider);}}
  private final static class DiffConfigItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffConfigItem(tv, datatypeProvider);}}
  private final static class DiffConfigFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffConfigField(tv, datatypeProvider);}}
  private final static class DiffConfigContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffConfigContainer(tv, datatypeProvider);}}
  private final static class DiffAdditionalPropsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffAdditionalProps(tv, datatypeProvider);}}
  private final static class DiffActivityClassParameterDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffActivityClassParameterDto(tv, datatypeProvider);}}
  private final static class DiffActivityClassOutputExpressionDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffActivityClassOutputExpressionDto(tv, datatypeProvider);}}
  private final static class DiffActivityClassDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DiffActivityClassDto(tv, datatypeProvider);}}
  private final static class DiagnosticBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Diagnostic(tv, datatypeProvider);}}
  private final static class DfiSitePageConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DfiSitePageConfig(tv, datatypeProvider);}}
  private final static class DesignerFacetDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerFacetData(tv, datatypeProvider);}}
  private final static class DesignerDtoUserFilterOptionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoUserFilterOption(tv, datatypeProvider);}}
  private final static class DesignerDtoUserFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoUserFilter(tv, datatypeProvider);}}
  private final static class DesignerDtoRuleFolderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRuleFolder(tv, datatypeProvider);}}
  private final static class DesignerDtoReportBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoReport(tv, datatypeProvider);}}
  private final static class DesignerDtoRelatedActionContextParameterCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRelatedActionContextParameterCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRelatedActionCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRelatedActionCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordTypeSourceBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordTypeSource(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordTypeSearchFieldCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordTypeSearchFieldCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordTypeSearchCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordTypeSearchCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordTypeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordType(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordSourceRefreshScheduleBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordSourceRefreshSchedule(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordSourceFieldMetaDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordSourceFieldMetaData(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordSourceFieldAttributeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordSourceFieldAttribute(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordSourceFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordSourceField(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordSourceCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordSourceCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordRowLevelSecurityCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordRowLevelSecurityCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordReplicaMetadataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordReplicaMetadata(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordRelationshipCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordRelationshipCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRecordListActionCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRecordListActionCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoRdbmsForeignKeyBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRdbmsForeignKey(tv, datatypeProvider);}}
  private final static class DesignerDtoRdbmsCdtFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRdbmsCdtField(tv, datatypeProvider);}}
  private final static class DesignerDtoRdbmsCdtBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoRdbmsCdt(tv, datatypeProvider);}}
  private final static class DesignerDtoProcessReportBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoProcessReport(tv, datatypeProvider);}}
  private final static class DesignerDtoGroupRuleSetExpressionConditionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoGroupRuleSetExpressionCondition(tv, datatypeProvider);}}
  private final static class DesignerDtoGroupRuleSetExpressionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoGroupRuleSetExpression(tv, datatypeProvider);}}
  private final static class DesignerDtoGroupRuleSetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoGroupRuleSet(tv, datatypeProvider);}}
  private final static class DesignerDtoFeedBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoFeed(tv, datatypeProvider);}}
  private final static class DesignerDtoDetailViewHeaderCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoDetailViewHeaderCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoDetailViewCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoDetailViewCfg(tv, datatypeProvider);}}
  private final static class DesignerDtoContentFolderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoContentFolder(tv, datatypeProvider);}}
  private final static class DesignerDtoConstantBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoConstant(tv, datatypeProvider);}}
  private final static class DesignerDtoCollaborationFolderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoCollaborationFolder(tv, datatypeProvider);}}
  private final static class DesignerDtoCollaborationDocumentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignerDtoCollaborationDocument(tv, datatypeProvider);}}
  private final static class DesignViewSuggestionCategoryBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewSuggestionCategory(tv, datatypeProvider);}}
  private final static class DesignViewRuleMetadataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewRuleMetadata(tv, datatypeProvider);}}
  private final static class DesignViewNavLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewNavLink(tv, datatypeProvider);}}
  private final static class DesignViewInputMetadataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewInputMetadata(tv, datatypeProvider);}}
  private final static class DesignViewInlineConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewInlineConfiguration(tv, datatypeProvider);}}
  private final static class DesignViewEnumRadioButtonConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewEnumRadioButtonConfiguration(tv, datatypeProvider);}}
  private final static class DesignViewEnumDropdownConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewEnumDropdownConfiguration(tv, datatypeProvider);}}
  private final static class DesignViewEnumCardConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewEnumCardConfiguration(tv, datatypeProvider);}}
  private final static class DesignViewEntryContainerNavLinkWrapperBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewEntryContainerNavLinkWrapper(tv, datatypeProvider);}}
  private final static class DesignViewEntryContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewEntryContainer(tv, datatypeProvider);}}
  private final static class DesignViewColorConfigurationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewColorConfiguration(tv, datatypeProvider);}}
  private final static class DesignViewAccordionLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignViewAccordionLayout(tv, datatypeProvider);}}
  private final static class DesignProcessBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignProcess(tv, datatypeProvider);}}
  private final static class DesignPaneLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignPaneLayout(tv, datatypeProvider);}}
  private final static class DesignObjectLockDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignObjectLockDto(tv, datatypeProvider);}}
  private final static class DesignObjectLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignObjectLink(tv, datatypeProvider);}}
  private final static class DesignObjectBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignObject(tv, datatypeProvider);}}
  private final static class DesignGuidanceExpressionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignGuidanceExpression(tv, datatypeProvider);}}
  private final static class DesignGuidanceDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignGuidanceDto(tv, datatypeProvider);}}
  private final static class DesignCreationLinkWithFolderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DesignCreationLinkWithFolder(tv, datatypeProvider);}}
  private final static class DeploymentUserBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentUser(tv, datatypeProvider);}}
  private final static class DeploymentPortalDetailsViewDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentPortalDetailsViewDto(tv, datatypeProvider);}}
  private final static class DeploymentPluginDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentPluginDto(tv, datatypeProvider);}}
  private final static class DeploymentPackageDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentPackageDto(tv, datatypeProvider);}}
  private final static class DeploymentHistoryViewDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentHistoryViewDto(tv, datatypeProvider);}}
  private final static class DeploymentHistoryFiltersBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentHistoryFilters(tv, datatypeProvider);}}
  private final static class DeploymentExportDetailsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentExportDetailsDto(tv, datatypeProvider);}}
  private final static class DeploymentDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentDto(tv, datatypeProvider);}}
  private final static class DeploymentConnectedEnvironmentDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentConnectedEnvironmentDto(tv, datatypeProvider);}}
  private final static class DeploymentAuditInfoDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentAuditInfoDto(tv, datatypeProvider);}}
  private final static class DeploymentApplicationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DeploymentApplication(tv, datatypeProvider);}}
  private final static class DecisionRuleOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionRuleOutput(tv, datatypeProvider);}}
  private final static class DecisionRuleInputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionRuleInput(tv, datatypeProvider);}}
  private final static class DecisionRuleBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionRule(tv, datatypeProvider);}}
  private final static class DecisionOutputRestrictionLookupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionOutputRestrictionLookup(tv, datatypeProvider);}}
  private final static class DecisionOutputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionOutput(tv, datatypeProvider);}}
  private final static class DecisionOperatorBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionOperator(tv, datatypeProvider);}}
  private final static class DecisionInputRestrictionLookupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionInputRestrictionLookup(tv, datatypeProvider);}}
  private final static class DecisionInputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionInput(tv, datatypeProvider);}}
  private final static class DecisionExecutionInputBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionExecutionInput(tv, datatypeProvider);}}
  private final static class DecisionDesignerAppLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionDesignerAppLayout(tv, datatypeProvider);}}
  private final static class DecisionDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DecisionDefinition(tv, datatypeProvider);}}
  private final static class DateTimePickerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateTimePickerWidget(tv, datatypeProvider);}}
  private final static class DateTimePickerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateTimePickerField(tv, datatypeProvider);}}
  private final static class DateTimeFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateTimeField(tv, datatypeProvider);}}
  private final static class DateRangeWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateRangeWidget(tv, datatypeProvider);}}
  private final static class DateRangeFacetDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateRangeFacetData(tv, datatypeProvider);}}
  private final static class DatePickerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DatePickerWidget(tv, datatypeProvider);}}
  private final static class DatePickerFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DatePickerField(tv, datatypeProvider);}}
  private final static class DateFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DateField(tv, datatypeProvider);}}
  private final static class DatatypeXsdSchemaBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DatatypeXsdSchema(tv, datatypeProvider);}}
  private final static class DatatypeXsdElementBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DatatypeXsdElement(tv, datatypeProvider);}}
  private final static class DatatypeFieldPropertiesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DatatypeFieldProperties(tv, datatypeProvider);}}
  private final static class DataStoreValidationInfoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataStoreValidationInfo(tv, datatypeProvider);}}
  private final static class DataStorePreSaveValidationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataStorePreSaveValidation(tv, datatypeProvider);}}
  private final static class DataStorePostSaveValidationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataStorePostSaveValidation(tv, datatypeProvider);}}
  private final static class DataStoreEntityDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataStoreEntityDto(tv, datatypeProvider);}}
  private final static class DataStoreDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataStoreDto(tv, datatypeProvider);}}
  private final static class DataSourceDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataSourceDto(tv, datatypeProvider);}}
  private final static class DataPaletteButtonLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataPaletteButtonLayout(tv, datatypeProvider);}}
  private final static class DataPaletteButtonBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataPaletteButton(tv, datatypeProvider);}}
  private final static class DataFabricInsightsHomeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataFabricInsightsHome(tv, datatypeProvider);}}
  private final static class DataFabricChatContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DataFabricChatContainer(tv, datatypeProvider);}}
  private final static class DKIMConfigurationDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new DKIMConfigurationData(tv, datatypeProvider);}}
  private final static class CustomTypefaceLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CustomTypefaceLayout(tv, datatypeProvider);}}
  private final static class CustomLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CustomLink(tv, datatypeProvider);}}
  private final static class CustomBrandingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CustomBranding(tv, datatypeProvider);}}
  private final static class CopyToClipboardLinkBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopyToClipboardLink(tv, datatypeProvider);}}
  private final static class CopilotStreamedMessageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotStreamedMessage(tv, datatypeProvider);}}
  private final static class CopilotMessageLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotMessageLayout(tv, datatypeProvider);}}
  private final static class CopilotMessageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotMessage(tv, datatypeProvider);}}
  private final static class CopilotLoadingWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotLoadingWidget(tv, datatypeProvider);}}
  private final static class CopilotInterfaceTemplateBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotInterfaceTemplate(tv, datatypeProvider);}}
  private final static class CopilotChoiceLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotChoiceLayout(tv, datatypeProvider);}}
  private final static class CopilotChatMessageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CopilotChatMessage(tv, datatypeProvider);}}
  private final static class ControlPanelWithChildrenDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelWithChildrenDto(tv, datatypeProvider);}}
  private final static class ControlPanelTierItemSettingsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelTierItemSettings(tv, datatypeProvider);}}
  private final static class ControlPanelTierItemDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelTierItemDto(tv, datatypeProvider);}}
  private final static class ControlPanelTierBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelTier(tv, datatypeProvider);}}
  private final static class ControlPanelSettingsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelSettings(tv, datatypeProvider);}}
  private final static class ControlPanelReferenceableRecordTypeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelReferenceableRecordType(tv, datatypeProvider);}}
  private final static class ControlPanelPrimaryRecordCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelPrimaryRecordCfg(tv, datatypeProvider);}}
  private final static class ControlPanelObjectStorageCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelObjectStorageCfg(tv, datatypeProvider);}}
  private final static class ControlPanelInterfaceTypeBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelInterfaceType(tv, datatypeProvider);}}
  private final static class ControlPanelInterfaceCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelInterfaceCfg(tv, datatypeProvider);}}
  private final static class ControlPanelInterfaceBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelInterface(tv, datatypeProvider);}}
  private final static class ControlPanelHierarchyCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelHierarchyCfg(tv, datatypeProvider);}}
  private final static class ControlPanelDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelDto(tv, datatypeProvider);}}
  private final static class ControlPanelCustomPageBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelCustomPage(tv, datatypeProvider);}}
  private final static class ControlPanelBrandingCfgBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ControlPanelBrandingCfg(tv, datatypeProvider);}}
  private final static class ContentLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ContentLayout(tv, datatypeProvider);}}
  private final static class ConnectedSystemDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConnectedSystemDefinition(tv, datatypeProvider);}}
  private final static class ConnectedEnvironmentRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConnectedEnvironmentRequestDto(tv, datatypeProvider);}}
  private final static class ConnectedEnvironmentDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConnectedEnvironmentDto(tv, datatypeProvider);}}
  private final static class ConformanceResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConformanceResultDto(tv, datatypeProvider);}}
  private final static class ConformanceBinnedResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConformanceBinnedResultDto(tv, datatypeProvider);}}
  private final static class ConformanceActivityResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConformanceActivityResultDto(tv, datatypeProvider);}}
  private final static class ConfigurationPropertyTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationPropertyText(tv, datatypeProvider);}}
  private final static class ConfigurationPropertySelectableTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationPropertySelectableText(tv, datatypeProvider);}}
  private final static class ConfigurationPropertyImageDocumentBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationPropertyImageDocument(tv, datatypeProvider);}}
  private final static class ConfigurationPropertyBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationProperty(tv, datatypeProvider);}}
  private final static class ConfigurationPanelLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationPanelLayout(tv, datatypeProvider);}}
  private final static class ConfigurationPanelHeaderBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationPanelHeader(tv, datatypeProvider);}}
  private final static class ConfigurationMappingBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ConfigurationMapping(tv, datatypeProvider);}}
  private final static class ComposerErdWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComposerErdWidget(tv, datatypeProvider);}}
  private final static class ComponentUserFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComponentUserFilter(tv, datatypeProvider);}}
  private final static class ComponentSelectionManagerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComponentSelectionManager(tv, datatypeProvider);}}
  private final static class ComponentPaletteWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComponentPaletteWidget(tv, datatypeProvider);}}
  private final static class ComponentPalettePreviewCardBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComponentPalettePreviewCard(tv, datatypeProvider);}}
  private final static class ComponentPaletteButtonBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComponentPaletteButton(tv, datatypeProvider);}}
  private final static class ComplexSvgIconBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComplexSvgIcon(tv, datatypeProvider);}}
  private final static class ComboChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComboChartSeries(tv, datatypeProvider);}}
  private final static class ComboChartMeasureBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComboChartMeasure(tv, datatypeProvider);}}
  private final static class ComboChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComboChartConfig(tv, datatypeProvider);}}
  private final static class ComboChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ComboChart(tv, datatypeProvider);}}
  private final static class ColumnOverlayBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnOverlay(tv, datatypeProvider);}}
  private final static class ColumnLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnLayout(tv, datatypeProvider);}}
  private final static class ColumnChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnChartSeries(tv, datatypeProvider);}}
  private final static class ColumnChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnChartConfig(tv, datatypeProvider);}}
  private final static class ColumnChart2Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnChart2(tv, datatypeProvider);}}
  private final static class ColumnChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnChart(tv, datatypeProvider);}}
  private final static class ColumnArrayLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnArrayLayout(tv, datatypeProvider);}}
  private final static class ColumnAliasBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColumnAlias(tv, datatypeProvider);}}
  private final static class ColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Column(tv, datatypeProvider);}}
  private final static class ColorTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColorText(tv, datatypeProvider);}}
  private final static class ColorPickerWithTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColorPickerWithText(tv, datatypeProvider);}}
  private final static class ColorPickerWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ColorPickerWidget(tv, datatypeProvider);}}
  private final static class CollaborationStyledTextEditorWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CollaborationStyledTextEditorWidget(tv, datatypeProvider);}}
  private final static class CollaborationRichTextEditorWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CollaborationRichTextEditorWidget(tv, datatypeProvider);}}
  private final static class CollabCommentDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CollabCommentDto(tv, datatypeProvider);}}
  private final static class CodelessDataModelingSuggestedFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CodelessDataModelingSuggestedField(tv, datatypeProvider);}}
  private final static class CodelessDataModelingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CodelessDataModelingDto(tv, datatypeProvider);}}
  private final static class CodelessDataModelingColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CodelessDataModelingColumn(tv, datatypeProvider);}}
  private final static class CodeTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CodeText(tv, datatypeProvider);}}
  private final static class CodeMirrorDiffWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CodeMirrorDiffWidget(tv, datatypeProvider);}}
  private final static class ClassificationResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ClassificationResult(tv, datatypeProvider);}}
  private final static class CheckboxGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CheckboxGroup(tv, datatypeProvider);}}
  private final static class CheckboxFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CheckboxField(tv, datatypeProvider);}}
  private final static class ChatFieldTitleBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ChatFieldTitle(tv, datatypeProvider);}}
  private final static class ChatFieldMessagesContainerBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ChatFieldMessagesContainer(tv, datatypeProvider);}}
  private final static class ChartColorSchemeCustomBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ChartColorSchemeCustom(tv, datatypeProvider);}}
  private final static class CertifiedSAILExtensionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CertifiedSAILExtension(tv, datatypeProvider);}}
  private final static class CategoricalAttributeFindingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CategoricalAttributeFindingDto(tv, datatypeProvider);}}
  private final static class CarouselLayoutItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CarouselLayoutItem(tv, datatypeProvider);}}
  private final static class CarouselLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CarouselLayout(tv, datatypeProvider);}}
  private final static class CardLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CardLayout(tv, datatypeProvider);}}
  private final static class CardGroupTemplateBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CardGroupTemplate(tv, datatypeProvider);}}
  private final static class CardGroupLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CardGroupLayout(tv, datatypeProvider);}}
  private final static class CardGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new CardGroup(tv, datatypeProvider);}}
  private final static class ButtonWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ButtonWidget(tv, datatypeProvider);}}
  private final static class ButtonLayout2Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ButtonLayout2(tv, datatypeProvider);}}
  private final static class ButtonLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ButtonLayout(tv, datatypeProvider);}}
  private final static class ButtonGroupBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ButtonGroup(tv, datatypeProvider);}}
  private final static class BubbleChartSeriesDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BubbleChartSeriesData(tv, datatypeProvider);}}
  private final static class BubbleChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BubbleChartSeries(tv, datatypeProvider);}}
  private final static class BubbleChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BubbleChart(tv, datatypeProvider);}}
  private final static class BreadcrumbsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Breadcrumbs(tv, datatypeProvider);}}
  private final static class BreadcrumbLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BreadcrumbLayout(tv, datatypeProvider);}}
  private final static class BrandingPreviewLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BrandingPreviewLayout(tv, datatypeProvider);}}
  private final static class BoxLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BoxLayout(tv, datatypeProvider);}}
  private final static class BooleanFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BooleanField(tv, datatypeProvider);}}
  private final static class BillboardLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BillboardLayout(tv, datatypeProvider);}}
  private final static class BarcodeWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarcodeWidget(tv, datatypeProvider);}}
  private final static class BarcodeFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarcodeField(tv, datatypeProvider);}}
  private final static class BarcodeDataBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarcodeData(tv, datatypeProvider);}}
  private final static class BarOverlayBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarOverlay(tv, datatypeProvider);}}
  private final static class BarChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarChartSeries(tv, datatypeProvider);}}
  private final static class BarChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarChartConfig(tv, datatypeProvider);}}
  private final static class BarChart2Builder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarChart2(tv, datatypeProvider);}}
  private final static class BarChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new BarChart(tv, datatypeProvider);}}
  private final static class AttributeSearchValueResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AttributeSearchValueResultDto(tv, datatypeProvider);}}
  private final static class AttributeSearchResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AttributeSearchResultDto(tv, datatypeProvider);}}
  private final static class AttributeSearchRequestDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AttributeSearchRequestDto(tv, datatypeProvider);}}
  private final static class AttributeSearchPrincipalValueDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AttributeSearchPrincipalValueDto(tv, datatypeProvider);}}
  private final static class AttributeSearchCategoryResultDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AttributeSearchCategoryResultDto(tv, datatypeProvider);}}
  private final static class AreaChartSeriesBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AreaChartSeries(tv, datatypeProvider);}}
  private final static class AreaChartConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AreaChartConfig(tv, datatypeProvider);}}
  private final static class AreaChartBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AreaChart(tv, datatypeProvider);}}
  private final static class ApplicationTestResultInternalBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationTestResultInternal(tv, datatypeProvider);}}
  private final static class ApplicationTestResultBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationTestResult(tv, datatypeProvider);}}
  private final static class ApplicationPatchBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationPatch(tv, datatypeProvider);}}
  private final static class ApplicationNavigationSectionItemBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationNavigationSectionItem(tv, datatypeProvider);}}
  private final static class ApplicationNavigationSectionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationNavigationSection(tv, datatypeProvider);}}
  private final static class ApplicationNavigationLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationNavigationLayout(tv, datatypeProvider);}}
  private final static class ApplicationHeaderLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationHeaderLayout(tv, datatypeProvider);}}
  private final static class ApplicationDocumentationDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApplicationDocumentationDto(tv, datatypeProvider);}}
  private final static class ApiKeyDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ApiKeyDto(tv, datatypeProvider);}}
  private final static class AnyLinkFieldBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AnyLinkField(tv, datatypeProvider);}}
  private final static class AnalystCustomFieldDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AnalystCustomFieldDto(tv, datatypeProvider);}}
  private final static class AggregationFilterBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AggregationFilter(tv, datatypeProvider);}}
  private final static class AggregationFieldsBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AggregationFields(tv, datatypeProvider);}}
  private final static class AggregationColumnBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AggregationColumn(tv, datatypeProvider);}}
  private final static class AggregationBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new Aggregation(tv, datatypeProvider);}}
  private final static class AgexMessageDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgexMessageDto(tv, datatypeProvider);}}
  private final static class AgentVariableConfigBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentVariableConfig(tv, datatypeProvider);}}
  private final static class AgentToolBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentTool(tv, datatypeProvider);}}
  private final static class AgentTestCaseVariableBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentTestCaseVariable(tv, datatypeProvider);}}
  private final static class AgentTestCaseBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentTestCase(tv, datatypeProvider);}}
  private final static class AgentRunVariableDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentRunVariableDto(tv, datatypeProvider);}}
  private final static class AgentRunStepFieldDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentRunStepFieldDto(tv, datatypeProvider);}}
  private final static class AgentRunStepDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentRunStepDto(tv, datatypeProvider);}}
  private final static class AgentRunDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentRunDto(tv, datatypeProvider);}}
  private final static class AgentProcessErrorDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentProcessErrorDto(tv, datatypeProvider);}}
  private final static class AgentEventTreeCdtBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentEventTreeCdt(tv, datatypeProvider);}}
  private final static class AgentEventCdtBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentEventCdt(tv, datatypeProvider);}}
  private final static class AgentDesignDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentDesignDefinition(tv, datatypeProvider);}}
  private final static class AgentDefinitionBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AgentDefinition(tv, datatypeProvider);}}
  private final static class AdminConsoleLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AdminConsoleLayout(tv, datatypeProvider);}}
  private final static class AdminConsoleIdentifierBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AdminConsoleIdentifier(tv, datatypeProvider);}}
  private final static class ActivityPerformanceStatisticsDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ActivityPerformanceStatisticsDto(tv, datatypeProvider);}}
  private final static class ActivityFindingDtoBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ActivityFindingDto(tv, datatypeProvider);}}
  private final static class ActionToolbarLayoutBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ActionToolbarLayout(tv, datatypeProvider);}}
  private final static class ActionToolbarButtonWidgetBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new ActionToolbarButtonWidget(tv, datatypeProvider);}}
  private final static class AccentTextBuilder  implements CdtBuilder {@Override public AbstractCdt buildCdt(IsTypedValue tv, ExtendedDataTypeProvider datatypeProvider) {return new AccentText(tv, datatypeProvider);}}
}
