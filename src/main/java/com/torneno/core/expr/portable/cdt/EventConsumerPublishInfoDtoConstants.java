/*
 * Holds the XML qualified name of EventConsumerPublishInfoDto and keys for its three properties,
 * STATUS, UPDATED_BY_USERNAME and UPDATED_TS, each mapped to lower camel case such as
 * updatedByUsername.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class EventConsumerPublishInfoDtoConstants {

  /**
   * Private and empty so the holder is never instantiated.
   */
  private EventConsumerPublishInfoDtoConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EventConsumerPublishInfoDto";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * EventConsumerPublishInfoDto.STATUS
   */
  public static final String STATUS = "status";
  /**
   * EventConsumerPublishInfoDto.UPDATED_BY_USERNAME
   */
  public static final String UPDATED_BY_USERNAME = "updatedByUsername";
  /**
   * EventConsumerPublishInfoDto.UPDATED_TS
   */
  public static final String UPDATED_TS = "updatedTs";
}
