/*
 * Holds the qualified XML name of the ActivityPerformanceStatisticsDto type plus eight key strings
 * for its members, all as static constants. Callers read them directly, since the class can't be
 * instantiated.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class ActivityPerformanceStatisticsDtoConstants {

  /**
   * A private constructor with no body keeps the class from being instantiated or subclassed from
   * outside.
   */
  private ActivityPerformanceStatisticsDtoConstants() {
  }

  /**
   * The local part repeats LOCAL_PART, so renaming the type means changing both constants
   * together.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", "ActivityPerformanceStatisticsDto");

  public static final String LOCAL_PART = "ActivityPerformanceStatisticsDto";

  public static final String CASE_COUNT = "caseCount";

  public static final String MIN_DURATION = "minDuration";

  public static final String MAX_DURATION = "maxDuration";

  public static final String AVG_DURATION = "avgDuration";

  public static final String MEDIAN = "median";

  public static final String FREQUENCY = "frequency";

  public static final String TOTAL_DURATION = "totalDuration";

  public static final String AUTOMATION_RATE = "automationRate";
}
