/*
 * Provides the XML type name, qualified name and thirteen property key strings summarizing a
 * record query, such as identifiers, timing and error code.
 */
package com.torneno.core.expr.portable.cdt;

public final class RecordQuerySummaryDtoConstants {
  public static final String LOCAL_PART = "RecordQuerySummaryDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String QUERY_DETAILS_ID = "queryDetailsId";
  public static final String RECORD_TYPE_UUID = "recordTypeUuid";
  public static final String TRACE_ID = "traceId";
  public static final String EXECUTION_TIME = "executionTime";
  /**
   * ERROR_CODE has the same string, "errorCode", as the matching key in
   * RecordIndexEventErrorDtoConstants.
   */
  public static final String ERROR_CODE = "errorCode";
  public static final String ISSUER = "issuer";
  public static final String QUERY_SOURCE = "querySource";
  public static final String QUERY_UUID = "queryUuid";
  public static final String START_TIME = "startTime";
  public static final String TOTAL_FIELD_COUNT = "totalFieldCount";
  /**
   * TOP_DESIGN_OBJECT_UUID and CURRENT_DESIGN_OBJECT_UUID are distinct keys, so a summary can hold
   * two design-object identifiers independently.
   */
  public static final String TOP_DESIGN_OBJECT_UUID = "topDesignObjectUuid";
  public static final String CURRENT_DESIGN_OBJECT_UUID = "currentDesignObjectUuid";
  public static final String WAIT_TIME = "waitTime";
  private RecordQuerySummaryDtoConstants() { }

}
