/*
 * Builds two fixed, read-only lists of version chains when the class is initialized: one for
 * functions and one for rules. Each chain is described by a fluent builder call that names a
 * starting entry, adds any intermediate steps with then, and ends with andCurrentVersion. Function
 * chains name a domain at every step and can move from FN to SYS, sometimes changing the name's
 * case, as listtype becomes listType. Rule chains give each step both a uuid and a name, with the
 * version string as the last argument where one is given. Both lists pass through
 * formVersionChainsCollection, so they keep the order written here and reject changes at runtime.
 */
package com.torneno.core.expr.evolution;

import static com.torneno.core.expr.Domain.FN;
import static com.torneno.core.expr.Domain.SYS;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class has the provider method for supplying Function and Rule VersionChains
 */
public class VersionChainsProvider {

  /**
   * All Function VersionChains
   */
  public static final List<VersionChain> DEFAULT_FUNCTIONS_VERSION_CHAINS = formVersionChainsCollection(
      FunctionVersionChainBuilder.startingWithFunction(FN, "functionEvoTest_talsatra_internal", "v0")
          .then(FN, "functionEvoTestV1_talsatra_internal", "v1")
          .andCurrentVersion(FN, "functionEvoTestV2_talsatra_internal"),
      FunctionVersionChainBuilder.startingWithDeprecatedFunction(FN, "map")
          .andCurrentVersion(FN, "map_v1"),

      // This is a case where there is a different name for the function in its first version as compared to the sys version
      FunctionVersionChainBuilder.startingWithDeprecatedFunction(FN, "listtype")
          .andCurrentVersion(SYS, "listType"),

      FunctionVersionChainBuilder.startingWithDeprecatedFunction(FN, "update")
          .andCurrentVersion(SYS, "update"),
      FunctionVersionChainBuilder.startingWithDeprecatedFunction(FN, "modify")
          .andCurrentVersion(SYS, "invalidFunction"),
      FunctionVersionChainBuilder.startingWithFunction(FN, "isusermemberofgroup", "21r2")
          .andCurrentVersion(SYS, "isUserMemberOfGroup"),
      FunctionVersionChainBuilder.startingWithFunction(FN, "currency", "22r4")
          .andCurrentVersion(SYS, "currency"),
      // This is the case where the fn has a different name from the sys version.
      FunctionVersionChainBuilder.startingWithFunction(FN, "urlforrecord", "23r4")
          .andCurrentVersion(SYS, "urlForRecord")
  );


