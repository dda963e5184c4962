package com.torneno.core.type;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.type.DataTypeProperties;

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
}
