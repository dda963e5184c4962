/*
 * Fixes a CoupledElements instance at two value slots for a rule, the rule and its id, and labels
 * them by index. merge hands a new argument-less instance of this class to the superclass merge.
 * toString prints every slot by name, or as unspecified.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledValue;

import java.io.Serializable;

// ws-ignore: shutdown/shutdown()-unsafe-calls: this class contains none of those.
public final class CoupledValuesForRule extends CoupledElements implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int VALUE_RULE = 0;
  public static final int VALUE_ID = 1;
  
  /**
   * Two slots, indexes 0 and 1.
   */
  public static final int COUNT_OF_VALUE_TYPES = VALUE_ID + 1;

  public CoupledValuesForRule(final CoupledValue... values) {
    super(COUNT_OF_VALUE_TYPES, values);
  }

  public boolean addCoupledElement(final int elementType, final CoupledValue element) {
    return super.addCoupledElement(elementType, element);
  }

  @Override
  public CoupledElements merge(final CoupledElements rhs) {
    return super.merge(rhs, new CoupledValuesForRule());
  }

  @Override
  public String getElementName(final int elementType) {
    switch (elementType) {
      case VALUE_RULE: return "VALUE_RULE";
      case VALUE_ID:   return "VALUE_ID";
      default:         return "VALUE_UNKNOWN";
    }
  }

  /**
   * Walks the superclass's slots in index order, separated by ", ". A present slot prints as
   * NAME:element and an absent one as [unspecified]. With only slot 0 set to r, the result is
   * [VALUE_RULE:r, [unspecified]].
   */
  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder();
    buf.append('[');
    final int countOfElementTypes = getCountOfElementTypes();
    for (int elementType = 0; elementType < countOfElementTypes; ++elementType) {
      if (elementType != 0) buf.append(", ");
      if (isElementTypePresent(elementType)) {
        buf.append(getElementName(elementType)).append(':').append(getElement(elementType));
      } else {
        buf.append("[unspecified]");
      }
    }
    buf.append(']');
    return buf.toString();
  }
}
