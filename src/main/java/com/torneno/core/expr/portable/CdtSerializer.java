/*
 * Turns a list-of-maps value into PortableDatatype objects, one for each map. Each map is read key
 * by key through three helpers that turn a missing or null value into null: toLong casts to the
 * integer type, toText takes the string form, and toMaps casts to a list of maps for the nested
 * property lists.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;

import java.util.Arrays;
import java.util.stream.Stream;

import javax.xml.namespace.QName;

/**
 * Reads the datatypes that come with offline data, each written as a map: "id", "name", "namespace",
 * "description", "base", "foundation", "typeof", "list", "flags", "instanceProperties" (maps of
 * "name" and "type", the field's type id) and "typeProperties" (maps of "name" and "value"), as the
 * JSON form of a datatype has them.
 */
public final class CdtSerializer {

  private CdtSerializer() {}

  /**
   * One datatype for each map of the list; none for a null list.
   */
  public static Stream<PortableDatatype> deserializeDatatypesFromValue(final Value<ImmutableDictionary[]> datatypes) {
    // A value that holds a null array gives an empty stream instead of failing.
    final ImmutableDictionary[] maps = datatypes.getValue();
    if (maps == null) {
      return Stream.empty();
    }
    return Arrays.stream(maps).map(CdtSerializer::deserializeDatatype);
  }

  private static PortableDatatype deserializeDatatype(final ImmutableDictionary map) {
    final PortableDatatypeImpl datatype = new PortableDatatypeImpl();
    datatype.setId(toLong(map.get("id")));
    final String name = toText(map.get("name"));
    final String namespace = toText(map.get("namespace"));
    // QName rejects a null local part, so a missing name becomes ""; the plain name set next stays
    // null.
    datatype.setQualifiedName(new QName(namespace == null ? "" : namespace, name == null ? "" : name));
    datatype.setName(name);
    datatype.setDescription(toText(map.get("description")));
    datatype.setBase(toLong(map.get("base")));
    datatype.setFoundation(toLong(map.get("foundation")));
    datatype.setTypeof(toLong(map.get("typeof")));
    datatype.setList(toLong(map.get("list")));
    final Long flags = toLong(map.get("flags"));
    // Missing flags mean 0.
    datatype.setFlags(flags == null ? 0 : flags.intValue());

    final ImmutableDictionary[] instanceProperties = toMaps(map.get("instanceProperties"));
    // Without "instanceProperties", the datatype's instance properties are left unset rather than
    // set to an empty array.
    if (instanceProperties != null) {
      final PropertyDescriptor[] descriptors = new PropertyDescriptor[instanceProperties.length];
      for (int i = 0; i < instanceProperties.length; i++) {
        descriptors[i] = new PropertyDescriptor(Type.getType(toLong(instanceProperties[i].get("type"))),
            toText(instanceProperties[i].get("name")));
      }
      datatype.setInstanceProperties(descriptors);
    }
    final ImmutableDictionary[] typeProperties = toMaps(map.get("typeProperties"));
    if (typeProperties != null) {
      final PropertyDescriptorValue[] descriptors = new PropertyDescriptorValue[typeProperties.length];
      for (int i = 0; i < typeProperties.length; i++) {
        final Value value = typeProperties[i].get("value");
        // A property without "value" gets a null value; otherwise its runtime value is kept.
        descriptors[i] = new PropertyDescriptorValue(toText(typeProperties[i].get("name")), value == null ? null : value.getRuntimeValue());
      }
      datatype.setTypeProperties(descriptors);
    }
    return datatype;
  }

  private static ImmutableDictionary[] toMaps(final Value value) {
    return Value.isNull(value) ? null : Type.LIST_OF_MAP.cast(value, null).getValue();
  }

  private static Long toLong(final Value value) {
    if (Value.isNull(value)) {
      return null;
    }
    // The value is cast to the integer type first, and longValue then reads the resulting number
    // as a long.
    return ((Number) Type.INTEGER.cast(value, null).getValue()).longValue();
  }

  private static String toText(final Value value) {
    // Any non-null value goes through String.valueOf, so 42 reads as "42".
    return Value.isNull(value) ? null : String.valueOf(value.getValue());
  }
}
