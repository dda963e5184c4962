package com.torneno.core.type;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.type.DataTypeProperties;

import java.util.Locale;

/**
 * A data type as the engine sees it: its ids (base, foundation, element and list type), its fields
 * (instance properties) and the properties of the type itself (keys, union types, nillable ...).
 */
public interface PortableDatatype extends DataTypeProperties {

  Long getBase();

  boolean isUnionType();

  boolean isSystemType();

  PropertyDescriptor[] getInstanceProperties();

  /**
   * The field of the given name, or null when the type has none.
   */
  PropertyDescriptor getInstanceProperty(String name);

  PropertyDescriptorValue[] getTypeProperties();

  /**
   * The type property of the given name, or null when the type has none.
   */
  PropertyDescriptorValue getTypeProperty(String name);

  /**
   * The name of the type as shown to a user of the locale. The tree holds no translated type names, so it is the
   * type's own name in every locale.
   */
  default String getLocalizedName(Locale locale) {
    return getName();
  }

  /**
   * The format mask of the type: the text of its "mask" type property, or null when it has none.
   */
  default String getMask() {
    PropertyDescriptorValue mask = getTypeProperty("mask");
    return mask == null || mask.getValue() == null || mask.getValue().isNull() ? null : String.valueOf(mask.getValue().getValue());
  }
}
