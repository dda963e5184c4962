/*
 * Static helpers that read named type properties ("keys", "types", "isXsdChoiceGroup",
 * "isNillable", "isXsdList") and the "@attributes" instance property of a PortableDatatype to
 * decide how it maps to XML Schema. The union helpers share one rule: a type counts as a union
 * when its "keys" property is present. isXsdSimpleType and isXsdUnionType call each other, so a
 * union is simple only if each member type, resolved through the provider, is itself simple.
 * getDatatypeExternalQName picks the external name from the datatype's own name, the XSD type
 * mapping, or two fixed list names.
 */
package com.torneno.core.expr.portable.json.util;

import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.json.XmlSchemaTypeMappings;
import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.core.type.PortableDatatype;
import com.torneno.type.TalsatraTypeLong;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/** A collection of helpful methods for dealing with {@code PortableDatatype}. */
public class Datatypes {

    /**
     * Fallback names, used only when the XSD mapping has no entry for the timezone-aware timestamp
     * and date list types.
     */
    private static final QName LIST_OF_TIMESTAMP_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "Datetime?list");
    private static final QName LIST_OF_DATE_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "Date?list");

    private static final Set<Long> XSD_ATTRIBUTE_TYPES =
            ImmutableSet.of(TalsatraTypeLong.STRING, TalsatraTypeLong.INTEGER, TalsatraTypeLong.DOUBLE, TalsatraTypeLong.BOOLEAN);

    /** Determines whether this datatype is a union type flagged as an XSD choice group */
    public static boolean isXsdChoiceGroup(PortableDatatype datatype) {
        // This uses the datatype's own union test, not the static isUnionType, which checks for
        // the "keys" property.
        if (!datatype.isUnionType()) {
            return false;
        }

        PropertyDescriptorValue typeProp = datatype.getTypeProperty("isXsdChoiceGroup");
        // Calling equals on Value.TRUE means a property whose value is null gives false instead of
        // throwing.
        return typeProp != null && Value.TRUE.equals(typeProp.getValue());
    }

    public static String[] getUnionKeys(PortableDatatype datatype) {
        // A missing "keys" property throws, while a "keys" property that is null or not a list of
        // strings gives an empty array.
        PropertyDescriptorValue unionKeys = datatype.getTypeProperty("keys");
        if (unionKeys == null) {
            throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + datatype);
        }

        Value unionKeysValue = unionKeys.getValue();
        return unionKeysValue != null && unionKeysValue.getType().isType(Type.LIST_OF_STRING) ?
            (String[]) unionKeys.getValue().getValue() :
            new String[0];
    }

    public static QName getDatatypeExternalQName(PortableDatatype datatype) {
        Long id = datatype.getId();
        QName qname;
        // When the flag is clear, the plain qualified name is used; otherwise the XSD mapping by
        // id is tried first, then the two fixed list names, then the qualified name.
        if (!datatype.hasFlag(8)) {
            qname = datatype.getQualifiedName();
        } else { //With aliases, we need to sync up the tz versions of the types.
            qname = XmlSchemaTypeMappings.getXsType(id);
            if (qname == null) {
                if (CoreTypeLong.LIST_OF_TIMESTAMP_WITH_TZ.equals(id)) {
                    qname = LIST_OF_TIMESTAMP_QNAME;
                } else if (CoreTypeLong.LIST_OF_DATE_WITH_TZ.equals(id)) {
                    qname = LIST_OF_DATE_QNAME;
                } else { //just taking the qualified name but that probably won't get tz versions right.
                    qname = datatype.getQualifiedName();
                }
            }
        }
        return qname;
    }

    public static boolean isXsdComplexTypeWithAttributes(PortableDatatype datatype) {
        return datatype.getInstanceProperty("@attributes") != null;
    }

    /**
     * Returns one flag per instance property. A type with no instance properties, or a null array,
     * returns an empty array without reading "isNillable".
     */
    public static boolean[] getXsdNillableFlagForInstanceProperties(PortableDatatype datatype) {
        PropertyDescriptor[] instanceProperties = datatype.getInstanceProperties();
        int numProperties = instanceProperties == null ? 0 : instanceProperties.length;
        if (numProperties == 0) {
            return new boolean[0];
        }

        Number[] isNillables = (Number[]) datatype.getTypeProperty("isNillable").getValue().getValue();
        if (isNillables.length != numProperties) {
            throw new IllegalStateException("The array value of the type property \"isNillable\" is not the same length as the number of instance properties (" +
                    isNillables.length + " vs " + numProperties + ").");
        }
        boolean[] retval = new boolean[numProperties];
        fillArray(retval, false);
        // Only an entry equal to 1 is true; null or any other number stays false, so {1, 0, null}
        // gives {true, false, false}.
        for (int i=0; i < numProperties; i++) {
            Number irn = isNillables[i];
            if (irn != null && irn.intValue() == 1) {
                retval[i] = true;
            }
        }
        return retval;
    }

    private static void fillArray(boolean[] array, boolean val) {
        int arraySize = array.length;
        for (int i = 0; i < arraySize; i++) {
            array[i] = val;
        }
    }

    public static Long getAttributesDatatypeId(PortableDatatype complexTypeWithAttributes) {
        return complexTypeWithAttributes.getInstanceProperty("@attributes").getInstanceType();
    }

    // XML attribute types that are allowed
    public static boolean isTypeAllowedAsXsdAnyAttribute(Long id) {
        return XSD_ATTRIBUTE_TYPES.contains(id);
    }

    public static boolean isXsdList(PortableDatatype datatype) {
        PropertyDescriptorValue typeProp = datatype.getTypeProperty("isXsdList");
        // True only when the value's intValue is 1, so a stored 1 is true and 0 or 2 is false.
        return typeProp != null && typeProp.getValue() != null && 1 == ((Number)typeProp.getValue().getValue()).intValue();
    }

    public static Long[] getUnionTypes(PortableDatatype datatype) {
        PropertyDescriptorValue unionTypes = datatype.getTypeProperty("types");
        if (unionTypes == null) {
            throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + datatype);
        }

        // Ids are stored as Integers and widened to Long one by one; a null id stays null in the
        // same position, so {3, null} becomes {3L, null}.
        Integer[] ids = (Integer[]) unionTypes.getValue().getValue();
        List<Long> longs = new ArrayList<>();
        for (Integer id : ids) {
            longs.add(id != null ? id.longValue() : null);
        }
        return longs.toArray(new Long[0]);
    }

    public static boolean getXsdNillableFlagForInstanceProperty(PortableDatatype datatype, int instanceVariableIdx) {
        Number[] isNillables = (Number[]) datatype.getTypeProperty("isNillable").getValue().getValue();
        // Reads a single entry by index with no length check against the instance properties; the
        // entry must equal 1 to return true.
        return isNillables[instanceVariableIdx].intValue() == 1;
    }

    /** @return true iff {@code datatype} can be represented in the XML Schema as a {@code <simpleType>}. */
    public static boolean isXsdSimpleType(PortableDatatype datatype, PortableExtendedDatatypeProvider typeService) {
        // The checks short-circuit in order: atomic first, then list, then union, and only the
        // union check recurses into member types.
        return isXsdAtomicType(datatype, typeService) || isXsdList(datatype) || isXsdUnionType(datatype, typeService);
    }

    public static boolean isXsdUnionType(PortableDatatype datatype, PortableExtendedDatatypeProvider typeService) {
        if (!isUnionType(datatype)) {
            return false;
        }

        // Choice groups are unions by "keys" but are not treated as simple types.
        if (Datatypes.isXsdChoiceGroup(datatype)) {
            return false;
        }

        // One member that is not simple makes the whole union non-simple.
        for (PortableDatatype memberType : typeService.getTypes(getUnionTypes(datatype))) {
            if (!isXsdSimpleType(memberType, typeService)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isUnionType(PortableDatatype datatype) {
        // Only the presence of the property counts, not its value.
        PropertyDescriptorValue unionKeys = datatype.getTypeProperty("keys");
        return unionKeys != null;
    }

    /**  @return true if {@code datatype} can be represented in an XML Schema as a non-compound {@code <simpleType>} */
    public static boolean isXsdAtomicType(PortableDatatype datatype, PortableExtendedDatatypeProvider typeService) {
        // Atomic means neither record nor list, with a foundation id that has an XSD type mapping.
        return !datatype.isRecordType() && !datatype.isListType() && XmlSchemaTypeMappings.getXsType(datatype.getFoundation()) != null;
    }

    public static boolean isLegacyWsUnionFault(PortableDatatype datatype) {
        // Unlike isXsdUnionType, the member types are not inspected here.
        return isUnionType(datatype) && !Datatypes.isXsdChoiceGroup(datatype);
    }
}
