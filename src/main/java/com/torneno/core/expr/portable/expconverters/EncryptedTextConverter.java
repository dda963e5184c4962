/*
 * Writes an encrypted text value. Without bit 0x400 it delegates to an InternalizeConverter, which
 * yields a fn!internalize call. With the bit set, only null or empty text is accepted and written
 * as a string literal; anything else throws.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.AllowListAwareExpressionWriter;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Converts an EncryptedText to sample expression code.
 */
public class EncryptedTextConverter extends ExpressionWriter {
  /**
   * Single shared instance; it is always given a null allow list.
   */
  private static final AllowListAwareExpressionWriter INTERNALIZER = new InternalizeConverter();

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    String convertedExpression;
    if ((simplifyMask & 0x400) != 0x400) {
      convertedExpression = INTERNALIZER.convert(dis, simplifyMask, typeToWrapperRuleMap, customConverters, null, talsatraScriptContext, forcedCastType);
    } else if (avalue == null || "".equals(avalue)) {
      convertedExpression = StringConverter.convert((String) avalue);
    } else {
      // Non-empty text under bit 0x400 raises IllegalArgumentException naming the type.
      throw new IllegalArgumentException("Could not convert type [" + dt + "]");
    }
    return convertedExpression;
  }

}
