/*
 * Declares the two visualization styles a custom process-mining KPI can take, with its XML and
 * string form being the constant's name.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@Hidden
@XmlType(name = "ProcessMiningCustomKpiVisualizationStyle", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
public enum ProcessMiningCustomKpiVisualizationStyle implements TalsatraEnum {

  SINGLE,
  TREND;

  @Override
  public String value() {
    return name();
  }

  /**
   * valueOf matches exact constant names only, throwing IllegalArgumentException on any other
   * string and NullPointerException on null.
   */
  public static ProcessMiningCustomKpiVisualizationStyle fromValue(String v) {
    return valueOf(v);
  }
}
