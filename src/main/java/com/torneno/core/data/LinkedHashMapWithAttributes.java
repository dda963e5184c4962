package com.torneno.core.data;

import com.torneno.core.expr.portable.PortableTypedValue;

import java.util.LinkedHashMap;

/**
 * The typed-value form of a record map: its keys and values in order, carrying the map's hidden
 * attributes along, so that a record map made back from it keeps them.
 */
public final class LinkedHashMapWithAttributes extends LinkedHashMap<PortableTypedValue, PortableTypedValue> {
  private static final long serialVersionUID = 1L;

  private final ImmutableDictionary hiddenAttributes;

  public LinkedHashMapWithAttributes(final ImmutableDictionary hiddenAttributes) {
    this.hiddenAttributes = hiddenAttributes;
  }

  public ImmutableDictionary getHiddenAttributes() {
    return hiddenAttributes;
  }
}
