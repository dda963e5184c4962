/*
 * Holds the qualified XML name and the member-name strings for the insight type, with keys for
 * identity and notes, links to a KPI, scope, investigation and collaboration group, creator
 * details, timestamps, warning settings, savings configuration, timeframe, findings and snapshot
 * metrics.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningInsightDto.
 */
public final class ProcessMiningInsightDtoConstants {
  
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningInsightDto");
  
  /**
   * IS_SUGGESTED and IS_SAVED are separate flags with separate keys.
   */
  public static final String IS_SUGGESTED = "isSuggested";
  public static final String POTENTIAL_SAVINGS_CFG = "potentialSavingsCfg";
  public static final String COLLAB_GROUP_ID = "collabGroupId";
  public static final String ID = "id";
  public static final String MINING_KPI_ID = "miningKpiId";
  public static final String FINDINGS = "findings";
  public static final String TIMEFRAME = "timeframe";
  public static final String NAME = "name";
  public static final String CREATED_BY_DISPLAY_NAME = "createdByDisplayName";
  /**
   * WARN_TS and WARN_OPTION are the two warning keys; MODIFIED_TS is the only other timestamp key
   * here.
   */
  public static final String WARN_TS = "warnTs";
  public static final String IS_SAVED = "isSaved";
  public static final String NOTES = "notes";
  public static final String WARN_OPTION = "warnOption";
  public static final String MODIFIED_TS = "modifiedTs";
  public static final String CREATED_BY = "createdBy";
  public static final String MINING_SCOPE_ID = "miningScopeId";
  public static final String SNAPSHOT_METRICS = "snapshotMetrics";
  public static final String INVESTIGATION_ID = "investigationId";
  public static final String LOCAL_PART = "ProcessMiningInsightDto";

  private ProcessMiningInsightDtoConstants() {
  }

}
