/*
 * Holds the qualified XML name and the member-name strings for the custom KPI type, covering
 * identity (id, name, description), created and updated by and timestamp, log id, mining process
 * id and UUID, thresholds, subscribers, scope, filter group, pinned and deleted flags, and display
 * and aggregation defaults.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Class containing constants for CDT ProcessMiningCustomKpiDto.
 */
public final class ProcessMiningCustomKpiDtoConstants {
  
  /**
   * Combines the namespace with the same literal as LOCAL_PART; keep the two equal when renaming
   * the type.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009","ProcessMiningCustomKpiDto");
  
  public static final String INSIGHTS_GENERATION_STATUS = "insightsGenerationStatus";
  public static final String KPI_TYPE = "kpiType";
  public static final String THRESHOLDS = "thresholds";
  public static final String UPDATED_BY = "updatedBy";
  public static final String DESCRIPTION = "description";
  public static final String CREATED_TS = "createdTs";
  public static final String LOG_ID = "logId";
  public static final String ID = "id";
  public static final String SUBSCRIBERS = "subscribers";
  /**
   * MINING_PROCESS_UUID and MINING_PROCESS_ID are separate keys with separate strings.
   */
  public static final String MINING_PROCESS_UUID = "miningProcessUuid";
  public static final String IS_PINNED = "isPinned";
  public static final String DELETED = "deleted";
  public static final String UPDATED_TS = "updatedTs";
  public static final String MINING_PROCESS_ID = "miningProcessId";
  public static final String NAME = "name";
  public static final String DISPLAY_TYPE = "displayType";
  public static final String CREATED_BY = "createdBy";
  public static final String SCOPE = "scope";
  public static final String FILTER_GROUP = "filterGroup";
  public static final String DEFAULT_AGGREGATION = "defaultAggregation";
  public static final String DEFAULT_KPI = "defaultKpi";
  public static final String LOCAL_PART = "ProcessMiningCustomKpiDto";

  private ProcessMiningCustomKpiDtoConstants() {
  }

}
