/*
 * Collects the XML qualified name of the DesignerDtoRecordType type together with string keys for
 * its properties, listed in alphabetical order of constant name. Every key is the constant name in
 * lower camel case, so IS_VISIBLE_IN_DATA_FABRIC maps to isVisibleInDataFabric. Keys such as ID,
 * UUID and NAME carry the same strings as keys in sibling holders, so a key names a property of
 * this type only when paired with this class's QNAME. Java copies compile-time String constants
 * like these into the classes that use them, so those classes must be recompiled after a value
 * changes.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordTypeConstants {

  /**
   * Private and empty so no instance can exist; callers reach the members statically.
   */
  private DesignerDtoRecordTypeConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "DesignerDtoRecordType";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * DesignerDtoRecordType.ALL_RECORD_RELATIONSHIP_CFG
   */
  public static final String ALL_RECORD_RELATIONSHIP_CFG = "allRecordRelationshipCfg";
  /**
   * DesignerDtoRecordType.DATA_SRC_EXPR
   */
  public static final String DATA_SRC_EXPR = "dataSrcExpr";
  /**
   * DesignerDtoRecordType.DEFAULT_FILTER
   */
  public static final String DEFAULT_FILTER = "defaultFilter";
  /**
   * DesignerDtoRecordType.DEFAULT_FILTERS_EXPR
   */
  public static final String DEFAULT_FILTERS_EXPR = "defaultFiltersExpr";
  /**
   * DesignerDtoRecordType.DEFAULT_SORT_INFO
   */
  public static final String DEFAULT_SORT_INFO = "defaultSortInfo";
  /**
   * DesignerDtoRecordType.DESCRIPTION
   */
  public static final String DESCRIPTION = "description";
  /**
   * DesignerDtoRecordType.DETAIL_VIEW_CFG
   */
  public static final String DETAIL_VIEW_CFG = "detailViewCfg";
  /**
   * Key for documentIntegrationCfgs; the string, not the Java name, is the property addressed, so
   * the two are edited together to keep the camel-case pairing.
   */
  public static final String DOCUMENT_INTEGRATION_CFGS = "documentIntegrationCfgs";
  /**
   * DesignerDtoRecordType.ENABLED_FEATURES
   */
  public static final String ENABLED_FEATURES = "enabledFeatures";
  /**
   * DesignerDtoRecordType.EVALUATED_DEFAULT_FILTERS
   */
  public static final String EVALUATED_DEFAULT_FILTERS = "evaluatedDefaultFilters";
  /**
   * DesignerDtoRecordType.FACETS
   */
  public static final String FACETS = "facets";
  /**
   * DesignerDtoRecordType.FACETS_LIST_EXPR
   */
  public static final String FACETS_LIST_EXPR = "facetsListExpr";
  /**
   * DesignerDtoRecordType.HIDE_NEWS_VIEW
   */
  public static final String HIDE_NEWS_VIEW = "hideNewsView";
  /**
   * DesignerDtoRecordType.HIDE_RELATED_ACTIONS_VIEW
   */
  public static final String HIDE_RELATED_ACTIONS_VIEW = "hideRelatedActionsView";
  /**
   * DesignerDtoRecordType.ICON_COLOR
   */
  public static final String ICON_COLOR = "iconColor";
  /**
   * DesignerDtoRecordType.ICON_COLOR_SOURCE
   */
  public static final String ICON_COLOR_SOURCE = "iconColorSource";
  /**
   * DesignerDtoRecordType.ICON_ID
   */
  public static final String ICON_ID = "iconId";
  /**
   * DesignerDtoRecordType.ICON_ID_SOURCE
   */
  public static final String ICON_ID_SOURCE = "iconIdSource";
  /**
   * DesignerDtoRecordType.ID
   */
  public static final String ID = "id";
  /**
   * DesignerDtoRecordType.IS_EXPORTABLE
   */
  public static final String IS_EXPORTABLE = "isExportable";
  /**
   * DesignerDtoRecordType.IS_REPLICA_ENABLED
   */
  public static final String IS_REPLICA_ENABLED = "isReplicaEnabled";
  /**
   * DesignerDtoRecordType.IS_REPLICA_VALID
   */
  public static final String IS_REPLICA_VALID = "isReplicaValid";
  /**
   * DesignerDtoRecordType.IS_SCHEDULED_INDEXING_ENABLED
   */
  public static final String IS_SCHEDULED_INDEXING_ENABLED = "isScheduledIndexingEnabled";
  /**
   * DesignerDtoRecordType.IS_SYSTEM
   */
  public static final String IS_SYSTEM = "isSystem";
  /**
   * DesignerDtoRecordType.IS_VISIBLE_IN_DATA_FABRIC
   */
  public static final String IS_VISIBLE_IN_DATA_FABRIC = "isVisibleInDataFabric";
  /**
   * DesignerDtoRecordType.IS_VISIBLE_IN_RECORD_TYPE_LIST
   */
  public static final String IS_VISIBLE_IN_RECORD_TYPE_LIST = "isVisibleInRecordTypeList";
  /**
   * DesignerDtoRecordType.LAYOUT_CONFIG
   */
  public static final String LAYOUT_CONFIG = "layoutConfig";
  /**
   * DesignerDtoRecordType.LIST_AUTO_REFRESH_INTERVAL
   */
  public static final String LIST_AUTO_REFRESH_INTERVAL = "listAutoRefreshInterval";
  /**
   * DesignerDtoRecordType.LIST_VIEW_SRC_EXPR
   */
  public static final String LIST_VIEW_SRC_EXPR = "listViewSrcExpr";
  /**
   * DesignerDtoRecordType.LIST_VIEW_SRC_EXPR_IS_EVALUABLE
   */
  public static final String LIST_VIEW_SRC_EXPR_IS_EVALUABLE = "listViewSrcExprIsEvaluable";
  /**
   * DesignerDtoRecordType.LIST_VIEW_TEMPLATE_EXPR
   */
  public static final String LIST_VIEW_TEMPLATE_EXPR = "listViewTemplateExpr";
  /**
   * DesignerDtoRecordType.NAME
   */
  public static final String NAME = "name";
  /**
   * DesignerDtoRecordType.OPAQUE_ID
   */
  public static final String OPAQUE_ID = "opaqueId";
  /**
   * DesignerDtoRecordType.OTHER_EXPRS_ARE_EVALUABLE
   */
  public static final String OTHER_EXPRS_ARE_EVALUABLE = "otherExprsAreEvaluable";
  /**
   * DesignerDtoRecordType.PLURAL_NAME
   */
  public static final String PLURAL_NAME = "pluralName";
  /**
   * DesignerDtoRecordType.RECORD_ACTION_LAUNCH_TYPE
   */
  public static final String RECORD_ACTION_LAUNCH_TYPE = "recordActionLaunchType";
  /**
   * Key for recordDocumentCfg, the first of six RECORD_*_CFG keys that keep alphabetical order
   * between RECORD_ACTION_LAUNCH_TYPE and RECORD_VIEW_SRC_EXPR.
   */
  public static final String RECORD_DOCUMENT_CFG = "recordDocumentCfg";
  /**
   * Key for recordEventsCfg, placed after RECORD_DOCUMENT_CFG in the alphabetical run.
   */
  public static final String RECORD_EVENTS_CFG = "recordEventsCfg";
  /**
   * Key for recordListActionCfg, a different property from relatedActionCfg under
   * RELATED_ACTION_CFG further down.
   */
  public static final String RECORD_LIST_ACTION_CFG = "recordListActionCfg";
  /**
   * Key for recordRelationshipCfg; it names a separate property from allRecordRelationshipCfg
   * under ALL_RECORD_RELATIONSHIP_CFG, so the two keys must not be swapped.
   */
  public static final String RECORD_RELATIONSHIP_CFG = "recordRelationshipCfg";
  /**
   * Key for recordRowLevelSecurityCfg; each underscore-separated word after the first becomes a
   * capitalized word in the value, so ROW_LEVEL_SECURITY becomes RowLevelSecurity.
   */
  public static final String RECORD_ROW_LEVEL_SECURITY_CFG = "recordRowLevelSecurityCfg";
  /**
   * Key for recordTypeSearchCfg; it sorts before RECORD_VIEW_SRC_EXPR because TYPE precedes VIEW.
   */
  public static final String RECORD_TYPE_SEARCH_CFG = "recordTypeSearchCfg";
  /**
   * DesignerDtoRecordType.RECORD_VIEW_SRC_EXPR
   */
  public static final String RECORD_VIEW_SRC_EXPR = "recordViewSrcExpr";
  /**
   * Key for relatedActionCfg; it sorts after RECORD_VIEW_SRC_EXPR because RELATED follows RECORD
   * letter by letter.
   */
  public static final String RELATED_ACTION_CFG = "relatedActionCfg";
  /**
   * DesignerDtoRecordType.SHOW_SEARCH_BOX
   */
  public static final String SHOW_SEARCH_BOX = "showSearchBox";
  /**
   * DesignerDtoRecordType.SKIP_FAILED_SMART_SERVICES_SYNC
   */
  public static final String SKIP_FAILED_SMART_SERVICES_SYNC = "skipFailedSmartServicesSync";
  /**
   * DesignerDtoRecordType.SMART_SEARCH_ACCEPTABLE_FAILURE_RATE
   */
  public static final String SMART_SEARCH_ACCEPTABLE_FAILURE_RATE = "smartSearchAcceptableFailureRate";
  /**
   * DesignerDtoRecordType.SOURCE
   */
  public static final String SOURCE = "source";
  /**
   * DesignerDtoRecordType.SOURCE_CFG
   */
  public static final String SOURCE_CFG = "sourceCfg";
  /**
   * DesignerDtoRecordType.TITLE_EXPR
   */
  public static final String TITLE_EXPR = "titleExpr";
  /**
   * DesignerDtoRecordType.URL_STUB
   */
  public static final String URL_STUB = "urlStub";
  /**
   * Key for userFilter, a property separate from defaultFilter under DEFAULT_FILTER; it sits
   * alphabetically between URL_STUB and USES_RECOVERY_SYNC.
   */
  public static final String USER_FILTER = "userFilter";
  /**
   * DesignerDtoRecordType.USES_RECOVERY_SYNC
   */
  public static final String USES_RECOVERY_SYNC = "usesRecoverySync";
  /**
   * DesignerDtoRecordType.USES_ROLLING_SYNC_LIMIT
   */
  public static final String USES_ROLLING_SYNC_LIMIT = "usesRollingSyncLimit";
  /**
   * DesignerDtoRecordType.UUID
   */
  public static final String UUID = "uuid";
  /**
   * DesignerDtoRecordType.VERSION_UUID
   */
  public static final String VERSION_UUID = "versionUuid";
}
