/*
 * Holds the qualified XML name and the member-name strings for the duration filter type: filter
 * type, operator, value and unit, plus activity, preceding and succeeding activity,
 * direct-sequence and created-timestamp keys.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningDurationFilterDto.
 */
public final class ProcessMiningDurationFilterDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningDurationFilterDto");
  
  public static final String ACTIVITY_NAME = "activityName";
  public static final String CREATED_TS = "createdTs";
  /**
   * SUCC_ACTIVITY and PRE_ACTIVITY keep their abbreviated spellings in the string values too, so
   * lookups must use those exact forms.
   */
  public static final String SUCC_ACTIVITY = "succActivity";
  public static final String FILTER_TYPE = "filterType";
  public static final String OPERATOR = "operator";
  public static final String FILTER_VALUE = "filterValue";
  public static final String PRE_ACTIVITY = "preActivity";
  public static final String UNIT = "unit";
  public static final String DIRECT_SEQUENCE = "directSequence";
  public static final String LOCAL_PART = "ProcessMiningDurationFilterDto";

  private ProcessMiningDurationFilterDtoConstants() {
  }

}
