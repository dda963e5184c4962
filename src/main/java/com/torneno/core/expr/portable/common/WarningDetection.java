package com.torneno.core.expr.portable.common;

import com.torneno.core.type.Cast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Records suspicious states seen during evaluation (a missing session, dates outside the years 1 to
 * 9999). Detection only logs; it never changes a result.
 */
public final class WarningDetection {

  private static final Logger LOG = LoggerFactory.getLogger(WarningDetection.class);

  /** Day count of 0001-01-01, counted like the application dates (day 0 is 23741 days after 1970-01-01). */
  private static final long MIN_KDATE = -719162L - Cast.KDATE_EPOCH_OFFSET;
  /** Day count of 9999-12-31. */
  private static final long MAX_KDATE = 2932896L - Cast.KDATE_EPOCH_OFFSET;
  private static final long MIN_MS = -62135596800000L;
  private static final long MAX_MS = 253402300799999L;

  public enum WARNING {
    NULL_SESSION,
    DATE_OUT_OF_RANGE,
    MS_OUT_OF_RANGE
  }

  private WarningDetection() {
  }

  public static void detect(final WARNING warning) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Warning detected: " + warning, new Exception(warning.name()));
    }
  }

  /**
   * @param kdate an application date as a day count
   */
  public static void date(final int kdate) {
    if (kdate < MIN_KDATE || kdate > MAX_KDATE) {
      detect(WARNING.DATE_OUT_OF_RANGE);
    }
  }

  /**
   * @param javaMs Java epoch milliseconds
   */
  public static void ms(final long javaMs) {
    if (javaMs < MIN_MS || javaMs > MAX_MS) {
      detect(WARNING.MS_OUT_OF_RANGE);
    }
  }
}
