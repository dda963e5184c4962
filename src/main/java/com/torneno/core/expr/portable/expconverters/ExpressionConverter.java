package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Converts an Expression to sample expression code.
 */
public class ExpressionConverter extends ExpressionWriter {

  public ExpressionConverter() {}

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    String convertedString;
    // A null expression is treated as empty text.
    if (avalue == null || dt.isNull(avalue)) {
      convertedString = "";
    } else {
      convertedString = String.valueOf(avalue);
    }
    // Bit 0x20 takes precedence over 0x40. The raw text is wrapped, and empty text gives
    // fn!toExpressionType_talsatra_internal().
    if ((simplifyMask & 0x20) != 0) {
      return "fn!toExpressionType_talsatra_internal(" + convertedString + ")";
    }

    // the expression text is returned as-is
    if ((simplifyMask & 0x40) != 0) {
      // Empty text alone would not be a valid expression, so it becomes a cast of "" instead.
      convertedString = (convertedString.length() == 0) ? "fn!cast('type!{http://www.talsatra.com/ae/types/2009}Expression', \"\")" : convertedString;
    } else { // need to convert the string representation into an expression
      // The text is written as a string literal, then cast to Expression subject to the mask and
      // forcedCastType.
      convertedString = ConvertToTalsatraExpression.of(Type.STRING.valueOf(convertedString));
      convertedString = displayCastExpression(Type.EXPRESSION, convertedString, simplifyMask, forcedCastType);
    }
    return convertedString;
  }
}
