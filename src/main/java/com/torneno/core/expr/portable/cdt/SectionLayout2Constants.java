/*
 * Pairs the SectionLayout2 local name with a QName built from it in the types namespace; not
 * instantiable.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class SectionLayout2Constants {
  public static final String LOCAL_PART = "SectionLayout2";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private SectionLayout2Constants() {
    //never instantiate
  }
}
