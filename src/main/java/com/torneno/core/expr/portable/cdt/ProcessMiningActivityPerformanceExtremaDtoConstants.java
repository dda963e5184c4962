/*
 * Holds the qualified XML name and the member-name strings for the activity performance extrema
 * type, whose keys come in MIN_/MAX_ pairs for case count, count, automation rate, and total, mean
 * and median duration.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningActivityPerformanceExtremaDto.
 */
public final class ProcessMiningActivityPerformanceExtremaDtoConstants {
  
  /**
   * Built from the shared namespace and the same literal as LOCAL_PART, so QNAME.getLocalPart()
   * equals LOCAL_PART only while both are kept in step.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningActivityPerformanceExtremaDto");
  
  public static final String MAX_CASE_COUNT = "maxCaseCount";
  public static final String MIN_TOTAL_DURATION = "minTotalDuration";
  public static final String MAX_MEDIAN_DURATION = "maxMedianDuration";
  public static final String MIN_CASE_COUNT = "minCaseCount";
  public static final String MAX_TOTAL_DURATION = "maxTotalDuration";
  public static final String MIN_MEDIAN_DURATION = "minMedianDuration";
  public static final String MAX_AUTOMATION_RATE = "maxAutomationRate";
  public static final String MAX_MEAN_DURATION = "maxMeanDuration";
  public static final String MIN_MEAN_DURATION = "minMeanDuration";
  public static final String MIN_COUNT = "minCount";
  public static final String MIN_AUTOMATION_RATE = "minAutomationRate";
  public static final String MAX_COUNT = "maxCount";
  public static final String LOCAL_PART = "ProcessMiningActivityPerformanceExtremaDto";

  /**
   * Private, so this class serves only as a constant holder and cannot be instantiated from
   * outside.
   */
  private ProcessMiningActivityPerformanceExtremaDtoConstants() {
  }

}
