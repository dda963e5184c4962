/*
 * Writes a date-with-timezone value as date expression text, wrapped in fn!todate unless
 * forcedCastType is Type.DATE_WITH_TZ.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.DateWithTimezone;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

public class DateWithTzConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    
    // Any value that is not a DateWithTimezone makes this cast throw ClassCastException.
    DateWithTimezone dateValue = (DateWithTimezone) avalue;
    if (dateValue == null || dateValue.isNull()) {
      return Type.DATE_WITH_TZ.equals(forcedCastType) ? "null" : "fn!todate(null)";
    }
    // The date's int value is turned into a GMT calendar, then into expression text, using helpers
    // inherited from ExpressionWriter.
    String expression = dateToExpression(getGmtCalendarFromDateValue(dateValue.intValue()));
    return Type.DATE_WITH_TZ.equals(forcedCastType) ? expression : "fn!todate(" + expression + ")";
  }

}
