/*
 * Supplies the XML type name, qualified name and fourteen property key strings describing a rule
 * input, including record, field and relationship path details.
 */
package com.torneno.core.expr.portable.cdt;

public final class RuleInputInfoConstants {
  public static final String LOCAL_PART = "RuleInputInfo";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String FIELD_HAS_VALIDATIONS = "fieldHasValidations";
  public static final String NAME = "name";
  public static final String INPUT_METADATA_UUID = "inputMetadataUuid";
  public static final String RECORD_NAME = "recordName";
  /**
   * INPUT_TEMPLATE_MAP and READ_ONLY_TEMPLATE_MAP, like INPUT_METADATA_UUID and
   * READ_ONLY_METADATA_UUID, form parallel input and read-only key pairs with distinct strings.
   */
  public static final String INPUT_TEMPLATE_MAP = "inputTemplateMap";
  public static final String RECORD_UUID = "recordUuid";
  public static final String READ_ONLY_METADATA_UUID = "readOnlyMetadataUuid";
  public static final String FIELD_UUID = "fieldUuid";
  public static final String IS_RECORD_TYPE = "isRecordType";
  public static final String DEFAULT_EXPR_FIELD_TYPE = "defaultExprFieldType";
  public static final String READ_ONLY_TEMPLATE_MAP = "readOnlyTemplateMap";
  public static final String FIELD_NAME = "fieldName";
  public static final String RELATION_SHIP_PATH_NAMES = "relationShipPathNames";
  public static final String RELATION_SHIP_PATH = "relationShipPath";
  private RuleInputInfoConstants() { }

}
