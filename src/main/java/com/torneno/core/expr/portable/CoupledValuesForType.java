/*
 * Fixes a CoupledElements instance at six value slots describing a type and labels them by index:
 * type, datatype, datatype properties, instance properties, latest type id and latest version type
 * id. merge hands a new argument-less instance of this class to the superclass merge. toString
 * lists every slot by name, or as unspecified.
 */
package com.torneno.core.expr.portable;

import com.torneno.cache.CoupledElements;
import com.torneno.cache.CoupledValue;

import java.io.Serializable;

// ws-ignore: shutdown/shutdown()-unsafe-calls: this class contains none of those.
public final class CoupledValuesForType extends CoupledElements implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final int VALUE_TYPE = 0;
  public static final int VALUE_DATATYPE = 1;
  public static final int VALUE_DATATYPE_PROPERTIES = 2;
  public static final int VALUE_INSTANCE_PROPERTIES = 3;
  public static final int VALUE_LATEST_TYPE_ID = 4;
  public static final int VALUE_LATEST_VERSION_TYPE_ID = 5;

  /**
   * Six slots, indexes 0 through 5. The count is derived from the last index, so a new slot after
   * it needs this count raised and a case added to getElementName.
   */
  public static final int COUNT_OF_VALUE_TYPES = VALUE_LATEST_VERSION_TYPE_ID + 1;

  public CoupledValuesForType(final CoupledValue... values) {
    super(COUNT_OF_VALUE_TYPES, values);
  }

  public boolean addCoupledElement(final int elementType, final CoupledValue element) {
    return super.addCoupledElement(elementType, element);
  }

  @Override
  public CoupledElements merge(final CoupledElements rhs) {
    return super.merge(rhs, new CoupledValuesForType());
  }

  @Override
  public String getElementName(final int elementType) {
    switch (elementType) {
      case VALUE_TYPE: return "VALUE_TYPE";
      case VALUE_DATATYPE: return "VALUE_DATATYPE";
      case VALUE_DATATYPE_PROPERTIES: return "VALUE_DATATYPE_PROPERTIES";
      case VALUE_INSTANCE_PROPERTIES: return "VALUE_INSTANCE_PROPERTIES";
      case VALUE_LATEST_TYPE_ID: return "VALUE_LATEST_TYPE_ID";
      case VALUE_LATEST_VERSION_TYPE_ID: return "VALUE_LATEST_VERSION_TYPE_ID";
      // Any index outside 0 to 5, such as 6, is labeled VALUE_UNKNOWN.
      default: return "VALUE_UNKNOWN";
    }
  }

  /**
   * Walks the superclass's slots in index order, separated by ", ". A present slot prints as
   * NAME:element and an absent one as [unspecified]. With six slots and only slot 0 set to t, the
   * result is [VALUE_TYPE:t, [unspecified], [unspecified], [unspecified], [unspecified],
   * [unspecified]].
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
