/*
 * Holds the qualified name of the MessageExecutorPublishInfoDto type and the names of its three
 * fields: status, update time and updating username.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MessageExecutorPublishInfoDtoConstants {

  private MessageExecutorPublishInfoDtoConstants() {}


  public static final String LOCAL_PART = "MessageExecutorPublishInfoDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
  public static final String STATUS = "status";
  public static final String UPDATED_TS = "updatedTs";
  public static final String UPDATED_BY_USERNAME = "updatedByUsername";

}
