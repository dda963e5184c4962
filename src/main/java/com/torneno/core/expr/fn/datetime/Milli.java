/*
 * Extracts the millisecond part, 0 to 999, from a time value held as an integer count of
 * milliseconds.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.ExtractTime;
import com.torneno.core.expr.portable.Type;

import java.util.Set;

public class Milli extends ExtractTime {

  public final static String FN_NAME = "milli";

  public Milli() {
    // one millisecond as a fraction of a day
    super(Type.INTERVAL_D_S.valueOf(Double.valueOf(1D/86400000)));
  }

  @Override
  public Integer op(Integer time) {
    // Integer.MIN_VALUE is handled like null, so both throw NullPointerException.
    if ((time == null) || (time == Integer.MIN_VALUE)) {
      throw new NullPointerException("A null parameter has been passed.");
    } else {
      // Java's % keeps the sign of the dividend, so -1 gives -1 here, which is then shifted to
      // 999.
      int milli = time%1000;
      if(milli<0) {
        return milli+1000;
      } else {
        return milli;
      }
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
