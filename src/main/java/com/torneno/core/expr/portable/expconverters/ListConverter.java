/*
 * Writes a list value as brace-enclosed element text, so a two-element list gives {x, y}, with
 * each element converted recursively. The value-only entry point passes the value's own type as
 * dt. The overload lets a caller choose the type used for the null and empty casts.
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

public class ListConverter extends AllowListAwareExpressionWriter {

  @Override
  public String convert(final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final Set<QName> allowListedQName, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    // Uses the value's own type as dt.
    return convert(dis.getType(), dis, simplifyMask, typeToWrapperRuleMap, customConverters, allowListedQName, talsatraScriptContext, forcedCastType);
  }

  public String convert(final Type dt, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final Set<QName> allowListedQName, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) { 
    // null and empty lists are cast to dt; elements are converted with the list's element type
    Type objectTypeOfListDt = dis.getType().typeOf();
    // Only a Java null takes this branch; a non-null list is handled by its length below.
    Object avalue = dis.getValue();
    if(avalue == null) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }

    StringBuilder sb = new StringBuilder();
    // Elements are read by index through getElementAt, bounded by this length.
    int listLength = dis.getLength();
    if (listLength == 0) {
      return displayCastExpression(dt, "{}", simplifyMask, forcedCastType);
    } else {
      sb.append('{');
    }
    for (int i = 0; i < listLength; i++) {
      // A separator goes before every element except the first.
      if (i != 0) {
        sb.append(", ");
      }
      // The element type comes from dis's type, not dt, so dt only affects the null and empty
      // casts. Each raw element is rewrapped as a Value of that element type and converted with
      // the same mask, maps, allow list and context, with no forced cast type.
      sb.append(ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping(objectTypeOfListDt.valueOf(dis.getElementAt(i)), simplifyMask, typeToWrapperRuleMap, customConverters, allowListedQName, talsatraScriptContext, null));
    }
    sb.append('}');
    return sb.toString();
  }

}
