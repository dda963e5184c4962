/*
 * Writes a value as a fn!cast to a type in the fixed namespace, using the local name given at
 * construction.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

public class TalsatraObjectDataTypeConverter extends ExpressionWriter {

  /**
   * Local type name placed inside the type! literal; fixed for the life of the instance.
   */
  private final String typeName;

  public TalsatraObjectDataTypeConverter(final String typeName) {
    this.typeName = typeName;
  }

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {

    // A Java null and a value the type reports as null both give the cast of the null literal.
    if(avalue == null || dt.isNull(avalue)) {
      return "fn!cast('type!{http://www.talsatra.com/ae/types/2009}" + typeName +"', null)";
    }
    // The value's string form goes in unquoted, so 7 gives the cast with 7 as its second argument;
    // forcedCastType is ignored.
    return "fn!cast('type!{http://www.talsatra.com/ae/types/2009}" + typeName +"', " + avalue + ")"; 
  }

}
