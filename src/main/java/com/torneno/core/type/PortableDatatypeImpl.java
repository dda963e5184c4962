/*
 * Holds a data type's instance property descriptors and type property values in two arrays; the
 * setters replace null with a shared empty array, so the getters and by-name lookups never see
 * null.
 */
package com.torneno.core.type;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.suiteapi.type.DatatypeProperties;

/**
 * A data type built from its properties, fields and type properties.
 */
public class PortableDatatypeImpl extends DatatypeProperties implements PortableDatatype {

  /**
   * Shared empty defaults, also the fallback the setters use for null.
   */
  private static final PropertyDescriptor[] NO_INSTANCE_PROPERTIES = new PropertyDescriptor[0];
  private static final PropertyDescriptorValue[] NO_TYPE_PROPERTIES = new PropertyDescriptorValue[0];

  private PropertyDescriptor[] instanceProperties = NO_INSTANCE_PROPERTIES;
  private PropertyDescriptorValue[] typeProperties = NO_TYPE_PROPERTIES;

  @Override
  public PropertyDescriptor[] getInstanceProperties() {
    return instanceProperties;
  }

  public void setInstanceProperties(PropertyDescriptor[] instanceProperties) {
    // The array is kept as given, not copied.
    this.instanceProperties = instanceProperties == null ? NO_INSTANCE_PROPERTIES : instanceProperties;
  }

  @Override
  public PropertyDescriptor getInstanceProperty(String name) {
    // Returns the first descriptor whose name equals name exactly, case included; later duplicates
    // are never reached and a miss gives null.
    for (PropertyDescriptor instanceProperty : instanceProperties) {
      if (instanceProperty.getName().equals(name)) {
        return instanceProperty;
      }
    }
    return null;
  }

  @Override
  public PropertyDescriptorValue[] getTypeProperties() {
    return typeProperties;
  }

  public void setTypeProperties(PropertyDescriptorValue[] typeProperties) {
    this.typeProperties = typeProperties == null ? NO_TYPE_PROPERTIES : typeProperties;
  }

  @Override
  public PropertyDescriptorValue getTypeProperty(String name) {
    // Same first-match, case-sensitive scan as getInstanceProperty.
    for (PropertyDescriptorValue typeProperty : typeProperties) {
      if (typeProperty.getName().equals(name)) {
        return typeProperty;
      }
    }
    return null;
  }
}
