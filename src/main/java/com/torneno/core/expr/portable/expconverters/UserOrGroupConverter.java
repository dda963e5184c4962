package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * A user or group holds a user or a group: it is written as a cast of that member's expression.
 */
public class UserOrGroupConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    // The value is a Variant of the member's own type, written by that type's converter.
    String member = ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping((Value) avalue, simplifyMask, typeToWrapperRuleMap,
        customConverters, null, talsatraScriptContext, null);
    return displayCastExpression(dt, member, simplifyMask, forcedCastType);
  }

}
