/*
 * Forwards java.util.logging records from the MAM service to Timber, prefixed with "MAM:", at a
 * priority chosen from each record's level.
 */
package com.talsatra.android.mam;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import timber.log.Timber;

/**
 * Passes the MAM service's log records on to the app's log, at the matching priority.
 */
public class MAMLogHandler extends Handler {

  @Override
  public void publish(LogRecord record) {
    if (record == null) {
      return;
    }
    int level = record.getLevel().intValue();
    // Levels are compared by intValue ranges, so CONFIG and FINE fall below INFO and go to debug.
    // Only the error and warning branches pass on the attached throwable.
    if (level >= Level.SEVERE.intValue()) {
      Timber.e(record.getThrown(), "MAM: %s", record.getMessage());
    } else if (level >= Level.WARNING.intValue()) {
      Timber.w(record.getThrown(), "MAM: %s", record.getMessage());
    } else if (level >= Level.INFO.intValue()) {
      Timber.i("MAM: %s", record.getMessage());
    } else {
      Timber.d("MAM: %s", record.getMessage());
    }
  }

  /**
   * Nothing is buffered here, so flush and close have no work to do.
   */
  @Override
  public void flush() {
  }

  @Override
  public void close() {
  }
}
