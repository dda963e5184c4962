package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Text is written as a string literal: in double quotes, each double quote inside doubled.
 */
public class StringConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    return convert(avalue == null ? null : String.valueOf(avalue));
  }

  /**
   * Null text is the empty literal "".
   */
  public static String convert(final String value) {
    if (value == null) {
      return "\"\"";
    }
    return '"' + value.replace("\"", "\"\"") + '"';
  }

}
