/*
 * Writes any value as fn!internalize over its externalized string. It ignores the mask, maps,
 * allow list, context and forced cast type.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.ContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.serialization.Externalize;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class InternalizeConverter extends AllowListAwareExpressionWriter {

  @Override
  public String convert(Value dis, int simplifyMask, Map<Type, String> typeToWrapperRuleMap, Map<Type, ExpressionWriter> customConverters,
      Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext, Type forcedCastType) {
    // A ContextReference is dereferenced first, so the referenced value is externalized rather
    // than the reference; the result goes inside double quotes.
    return "fn!internalize(\"" + Externalize.externalize(dis.getValue() instanceof ContextReference ? dis.dereference() : dis) + "\")";
  }


}
