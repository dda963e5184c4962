/*
 * A static converter that copies a PortableDatatype into a Datatype. The scalar properties are
 * copied one to one. The two property arrays are rebuilt element by element as NamedTypedValue
 * arrays, because the engine and the API use different element types. The private constructor
 * keeps the class from being instantiated.
 */
package com.torneno.environments.client.sail;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;

/**
 * Turns the engine's data types into the public API's data types: the same properties, instance properties (name and
 * type) and type properties (name, type and value).
 */
final class DataTypeConversionHelper {

  private DataTypeConversionHelper() {
  }

  /**
   * The API data type with the engine data type's properties, or null for null.
   */
  static Datatype toSuiteApiDatatype(PortableDatatype portableDatatype) {
    if (portableDatatype == null) {
      return null;
    }
    Datatype datatype = new Datatype();
    datatype.setId(portableDatatype.getId());
    datatype.setName(portableDatatype.getName());
    datatype.setNamespace(portableDatatype.getNamespace());
    datatype.setNameWithinNamespace(portableDatatype.getNameWithinNamespace());
    datatype.setDescription(portableDatatype.getDescription());
    datatype.setBase(portableDatatype.getBase());
    datatype.setFoundation(portableDatatype.getFoundation());
    datatype.setTypeof(portableDatatype.getTypeof());
    datatype.setList(portableDatatype.getList());
    datatype.setFlags(portableDatatype.getFlags());

    PropertyDescriptor[] instanceProperties = portableDatatype.getInstanceProperties();
    // A null array is left unset on the Datatype rather than set to an empty array, so null stays
    // distinct from empty; an empty array still gives an empty converted array.
    if (instanceProperties != null) {
      NamedTypedValue[] converted = new NamedTypedValue[instanceProperties.length];
      for (int i = 0; i < instanceProperties.length; i++) {
        // Instance properties carry only a name and a type, with no value.
        converted[i] = new NamedTypedValue(instanceProperties[i].getName(), instanceProperties[i].getInstanceType());
      }
      datatype.setInstanceProperties(converted);
    }

    PropertyDescriptorValue[] typeProperties = portableDatatype.getTypeProperties();
    if (typeProperties != null) {
      NamedTypedValue[] converted = new NamedTypedValue[typeProperties.length];
      for (int i = 0; i < typeProperties.length; i++) {
        Value value = typeProperties[i].getValue();
        // With a value, the type comes from the value's own long type rather than the declared
        // instance type. So a property with value v gives (name, v.getLongType(), v.getValue()),
        // and a property without one gives (name, its instance type, null).
        converted[i] = new NamedTypedValue(typeProperties[i].getName(),
            value == null ? typeProperties[i].getInstanceType() : value.getLongType(),
            value == null ? null : value.getValue());
      }
      datatype.setTypeProperties(converted);
    }
    return datatype;
  }
}
