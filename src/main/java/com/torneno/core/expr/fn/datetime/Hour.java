/*
 * Extracts the hour of day, 0 to 23, from a time value held as an integer count of milliseconds.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.ExtractTime;
import com.torneno.core.expr.portable.Type;

import java.util.Set;

public class Hour extends ExtractTime {

  public final static String FN_NAME = "hour";

  public Hour() {
    super(Type.INTERVAL_D_S.valueOf(UNIT_HOUR));
  }

  @Override
  public Integer op(Integer time) {
    if ((time == null) || (time == Integer.MIN_VALUE)) {
      throw new NullPointerException("A null parameter has been passed.");
    } else {
      // round to the nearest second before taking the hour
      int hour = (int)((time+500)/3.6E06)%24;
      // The int cast truncates toward zero and % keeps the sign, so a negative time wraps here.
      // Example: -7,200,000 gives -7,199,500 / 3.6E06 = -1.9998, truncated to -1 and returned as
      // 23.
      if (hour<0) {
        return hour+24;
      } else {
        return hour;
      }
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
