/*
 * Holds the XML local name, qualified name and property key shared by the duration-KPI filters
 * data type and its wrapper class.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * Common constants for Data Types supporting process mining.
 */
public final class ProcessMiningDurationKpiFiltersDtoConstants {

  public static final String LOCAL_PART = "ProcessMiningDurationKpiFiltersDto";
  /**
   * The wrapper's provider-only constructor looks up its datatype by this name.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
  public static final String CASE_ATTRIBUTE_FILTERS = "caseAttributeFilters";

  private ProcessMiningDurationKpiFiltersDtoConstants() {
  }
}
