/*
 * Writes a group value as fn!togroup(value). When forcedCastType is Type.GROUP, the value text, or
 * the literal null, is written bare without the wrapper.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

public class GroupConverter extends ExpressionWriter{

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    
    // A Java null and a value the type reports as null both give the null literal.
    if (avalue == null || dt.isNull(avalue)) {
      return Type.GROUP.equals(forcedCastType) ? "null" : "fn!togroup(null)";
    }
    return Type.GROUP.equals(forcedCastType) ? avalue.toString() : "fn!togroup(" + avalue + ")";
    
  }

}
