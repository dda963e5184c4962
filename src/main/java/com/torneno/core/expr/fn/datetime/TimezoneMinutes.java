/*
 * Returns time zone offsets from UTC in whole minutes, using raw offsets that leave out daylight
 * saving. A single TimezoneContainer gives one integer, or null without a zone, and an array gives
 * a list. Otherwise the session zone's offset comes from the localization service, or 0 when the
 * session has no zone.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.data.TimezoneContainer;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;
import java.util.TimeZone;

public class TimezoneMinutes extends PublicFunction {
  public static final String FN_NAME = "timezone";
  public static final int MS_PER_MINUTE = 60000;
  public static final int DEFAULT_TIMEZONE_MINUTES = 0;

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext asc) {
    check(params, 0, 1);

    Integer offset;
    if (params.length >= 1) {
      Object o = params[0].getValue();
      if (o != null) {
        Integer[] offsets;
        if ((o instanceof TimezoneContainer)) {
          TimeZone tz = ((TimezoneContainer) o).getTimeZone();
          // Integer division truncates toward zero: for example, -12,600,000 ms gives -210 and
          // 20,700,000 ms gives 345.
          return Type.INTEGER.valueOf(tz != null ? Integer.valueOf(tz.getRawOffset() / MS_PER_MINUTE) : null);
        }
        if ((o instanceof TimezoneContainer[])) {
          int len = ((TimezoneContainer[]) o).length;
          offsets = new Integer[len];
          for (int i = 0; i < len; i++) {
            TimezoneContainer container = ((TimezoneContainer[]) o)[i];
            if (container != null) {
              TimeZone tz = container.getTimeZone();
              if (tz != null) {
                // Slots whose container is null or has no zone stay null, which keeps the
                // positions aligned with the input.
                offsets[i] = Integer.valueOf(tz.getRawOffset() / MS_PER_MINUTE);
              }
            }
          }
          return Type.LIST_OF_INTEGER.valueOf(offsets);
        }
      }
    }

    TimeZone tz = asc.getSession().getTimeZone();
    if (tz == null) {
      return Type.INTEGER.valueOf(Integer.valueOf(DEFAULT_TIMEZONE_MINUTES));
    }
    // The session offset comes from the environment's localization rather than directly from the
    // zone.
    int offsetMillis = asc.getExpressionEnvironment().getLocalization().getTimeZoneRawOffset(tz);

    offset = Integer.valueOf(offsetMillis / MS_PER_MINUTE);
    return Type.INTEGER.valueOf(offset);
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE;
  }
}
