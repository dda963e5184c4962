/*
 * Holds the XML qualified name of EndUserReportingVisualizationConfigOptions and the string keys
 * for its many properties, kept in alphabetical order of constant name. Each value is its constant
 * name in lower camel case, so SHOULD_HIDE_PREVIEW_TOOLBAR maps to shouldHidePreviewToolbar;
 * abbreviations follow the same rule, as FILTER_NON_SSA_RECORDS gives filterNonSsaRecords. The
 * keys are plain String constants with no tie to value types, so nothing here checks what a
 * property holds. Java copies such constants into the classes that use them, so an edited value
 * reaches those classes only once they are recompiled, while QNAME is built at class
 * initialization.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class EndUserReportingVisualizationConfigOptionsConstants {

  /**
   * Private and empty so the class, a holder of static constants, is never instantiated.
   */
  private EndUserReportingVisualizationConfigOptionsConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EndUserReportingVisualizationConfigOptions";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * EndUserReportingVisualizationConfigOptions.ADDITIONAL_FIELD_PROPERTY_QUERY_INFO_MAP
   */
  public static final String ADDITIONAL_FIELD_PROPERTY_QUERY_INFO_MAP = "additionalFieldPropertyQueryInfoMap";
  /**
   * EndUserReportingVisualizationConfigOptions.ALLOW_EDIT_FIELD_PROPERTIES
   */
  public static final String ALLOW_EDIT_FIELD_PROPERTIES = "allowEditFieldProperties";
  /**
   * EndUserReportingVisualizationConfigOptions.ALTERNATE_FIELDS_SELECTION_HEADER
   */
  public static final String ALTERNATE_FIELDS_SELECTION_HEADER = "alternateFieldsSelectionHeader";
  /**
   * EndUserReportingVisualizationConfigOptions.ALTERNATE_FIELDS_SELECTION_SUBHEADER
   */
  public static final String ALTERNATE_FIELDS_SELECTION_SUBHEADER = "alternateFieldsSelectionSubheader";
  /**
   * EndUserReportingVisualizationConfigOptions.COLUMN_DISPLAY_INFO
   */
  public static final String COLUMN_DISPLAY_INFO = "columnDisplayInfo";
  /**
   * EndUserReportingVisualizationConfigOptions.DARK_MODE_PRIMARY_BACKGROUND_COLOR
   */
  public static final String DARK_MODE_PRIMARY_BACKGROUND_COLOR = "darkModePrimaryBackgroundColor";
  /**
   * EndUserReportingVisualizationConfigOptions.DARK_MODE_SECONDARY_BACKGROUND_COLOR
   */
  public static final String DARK_MODE_SECONDARY_BACKGROUND_COLOR = "darkModeSecondaryBackgroundColor";
  /**
   * EndUserReportingVisualizationConfigOptions.DARK_MODE_TERTIARY_BACKGROUND_COLOR
   */
  public static final String DARK_MODE_TERTIARY_BACKGROUND_COLOR = "darkModeTertiaryBackgroundColor";
  /**
   * EndUserReportingVisualizationConfigOptions.DISABLE_DRAG_AND_DROP
   */
  public static final String DISABLE_DRAG_AND_DROP = "disableDragAndDrop";
  /**
   * EndUserReportingVisualizationConfigOptions.ENABLE_FIELD_DESCRIPTION_EDITING
   */
  public static final String ENABLE_FIELD_DESCRIPTION_EDITING = "enableFieldDescriptionEditing";
  /**
   * EndUserReportingVisualizationConfigOptions.ENABLE_FILTER_ON_ANALYST_CUSTOM_FIELDS
   */
  public static final String ENABLE_FILTER_ON_ANALYST_CUSTOM_FIELDS = "enableFilterOnAnalystCustomFields";
  /**
   * EndUserReportingVisualizationConfigOptions.FIELD_SELECTION_FILTER_FN
   */
  public static final String FIELD_SELECTION_FILTER_FN = "fieldSelectionFilterFn";
  /**
   * EndUserReportingVisualizationConfigOptions.FIELD_SELECTION_FILTER_PASSBACK
   */
  public static final String FIELD_SELECTION_FILTER_PASSBACK = "fieldSelectionFilterPassback";
  /**
   * EndUserReportingVisualizationConfigOptions.FILTER_NON_SSA_RECORDS
   */
  public static final String FILTER_NON_SSA_RECORDS = "filterNonSsaRecords";
  /**
   * EndUserReportingVisualizationConfigOptions.IS_DARK_MODE
   */
  public static final String IS_DARK_MODE = "isDarkMode";
  /**
   * Key for isOneToManyFieldSelectable. It sits between IS_DARK_MODE and IS_RESIZABLE in the
   * alphabetical order, and it is a separate key from shouldFilterOneToManyRelationships under
   * SHOULD_FILTER_ONE_TO_MANY_RELATIONSHIPS, so the two name different properties.
   */
  public static final String IS_ONE_TO_MANY_FIELD_SELECTABLE = "isOneToManyFieldSelectable";
  /**
   * EndUserReportingVisualizationConfigOptions.IS_RESIZABLE
   */
  public static final String IS_RESIZABLE = "isResizable";
  /**
   * EndUserReportingVisualizationConfigOptions.LOAD_GRID_DATA_ASYNC
   */
  public static final String LOAD_GRID_DATA_ASYNC = "loadGridDataAsync";
  /**
   * EndUserReportingVisualizationConfigOptions.MAP_ATTRIBUTES_DIALOG_INSTRUCTIONS_TEXT
   */
  public static final String MAP_ATTRIBUTES_DIALOG_INSTRUCTIONS_TEXT = "mapAttributesDialogInstructionsText";
  /**
   * EndUserReportingVisualizationConfigOptions.MAX_RELATIONSHIP_DEPTH
   */
  public static final String MAX_RELATIONSHIP_DEPTH = "maxRelationshipDepth";
  /**
   * EndUserReportingVisualizationConfigOptions.QUERY_TIMEOUT_OR_MEMORY_ERROR_ALTERNATE_TEXT
   */
  public static final String QUERY_TIMEOUT_OR_MEMORY_ERROR_ALTERNATE_TEXT = "queryTimeoutOrMemoryErrorAlternateText";
  /**
   * Key for recordFieldReferencesToDisable, formed from the constant name word by word: RECORD,
   * FIELD, REFERENCES, TO and DISABLE become record, Field, References, To and Disable. It follows
   * QUERY_TIMEOUT_OR_MEMORY_ERROR_ALTERNATE_TEXT because R sorts after Q.
   */
  public static final String RECORD_FIELD_REFERENCES_TO_DISABLE = "recordFieldReferencesToDisable";
  /**
   * Key for relationshipUuidsToExclude; UUIDS becomes Uuids under the camel-case rule. The key
   * sorts after RECORD_FIELD_REFERENCES_TO_DISABLE because RELATIONSHIP follows RECORD letter by
   * letter, and before REQUIRE_UNIQUE_NAMES_FOR_SELECTED_FIELDS because L precedes Q.
   */
  public static final String RELATIONSHIP_UUIDS_TO_EXCLUDE = "relationshipUuidsToExclude";
  /**
   * EndUserReportingVisualizationConfigOptions.REQUIRE_UNIQUE_NAMES_FOR_SELECTED_FIELDS
   */
  public static final String REQUIRE_UNIQUE_NAMES_FOR_SELECTED_FIELDS = "requireUniqueNamesForSelectedFields";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_ALLOW_TRANSFORMATION_RECORD_TYPE_QUERIES
   */
  public static final String SHOULD_ALLOW_TRANSFORMATION_RECORD_TYPE_QUERIES = "shouldAllowTransformationRecordTypeQueries";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_FILTER_CIRCULAR_RELATIONSHIPS
   */
  public static final String SHOULD_FILTER_CIRCULAR_RELATIONSHIPS = "shouldFilterCircularRelationships";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_FILTER_ONE_TO_MANY_RELATIONSHIPS
   */
  public static final String SHOULD_FILTER_ONE_TO_MANY_RELATIONSHIPS = "shouldFilterOneToManyRelationships";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_CIRCULAR_RELATIONSHIPS
   */
  public static final String SHOULD_HIDE_CIRCULAR_RELATIONSHIPS = "shouldHideCircularRelationships";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_COLUMN_CONTEXT_MENU
   */
  public static final String SHOULD_HIDE_COLUMN_CONTEXT_MENU = "shouldHideColumnContextMenu";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_FIELD_RELATIONSHIP_NAMES_IN_PREVIEW_HEADER
   */
  public static final String SHOULD_HIDE_FIELD_RELATIONSHIP_NAMES_IN_PREVIEW_HEADER = "shouldHideFieldRelationshipNamesInPreviewHeader";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_FIELD_SELECTION_VIEW
   */
  public static final String SHOULD_HIDE_FIELD_SELECTION_VIEW = "shouldHideFieldSelectionView";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_PREVIEW_TOOLBAR
   */
  public static final String SHOULD_HIDE_PREVIEW_TOOLBAR = "shouldHidePreviewToolbar";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_HIDE_VISUALIZATION_CONFIGS
   */
  public static final String SHOULD_HIDE_VISUALIZATION_CONFIGS = "shouldHideVisualizationConfigs";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_LAZY_LOAD_CHOICES
   */
  public static final String SHOULD_LAZY_LOAD_CHOICES = "shouldLazyLoadChoices";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_LIMIT_NUMBER_OF_FIELDS_IN_REPORT
   */
  public static final String SHOULD_LIMIT_NUMBER_OF_FIELDS_IN_REPORT = "shouldLimitNumberOfFieldsInReport";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_MAKE_PREVIEW_GRID_COLUMN_ORDER_MATCH_FIELD_SELECTION_VIEW
   */
  public static final String SHOULD_MAKE_PREVIEW_GRID_COLUMN_ORDER_MATCH_FIELD_SELECTION_VIEW = "shouldMakePreviewGridColumnOrderMatchFieldSelectionView";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_ALTERNATE_FIELDS_SELECTION_HEADER
   */
  public static final String SHOULD_SHOW_ALTERNATE_FIELDS_SELECTION_HEADER = "shouldShowAlternateFieldsSelectionHeader";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_ANALYST_CUSTOM_FIELDS
   */
  public static final String SHOULD_SHOW_ANALYST_CUSTOM_FIELDS = "shouldShowAnalystCustomFields";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_FIELD_ALERTS_BANNER
   */
  public static final String SHOULD_SHOW_FIELD_ALERTS_BANNER = "shouldShowFieldAlertsBanner";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_FIELD_DESCRIPTION
   */
  public static final String SHOULD_SHOW_FIELD_DESCRIPTION = "shouldShowFieldDescription";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_FILTER_DATA_BUTTON
   */
  public static final String SHOULD_SHOW_FILTER_DATA_BUTTON = "shouldShowFilterDataButton";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_MAP_ATTRIBUTES_BUTTON
   */
  public static final String SHOULD_SHOW_MAP_ATTRIBUTES_BUTTON = "shouldShowMapAttributesButton";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_RENAME_FIELDS
   */
  public static final String SHOULD_SHOW_RENAME_FIELDS = "shouldShowRenameFields";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_SELECT_ALL_CHECKBOXES_IN_FIELD_TREE
   */
  public static final String SHOULD_SHOW_SELECT_ALL_CHECKBOXES_IN_FIELD_TREE = "shouldShowSelectAllCheckboxesInFieldTree";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_SHOW_VALIDATIONS
   */
  public static final String SHOULD_SHOW_VALIDATIONS = "shouldShowValidations";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOULD_USE_DENSE_GRID_STYLING
   */
  public static final String SHOULD_USE_DENSE_GRID_STYLING = "shouldUseDenseGridStyling";
  /**
   * EndUserReportingVisualizationConfigOptions.SHOW_FILTER_VALUE_TEXT_PICKER
   */
  public static final String SHOW_FILTER_VALUE_TEXT_PICKER = "showFilterValueTextPicker";
  /**
   * EndUserReportingVisualizationConfigOptions.SYNC_ERROR_ALTERNATE_TEXT
   */
  public static final String SYNC_ERROR_ALTERNATE_TEXT = "syncErrorAlternateText";
}
