/*
 * Holds the XML qualified name for DiffProcessNodeAssigneeDto; QNAME is built from LOCAL_PART so
 * both stay in step.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class DiffProcessNodeAssigneeDtoConstants {
  public static final String LOCAL_PART = "DiffProcessNodeAssigneeDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private DiffProcessNodeAssigneeDtoConstants() {
    //never instantiate
  }
}
