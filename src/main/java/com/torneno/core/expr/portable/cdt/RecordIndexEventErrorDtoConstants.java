/*
 * Holds the XML type name, qualified name and three property key strings for a record index event
 * error, in a class that cannot be instantiated.
 */
package com.torneno.core.expr.portable.cdt;

public final class RecordIndexEventErrorDtoConstants {
  public static final String LOCAL_PART = "RecordIndexEventErrorDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String FAILED_IDS = "failedIds";
  public static final String ERROR_CODE = "errorCode";
  public static final String ID = "id";
  private RecordIndexEventErrorDtoConstants() { }

}
