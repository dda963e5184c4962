/*
 * Bundles the keys a type is cached under, with one slot for each: its id, its qualified name and
 * its external type id. Slot indices come from the KEY_* constants, and COUNT_OF_KEY_TYPES gives
 * the base class its three slots.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;

import java.io.Serializable;

/**
 * Cache key bundle for a type. Its slots are addressed by the KEY_* indices.
 */
public class CoupledKeysForType extends CoupledElements implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int KEY_ID = 0;
  public static final int KEY_QNAME = 1;
  public static final int KEY_EXTERNAL_TYPE_ID = 2;
  public static final int COUNT_OF_KEY_TYPES = KEY_EXTERNAL_TYPE_ID + 1;

  public CoupledKeysForType(final Serializable... keys) {
    super(COUNT_OF_KEY_TYPES, keys);
  }

  @Override
  public CoupledElements merge(final CoupledElements rhs) {
    // A new empty bundle is passed as the target, so the merge gives a CoupledKeysForType.
    return super.merge(rhs, new CoupledKeysForType());
  }

  @Override
  public String getElementName(final int elementType) {
    switch (elementType) {
      case KEY_ID:               return "KEY_ID";
      case KEY_QNAME:            return "KEY_QNAME";
      case KEY_EXTERNAL_TYPE_ID: return "KEY_EXTERNAL_TYPE_ID";
      // An index outside the three slots is named KEY_UNKNOWN instead of failing.
      default:                   return "KEY_UNKNOWN";
    }
  }
}
