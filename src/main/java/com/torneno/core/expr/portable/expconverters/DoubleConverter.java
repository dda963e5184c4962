package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Decimals are written as their digits with a decimal point (2.5, 3.0, 1.0E10); a null decimal as a
 * cast of null.
 */
public class DoubleConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    return Double.toString(((Number) avalue).doubleValue());
  }

}
