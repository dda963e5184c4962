/*
 * Holds the XML qualified name of DfiSitePageConfig and keys for its four properties, each the
 * constant name in lower camel case, such as SITE_PAGE_ID to sitePageId.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DfiSitePageConfigConstants {

  /**
   * Private and empty so the holder is never instantiated.
   */
  private DfiSitePageConfigConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "DfiSitePageConfig";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * DfiSitePageConfig.CONTEXT_RECORD_TYPE_UUIDS
   */
  public static final String CONTEXT_RECORD_TYPE_UUIDS = "contextRecordTypeUuids";
  /**
   * DfiSitePageConfig.CONTEXT_TYPE
   */
  public static final String CONTEXT_TYPE = "contextType";
  /**
   * DfiSitePageConfig.ID
   */
  public static final String ID = "id";
  /**
   * DfiSitePageConfig.SITE_PAGE_ID
   */
  public static final String SITE_PAGE_ID = "sitePageId";
}
