/*
 * Renders a timestamp with time zone through the shared datetime expression builder, and wraps it
 * in fn!todatetime unless the caller forces the timestamp-with-zone type.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.util.Map;

/**
 * With forcedCastType TIMESTAMP_WITH_TZ the date and time is written bare; otherwise it is wrapped in
 * fn!todatetime, like a null one.
 */
public class TimestampWithTzConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    TimestampWithTimezone timestampValue = (TimestampWithTimezone) avalue;
    // The cast above lets a Java null through, so a missing value and a value that reports itself
    // null both take this branch.
    if (timestampValue == null || timestampValue.isNull()) {
      return Type.TIMESTAMP_WITH_TZ.equals(forcedCastType) ? "null" : "fn!todatetime(null)";
    }
    double tsValue = timestampValue.getTimestamp();
    // Only getTimestamp is read. It becomes Java millis and then a GMT calendar, and the raw
    // number is also passed to the builder.
    String expression = timestampToExpression(getGmtCalendarFromMillis(Cast.toJavaTimestamp(tsValue).getTime()), tsValue);
    return Type.TIMESTAMP_WITH_TZ.equals(forcedCastType) ? expression : "fn!todatetime(" + expression + ")";
  }

}
