/*
 * Writes a data store entity as a fn!cast to the DataStoreEntity type in a fixed namespace. The
 * value is put in double quotes, or written as the null literal.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Converts a DataStoreEntity to sample expression code.
 */
public class DataStoreEntityConverter extends ExpressionWriter {
  /**
   * Local type name appended after the namespace inside the type! literal.
   */
  private static final String typeName = "DataStoreEntity";

  public DataStoreEntityConverter() {
  }

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    // forcedCastType is ignored here, so the cast is always written; a value 42 gives the cast
    // with "42" as its second argument.
    return "fn!cast('type!{http://www.talsatra.com/ae/types/2009}" + typeName + "', " + ((avalue == null || dt.isNull(avalue))
        ? "null"
        : "\"" + avalue + "\"") + ")";
  }

}
