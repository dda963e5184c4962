/*
 * Holds only the XML type name and qualified name for the safe Base64 URI type and defines no
 * property keys.
 */
package com.torneno.core.expr.portable.cdt;

public final class SafeBase64UriConstants {
  public static final String LOCAL_PART = "SafeBase64Uri";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  private SafeBase64UriConstants() { }

}
