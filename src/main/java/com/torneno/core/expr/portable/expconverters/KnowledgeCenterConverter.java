package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * With forcedCastType KNOWLEDGE_CENTER the bare value or null is written. Otherwise 4 becomes
 * fn!toknowledgecenter(4).
 */
public class KnowledgeCenterConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    
    if (avalue == null || dt.isNull(avalue)) {
      return Type.KNOWLEDGE_CENTER.equals(forcedCastType) ? "null" : "fn!toknowledgecenter(null)";
    }
    return Type.KNOWLEDGE_CENTER.equals(forcedCastType) ? avalue.toString() : "fn!toknowledgecenter(" + avalue + ")";
    
  }

}
