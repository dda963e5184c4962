/*
 * Writes an enumerated value as its text in double quotes. The text is wrapped either in the
 * type's wrapper rule from typeToWrapperRuleMap or in a fn!cast to the type's name and namespace.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class EnumConverter extends AllowListAwareExpressionWriter {

  @Override
  public String convert(Value dis, int simplifyMask, Map<Type, String> typeToWrapperRuleMap, Map<Type, ExpressionWriter> customConverters,
      Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext, Type forcedCastType) {
    Type dt = dis.getType();
    Object avalue = dis.getValue();
    
    // typeToWrapperRuleMap must not be null; a lookup miss selects the fn!cast form.
    String wrapperRule = typeToWrapperRuleMap.get(dt);
    if (wrapperRule == null) {
      return "fn!cast("+ getTypeNameAndNamespace(dt, typeToWrapperRuleMap)  +", \"" + avalue + "\")";
      
    } else {
      // For a wrapper rule W and value A this gives W("A"); forcedCastType plays no part.
      return wrapperRule + "(\"" + avalue + "\")";
    }
  }
}
