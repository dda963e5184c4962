package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.Type;

/**
 * Writes a dictionary as {key: value, ...}; an empty dictionary as a cast of {}.
 */
public class DictionaryConverter extends AbstractTalsatraMapConverter<Void> {

  @Override
  protected EnclosingExpression enclosingExpression(final Type type, final PortableRecordTypeFacade facade) {
    return new EnclosingExpression("{", "}");
  }

  @Override
  protected String emptyOf(final int simplifyMask, final Type type, final PortableRecordTypeFacade facade) {
    return displayCastExpression(type, "{}", simplifyMask, null);
  }
}
