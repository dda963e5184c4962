package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Only the qualified name is defined, since the type has no properties to name.
 */
public final class EventConsumerConstants {

  private EventConsumerConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EventConsumer";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  // Type has no properties
}
