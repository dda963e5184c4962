/*
 * Returns the number of days in a month of a given year, or null when either argument is null,
 * delegating to DaysInDate.daysInMonth.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Set;

public class DaysInMonth extends PublicSignature {

  public final static String FN_NAME = "daysinmonth";

  public DaysInMonth() {
    super(Type.INTEGER, true, new Type[] { Type.INTEGER, Type.INTEGER });
  }

  @Override
  protected Value op(boolean[] scalar, Value[] params) {
    Integer month = (Integer) params[0].getValue();
    Integer year = (Integer) params[1].getValue();

    if (month == null || year == null) {
      return Type.INTEGER.valueOf(null);
    }

    // The arguments are passed in their own order, month then year.
    return Type.INTEGER.valueOf(DaysInDate.daysInMonth(month, year) );
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

}
