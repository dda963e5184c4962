package com.torneno.core.expr.portable;

import com.torneno.core.expr.TalsatraScriptContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * An {@link ExpressionWriter} for values that hold other values (lists, maps, records). It is also
 * given the qualified names of the record types whose constructors may be written; the others are
 * written in an internalized form. Called as a plain ExpressionWriter, no type is allow-listed.
 */
public abstract class AllowListAwareExpressionWriter extends ExpressionWriter {

  public abstract String convert(Value dis, int simplifyMask, Map<Type, String> typeToWrapperRuleMap,
      Map<Type, ExpressionWriter> customConverters, Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext,
      Type forcedCastType);

  @Override
  public String convert(Type type, Object value, Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap,
      Map<Type, ExpressionWriter> customConverters, TalsatraScriptContext exprContext, Type forcedCastType) {
    return convert(expressionValue, simplifyMask, typeToWrapperRuleMap, customConverters, Collections.<QName>emptySet(), exprContext,
        forcedCastType);
  }
}
