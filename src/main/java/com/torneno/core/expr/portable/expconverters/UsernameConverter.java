/*
 * Renders a username as a quoted string literal, wrapped in fn!touser unless the caller forces the
 * username type.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * With forcedCastType USERNAME the quoted name or null is written. Otherwise "jo" becomes
 * fn!touser("jo").
 */
public class UsernameConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return Type.USERNAME.equals(forcedCastType) ? "null" : "fn!touser(null)";
    }
    // Quoting goes through StringConverter, so a double quote inside the name is doubled; for
    // example, a"b becomes "a""b".
    String name = StringConverter.convert(String.valueOf(avalue));
    return Type.USERNAME.equals(forcedCastType) ? name : "fn!touser(" + name + ")";
  }

}