  /**
   * All Rule VersionChains
   */
  public static final List<VersionChain> DEFAULT_RULES_VERSION_CHAINS = formVersionChainsCollection(
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_ruleEvoTest_talsatra_internal", "ruleEvoTest_talsatra_internal", "v0")
          .then("SYSTEM_SYSRULES_ruleEvoTest_talsatra_internal_v1", "ruleEvoTest_talsatra_internal_v1", "v1")
          .andCurrentVersion("SYSTEM_SYSRULES_ruleEvoTest_talsatra_internal_v2", "ruleEvoTest_talsatra_internal_v2"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_facet", "facet", "17r1")
          .andCurrentVersion("SYSTEM_SYSRULES_facet_v1", "facet_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_toJson", "toJson", "17r1")
          .andCurrentVersion("SYSTEM_SYSRULES_toJson_v1", "toJson_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_formLayout", "formLayout", "17r1")
          .then("SYSTEM_SYSRULES_formLayout_v1", "formLayout_v1", "25r1")
          .andCurrentVersion("SYSTEM_SYSRULES_formLayout_v2", "formLayout_v2"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_dashboardLayout", "dashboardLayout", "17r1")
          .andCurrentVersion("SYSTEM_SYSRULES_dashboardLayout_v1", "dashboardLayout_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_fileUploadField", "fileUploadField", "17r1")
          .andCurrentVersion("SYSTEM_SYSRULES_fileUploadField_v1", "fileUploadField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_sectionLayout", "sectionLayout", "17r1")
          .andCurrentVersion("SYSTEM_SYSRULES_sectionLayout_v1", "sectionLayout_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_imageField", "imageField", "17r3")
          .andCurrentVersion("SYSTEM_SYSRULES_imageField_v1", "imageField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_gridImageColumn", "gridImageColumn", "17r3")
          .andCurrentVersion("SYSTEM_SYSRULES_gridImageColumn_v1", "gridImageColumn_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_recordGrid_imageField", "recordGrid_imageField", "17r3")
          .andCurrentVersion("SYSTEM_SYSRULES_recordGrid_imageField_v1", "recordGrid_imageField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_documentBrowserFieldColumns", "documentBrowserFieldColumns", "17r3")
          .andCurrentVersion("SYSTEM_SYSRULES_documentBrowserFieldColumns_v1", "documentBrowserFieldColumns_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_createKnowledgeCenter", "createKnowledgeCenter", "17r4")
          .andCurrentVersion("SYSTEM_SYSRULES_createKnowledgeCenter_v1", "createKnowledgeCenter_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_httpResponse", "httpResponse", "17r4")
          .andCurrentVersion("SYSTEM_SYSRULES_httpResponse_v1", "httpResponse_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_richTextItem", "richTextItem", "18r1")
          .andCurrentVersion("SYSTEM_SYSRULES_richTextItem_v1", "richTextItem_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_exportDataStoreEntityToExcel", "exportDataStoreEntityToExcel", "18r2")
          .andCurrentVersion("SYSTEM_SYSRULES_exportDataStoreEntityToExcel_v1", "exportDataStoreEntityToExcel_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_cancelProcess", "cancelProcess", "17r3")
          .andCurrentVersion("SYSTEM_SYSRULES_cancelProcess_v1", "cancelProcess_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_webContentField", "webContentField", "deprecated")
          .andCurrentVersion("SYSTEM_SYSRULES_webContentField_v1", "webContentField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_queryEntity", "queryEntity", "18r3")
          .then("SYSTEM_SYSRULES_queryEntity_v1", "queryEntity_v1", "22r2")
          .andCurrentVersion("SYSTEM_SYSRULES_queryEntity_v2", "queryEntity_v2"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_gridField", "gridField", "19r1")
          .then("SYSTEM_SYSRULES_gridField_v1", "gridField_v1", "23r3")
          .then("SYSTEM_SYSRULES_gridField_v2", "gridField_v2", "24r3")
          .then("SYSTEM_SYSRULES_gridField_v3", "gridField_v3", "25r2")
          .then("SYSTEM_SYSRULES_gridField_v4", "gridField_v4", "25r3")
          .andCurrentVersion("SYSTEM_SYSRULES_gridField_v5", "gridField_v5"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_billboardLayout", "billboardLayout", "19r1")
          .andCurrentVersion("SYSTEM_SYSRULES_billboardLayout_v1", "billboardLayout_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_ButtonWidget", "buttonWidget", "23r3")
          .andCurrentVersion("SYSTEM_SYSRULES_buttonWidget_v1", "buttonWidget_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_lineChartField", "lineChartField", "19r1")
          .andCurrentVersion("SYSTEM_SYSRULES_lineChartField_v1", "lineChartField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_fromJson", "fromJson", "19r2")
          .andCurrentVersion("SYSTEM_SYSRULES_fromJson_v1", "fromJson_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_recordFilterDateRange", "recordFilterDateRange", "20r2")
          .andCurrentVersion("SYSTEM_SYSRULES_recordFilterDateRange_v1", "recordFilterDateRange_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_dropdownField", "dropdownField", "20r2")
          .andCurrentVersion("SYSTEM_SYSRULES_dropdownField_v1", "dropdownField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_dropdownFieldByIndex", "dropdownFieldByIndex", "20r2")
          .andCurrentVersion("SYSTEM_SYSRULES_dropdownFieldByIndex_v1", "dropdownFieldByIndex_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_multipleDropdownField", "multipleDropdownField", "20r2")
          .andCurrentVersion("SYSTEM_SYSRULES_multipleDropdownField_v1", "multipleDropdownField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_multipleDropdownFieldByIndex", "multipleDropdownFieldByIndex", "20r2")
          .andCurrentVersion("SYSTEM_SYSRULES_multipleDropdownFieldByIndex_v1", "multipleDropdownFieldByIndex_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_pickerFieldRecords", "pickerFieldRecords", "20r2")
          .then("SYSTEM_SYSRULES_pickerFieldRecords_v1", "pickerFieldRecords_v1", "22r1")
          .andCurrentVersion("SYSTEM_SYSRULES_pickerFieldRecords_v2", "pickerFieldRecords_v2"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_queryRecordType", "queryRecordType", "20r4")
          .then("SYSTEM_SYSRULES_queryRecordType_v1", "queryRecordType_v1", "24r4")
          .then("SYSTEM_SYSRULES_queryRecordType_v2", "queryRecordType_v2", "25r2")
          .then("SYSTEM_SYSRULES_queryRecordType_v3", "queryRecordType_v3", "25r3")
          .andCurrentVersion("SYSTEM_SYSRULES_queryRecordType_v4", "queryRecordType_v4"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_queryRecordByIdentifier", "queryRecordByIdentifier", "25r2")
          .andCurrentVersion("SYSTEM_SYSRULES_queryRecordByIdentifier_v1", "queryRecordByIdentifier_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_updateUserProfile", "updateUserProfile", "22r1")
          .andCurrentVersion("SYSTEM_SYSRULES_updateUserProfile_v1", "updateUserProfile_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_barChartField", "barChartField", "21r4")
          .andCurrentVersion("SYSTEM_SYSRULES_barChartField_v1", "barChartField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_syncRecords", "syncRecords", "22r2")
          .andCurrentVersion("SYSTEM_SYSRULES_syncRecords_v1", "syncRecords_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_userRecordFilterList", "userRecordFilterList", "22r3")
          .andCurrentVersion("SYSTEM_SYSRULES_userRecordFilterList_v1", "userRecordFilterList_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_userRecordListViewItem", "userRecordListViewItem", "22r3")
          .andCurrentVersion("SYSTEM_SYSRULES_userRecordListViewItem_v1", "userRecordListViewItem_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_writeRecords", "writeRecords", "23r2")
          .then("SYSTEM_SYSRULES_writeRecords_v1", "writeRecords_v1", "23r4")
          .andCurrentVersion("SYSTEM_SYSRULES_writeRecords_v2", "writeRecords_v2"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_recordActionField", "recordActionField", "23r3")
          .andCurrentVersion("SYSTEM_SYSRULES_recordActionField_v1", "recordActionField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_deleteRecords", "deleteRecords", "23r3")
          .andCurrentVersion("SYSTEM_SYSRULES_deleteRecords_v1", "deleteRecords_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_checkboxField", "checkboxField", "23r3")
          .andCurrentVersion("SYSTEM_SYSRULES_checkboxField_v1", "checkboxField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_radioButtonField", "radioButtonField", "23r3")
          .andCurrentVersion("SYSTEM_SYSRULES_radioButtonField_v1", "radioButtonField_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_tagItem", "tagItem", "24r2")
          .andCurrentVersion("SYSTEM_SYSRULES_tagItem_v1", "tagItem_v1"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_startProcess", "startProcess", "24r3")
          .andCurrentVersion("SYSTEM_SYSRULES_startProcess3", "startProcess3"),
      RuleVersionChainBuilder.startingWithRule("SYSTEM_SYSRULES_callLanguageModel","callLanguageModel", "25r3")
          .andCurrentVersion("SYSTEM_SYSRULES_callLanguageModel_v1", "callLanguageModel_v1")
  );

  /**
   * Turns the chains passed in into a list that callers can read but not change, keeping the order
   * of the arguments. For example, formVersionChainsCollection(a, b) gives [a, b], and calling
   * add, remove or set on the result throws UnsupportedOperationException. Duplicate chains are
   * kept as given. A call with no arguments gives an empty list. Null elements are stored as they
   * are, but passing a null array throws NullPointerException.
   */
  public static List<VersionChain> formVersionChainsCollection(VersionChain... versionChains) {
    // Arrays.asList alone would be backed by the caller's array, so later writes to that array
    // would show up in the list. Copying into a LinkedList first cuts that link before the copy is
    // wrapped as unmodifiable. That keeps the two static lists above fixed once the class is
    // loaded.
    return Collections.unmodifiableList(new LinkedList<>(Arrays.asList(versionChains)));
  }
}
