package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.Type;

/**
 * Writes a map as a call of the map function, a!map(key: value, ...); an empty map as a!map().
 */
public class MapConverter extends AbstractTalsatraMapConverter<Void> {

  private static final String MAP_FUNCTION = "a!map(";

  @Override
  protected EnclosingExpression enclosingExpression(final Type type, final PortableRecordTypeFacade facade) {
    return new EnclosingExpression(MAP_FUNCTION, ")");
  }

  @Override
  protected String emptyOf(final int simplifyMask, final Type type, final PortableRecordTypeFacade facade) {
    return MAP_FUNCTION + ")";
  }
}
