package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.Cast;

import java.util.Map;

/**
 * A date and time (days with a fraction, as the type stores it) becomes fn!datetime(y, m, d, h, min,
 * s, ms); a null one is a cast of null.
 */
public class TimestampConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    double tsValue = ((Number) avalue).doubleValue();
    return timestampToExpression(getGmtCalendarFromMillis(Cast.toJavaTimestamp(tsValue).getTime()), tsValue);
  }

}
