/*
 * Supplies the XML type name, qualified name and property key strings for a record index event,
 * covering counts, timing, status and errors.
 */
package com.torneno.core.expr.portable.cdt;

public final class RecordIndexEventDtoConstants {
  public static final String LOCAL_PART = "RecordIndexEventDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String FAILED_COUNT = "failedCount";
  /**
   * The three timing key strings end in "Ms" and must be used with that suffix, since "endTime"
   * would not match "endTimeMs".
   */
  public static final String END_TIME_MS = "endTimeMs";
  public static final String EVENT_ERRORS = "eventErrors";
  public static final String ID = "id";
  public static final String INDEX_DURATION_MS = "indexDurationMs";
  public static final String IN_PROGRESS_COUNT = "inProgressCount";
  public static final String START_TIME_MS = "startTimeMs";
  public static final String STATUS = "status";
  public static final String SUCCESS_COUNT = "successCount";
  public static final String TOTAL_SYNC_COUNT = "totalSyncCount";
  private RecordIndexEventDtoConstants() { }

}
