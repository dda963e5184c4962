/*
 * Holds the local name and qualified name of the AttributeSearchRequestDto type; QNAME is built
 * from LOCAL_PART, so both always agree.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class AttributeSearchRequestDtoConstants {
  public static final String LOCAL_PART = "AttributeSearchRequestDto";
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private AttributeSearchRequestDtoConstants() {
    //never instantiate
  }
}
