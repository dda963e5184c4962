/*
 * Holds the XML qualified name with local part DesignerDtoRecordTypeSource; QNAME reuses
 * LOCAL_PART so the two stay in step.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DesignerDtoRecordTypeSourceConstants {
  public static final String LOCAL_PART = "DesignerDtoRecordTypeSource";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private DesignerDtoRecordTypeSourceConstants() {
    //never instantiate
  }
}
