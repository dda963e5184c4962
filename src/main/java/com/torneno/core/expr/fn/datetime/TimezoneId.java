/*
 * Returns time zone ID strings. A single TimezoneContainer argument gives its zone's ID, or null
 * when it has no zone, and an array of containers gives a list of IDs. No argument, a null value
 * or a value of any other type gives the session's time zone ID.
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

public class TimezoneId extends PublicFunction {
  public static final String FN_NAME = "timezoneid";

  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext asc) {
    // Accepts zero or one argument.
    check(params, 0, 1);

    if (params.length >= 1) {
      Object o = params[0].getValue();
      if (o != null) {
        String[] idArray;
        if ((o instanceof TimezoneContainer)) {
          TimeZone tz = ((TimezoneContainer) o).getTimeZone();
          return Type.STRING.valueOf(tz != null ? tz.getID() : null);
        }
        // An array slot whose container is null or has no zone stays null, so the list keeps the
        // input's positions.
        if ((o instanceof TimezoneContainer[])) {
          int len = ((TimezoneContainer[]) o).length;
          idArray = new String[len];
          for (int i = 0; i < len; i++) {
            TimezoneContainer container = ((TimezoneContainer[]) o)[i];
            if (container != null) {
              TimeZone tz = container.getTimeZone();
              if (tz != null) {
                idArray[i] = tz.getID();
              }
            }
          }
          return Type.LIST_OF_STRING.valueOf(idArray);
        }
      }
    }

    // Reached with no argument, a null value, or a value of another type.
    TimeZone tz = asc.getSession().getTimeZone();

    return Type.STRING.valueOf(tz.getID());
  }

  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.UNSUPPORTED_IN_DYNAMIC_OFFLINE;
  }
}
