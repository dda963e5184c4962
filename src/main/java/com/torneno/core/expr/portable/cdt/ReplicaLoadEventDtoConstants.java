/*
 * Provides the XML type name, qualified name and eighteen property key strings for a replica load
 * event, covering row counts, sync timing, initiators and status.
 */
package com.torneno.core.expr.portable.cdt;

public final class ReplicaLoadEventDtoConstants {
  public static final String LOCAL_PART = "ReplicaLoadEventDto";
  public static final javax.xml.namespace.QName QNAME = new javax.xml.namespace.QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  public static final String ID = "id";
  public static final String ERROR_COUNT = "errorCount";
  /**
   * ROLLING_SYNC_ENABLED and USES_ROLLING_SYNC have different strings, so they are not aliases and
   * code must pick the right one.
   */
  public static final String ROLLING_SYNC_ENABLED = "rollingSyncEnabled";
  public static final String STATUS = "status";
  /**
   * TOTAL_SOURCE_ROWS, TOTAL_SOURCE_ROWS_TO_SYNC, ROWS_SYNCED and TOTAL_SYNCED_ROWS are four
   * distinct keys, and their similar names do not make them interchangeable.
   */
  public static final String TOTAL_SOURCE_ROWS = "totalSourceRows";
  public static final String USES_ROLLING_SYNC = "usesRollingSync";
  public static final String TOTAL_SOURCE_ROWS_TO_SYNC = "totalSourceRowsToSync";
  public static final String END_TIME_MS = "endTimeMs";
  public static final String INITIATOR_UUID = "initiatorUuid";
  public static final String CANCEL_INITIATOR_UUID = "cancelInitiatorUuid";
  public static final String INDEX_EVENT = "indexEvent";
  public static final String CAUSE = "cause";
  public static final String RECORD_TYPE_UUID = "recordTypeUuid";
  public static final String IS_RETRY = "isRetry";
  public static final String ROWS_SYNCED = "rowsSynced";
  public static final String SYNC_DURATION_MS = "syncDurationMs";
  public static final String START_TIME_MS = "startTimeMs";
  public static final String TOTAL_SYNCED_ROWS = "totalSyncedRows";
  private ReplicaLoadEventDtoConstants() { }

}
