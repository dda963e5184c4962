/*
 * Holds the qualified XML name and the member-name strings for the analysis timeframe type: a
 * start timestamp, an end timestamp and a time period key.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningAnalysisTimeframeDto.
 */
public final class ProcessMiningAnalysisTimeframeDtoConstants {
  
  /**
   * Its local part duplicates LOCAL_PART.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningAnalysisTimeframeDto");
  
  public static final String START_TS = "startTs";
  public static final String TIME_PERIOD = "timePeriod";
  public static final String END_TS = "endTs";
  public static final String LOCAL_PART = "ProcessMiningAnalysisTimeframeDto";

  private ProcessMiningAnalysisTimeframeDtoConstants() {
  }

}
