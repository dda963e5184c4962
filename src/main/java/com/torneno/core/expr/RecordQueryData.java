package com.torneno.core.expr;

/**
 * One query of record data run during an evaluation: how many rows it gave and how long it took.
 */
public final class RecordQueryData {

  private final int rowCount;
  private final long durationMs;

  public RecordQueryData(int rowCount, long durationMs) {
    this.rowCount = rowCount;
    this.durationMs = durationMs;
  }

  public int getRowCount() {
    return rowCount;
  }

  public long getDurationMs() {
    return durationMs;
  }
}
