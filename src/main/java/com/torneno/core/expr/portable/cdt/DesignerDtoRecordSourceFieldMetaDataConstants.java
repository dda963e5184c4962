/*
 * Collects the XML qualified name and the property-name keys of the
 * DesignerDtoRecordSourceFieldMetaData type, so code can address that type's properties through
 * constants instead of repeated literals. Each key's value is its constant name in lower camel
 * case, such as META_DATA_OBJECT_UUID to metaDataObjectUuid, and QNAME joins the shared namespace
 * with LOCAL_PART when the class loads.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordSourceFieldMetaDataConstants {

  /**
   * Private and empty so the holder is never instantiated; every member is static.
   */
  private DesignerDtoRecordSourceFieldMetaDataConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "DesignerDtoRecordSourceFieldMetaData";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * DesignerDtoRecordSourceFieldMetaData.ID
   */
  public static final String ID = "id";
  /**
   * DesignerDtoRecordSourceFieldMetaData.EXPR_IS_EVALUABLE
   */
  public static final String EXPR_IS_EVALUABLE = "exprIsEvaluable";
  /**
   * DesignerDtoRecordSourceFieldMetaData.META_DATA_EXPRESSION
   */
  public static final String META_DATA_EXPRESSION = "metaDataExpression";
  /**
   * DesignerDtoRecordSourceFieldMetaData.META_DATA_OBJECT_UUID
   */
  public static final String META_DATA_OBJECT_UUID = "metaDataObjectUuid";
  /**
   * DesignerDtoRecordSourceFieldMetaData.META_DATA_TYPE
   */
  public static final String META_DATA_TYPE = "metaDataType";
  /**
   * DesignerDtoRecordSourceFieldMetaData.UUID
   */
  public static final String UUID = "uuid";
}
