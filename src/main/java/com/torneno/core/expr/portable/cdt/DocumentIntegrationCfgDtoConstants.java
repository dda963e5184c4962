/*
 * Holds the XML qualified name of DocumentIntegrationCfgDto and keys for its properties, each the
 * constant name in lower camel case, so INTEGRATION_UUID maps to integrationUuid. The values are
 * compile-time constants, so classes that read them keep a copied value until recompiled.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DocumentIntegrationCfgDtoConstants {

  /**
   * Private and empty so no instance is made.
   */
  private DocumentIntegrationCfgDtoConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "DocumentIntegrationCfgDto";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * DocumentIntegrationCfgDto.DOCUMENT_INTEGRATION_PARAMS
   */
  public static final String DOCUMENT_INTEGRATION_PARAMS = "documentIntegrationParams";
  /**
   * DocumentIntegrationCfgDto.ID
   */
  public static final String ID = "id";
  /**
   * DocumentIntegrationCfgDto.INTEGRATION_TYPE
   */
  public static final String INTEGRATION_TYPE = "integrationType";
  /**
   * DocumentIntegrationCfgDto.INTEGRATION_UUID
   */
  public static final String INTEGRATION_UUID = "integrationUuid";
  /**
   * DocumentIntegrationCfgDto.RECORD_TYPE_ID
   */
  public static final String RECORD_TYPE_ID = "recordTypeId";
}
