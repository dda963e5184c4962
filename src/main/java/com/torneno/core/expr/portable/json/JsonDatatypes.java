/*
 * Builds a PortableDatatypeImpl from a DataType record value in an embedded schema. toDatatype
 * copies each entry of the record into a datatype setter, using toLong and toText to turn null
 * values into Java null and other values into Long or String. The two property lists are read
 * entry by entry, and each entry is a record with a name attribute and a typed "value".
 */
package com.torneno.core.expr.portable.json;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;

import javax.xml.namespace.QName;

/**
 * Reads datatypes from the DataType records of an embedded schema (as JsonContext writes them):
 * "@attributes" holds the id, then localPart, namespace, description, base, foundation, typeof,
 * list, flags, and the instance and type properties as named typed values.
 */
final class JsonDatatypes {

  private JsonDatatypes() {
  }

  static PortableDatatype toDatatype(final Value<?> datatypeValue, final PortableExtendedDatatypeProvider datatypeProvider) {
    final Record record = (Record) datatypeValue.getValue();
    final Record attributes = (Record) record.getValue("@attributes").getValue();
    final PortableDatatypeImpl datatype = new PortableDatatypeImpl();
    datatype.setId(toLong(attributes.getValue("id")));
    final String localPart = toText(record.getValue("localPart"));
    final String namespace = toText(record.getValue("namespace"));
    // A null localPart would make QName throw, so both missing parts become empty text; setName
    // below keeps localPart as it is, null included.
    datatype.setQualifiedName(new QName(namespace == null ? "" : namespace, localPart == null ? "" : localPart));
    datatype.setName(localPart);
    datatype.setDescription(toText(record.getValue("description")));
    datatype.setBase(toLong(record.getValue("base")));
    datatype.setFoundation(toLong(record.getValue("foundation")));
    datatype.setTypeof(toLong(record.getValue("typeof")));
    datatype.setList(toLong(record.getValue("list")));
    final Long flags = toLong(record.getValue("flags"));
    // Missing flags count as 0.
    datatype.setFlags(flags == null ? 0 : flags.intValue());

    // Instance properties keep only each entry's name and the type of its value and drop the value
    // itself; type properties below keep the whole value.
    final Value instanceProperties = record.getValue("instanceProperties");
    if (!Value.isNull(instanceProperties)) {
      // The list's storage form is an Object[] of records, one per named typed value.
      final Object[] entries = (Object[]) instanceProperties.getValue();
      final PropertyDescriptor[] descriptors = new PropertyDescriptor[entries.length];
      for (int i = 0; i < entries.length; i++) {
        final Record entry = (Record) entries[i];
        final Value value = entry.getValue("value");
        descriptors[i] = new PropertyDescriptor(value.getType(), nameOf(entry));
      }
      datatype.setInstanceProperties(descriptors);
    }
    final Value typeProperties = record.getValue("typeProperties");
    if (!Value.isNull(typeProperties)) {
      final Object[] entries = (Object[]) typeProperties.getValue();
      final PropertyDescriptorValue[] descriptors = new PropertyDescriptorValue[entries.length];
      for (int i = 0; i < entries.length; i++) {
        final Record entry = (Record) entries[i];
        descriptors[i] = new PropertyDescriptorValue(nameOf(entry), entry.getValue("value"));
      }
      datatype.setTypeProperties(descriptors);
    }
    return datatype;
  }

  private static String nameOf(final Record namedTypedValue) {
    return toText(((Record) namedTypedValue.getValue("@attributes").getValue()).getValue("name"));
  }

  private static Long toLong(final Value value) {
    if (Value.isNull(value)) {
      return null;
    }
    // The value is cast to the integer type first, and its Number storage is then widened to long.
    return ((Number) Type.INTEGER.cast(value, null).getValue()).longValue();
  }

  private static String toText(final Value value) {
    // Any non-null storage form becomes text through String.valueOf, so an integer 5 reads as "5".
    return Value.isNull(value) ? null : String.valueOf(value.getValue());
  }
}
