/*
 * Turns a stored boolean number into the script literal true or false, and sends null or
 * type-level null values to displayCastExpression.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Booleans (1 or 0) are written as true or false; a null boolean as a cast of null.
 */
public class BooleanConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    // Any nonzero integer part counts as true, so 2 or -1 give "true", while intValue truncates,
    // so 0.5 gives "false".
    return ((Number) avalue).intValue() != 0 ? "true" : "false";
  }

}
