/*
 * Unwraps a variant and converts the Value it holds through the main conversion entry point, so
 * the inner value's own type picks the converter.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Writes the value that a variant holds with the converter of its own type; an empty variant is null.
 */
public class VariantConverter extends AllowListAwareExpressionWriter {

  @Override
  public String convert(Value dis, int simplifyMask, Map<Type, String> typeToWrapperRuleMap, Map<Type, ExpressionWriter> customConverters,
      Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext, Type forcedCastType) {
    Object avalue = dis.getValue();
    // Anything other than a Value, Java null included, yields the bare literal null with no cast.
    if (!(avalue instanceof Value)) {
      return "null";
    }
    // The allow list is forwarded but the forced cast type is set to null, so a cast requested for
    // the variant does not reach the inner value.
    return ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping((Value) avalue, simplifyMask, typeToWrapperRuleMap, customConverters,
        allowListedQName, talsatraScriptContext, null);
  }
}
