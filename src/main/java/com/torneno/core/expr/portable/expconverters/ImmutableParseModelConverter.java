/*
 * Writes a parse model value as its plain string form, with no wrapper or cast.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

public class ImmutableParseModelConverter extends ExpressionWriter {

  @Override
  public String convert(Type dt, Object avalue, Value expressValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap,
      Map<Type, ExpressionWriter> customConverters, TalsatraScriptContext talsatraScriptContext, Type forcedCastType) {
    // A Java null gives null rather than a null literal; any other value, even one the type calls
    // null, is written with String.valueOf.
    return null == avalue ? null : String.valueOf(avalue);
  }

}
