/*
 * Holds the XML qualified name of DocumentIntegrationParamDto and keys for its properties, formed
 * from the constant names in lower camel case, as PARAM_FIELD_UUID gives paramFieldUuid. ID here
 * is the same string as ID in sibling holders, so only QNAME tells the types apart.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DocumentIntegrationParamDtoConstants {

  /**
   * Private and empty; the class serves static members only.
   */
  private DocumentIntegrationParamDtoConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "DocumentIntegrationParamDto";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * DocumentIntegrationParamDto.DOCUMENT_INTEGRATION_CFG_ID
   */
  public static final String DOCUMENT_INTEGRATION_CFG_ID = "documentIntegrationCfgId";
  /**
   * DocumentIntegrationParamDto.ID
   */
  public static final String ID = "id";
  /**
   * DocumentIntegrationParamDto.PARAM_EXPRESSION
   */
  public static final String PARAM_EXPRESSION = "paramExpression";
  /**
   * DocumentIntegrationParamDto.PARAM_FIELD_UUID
   */
  public static final String PARAM_FIELD_UUID = "paramFieldUuid";
  /**
   * DocumentIntegrationParamDto.PARAM_NAME
   */
  public static final String PARAM_NAME = "paramName";
}
