package com.torneno.type.util;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.NamedTypedValue;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.core.expr.portable.json.XmlSchemaTypeMappings;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Static utility methods for datatypes.
 */
public final class Datatypes {

  private Datatypes() {

  }

  public static final Function<TypedValue, Object> asInternalValue = new Function<TypedValue, Object>() {
    public Object apply(TypedValue tv) {
      return tv.getValue();
    }
  };

  public static final Function<TypedValue, Long> asInstanceTypeId = new Function<TypedValue, Long>() {
    public Long apply(TypedValue tv) {
      return tv.getInstanceType();
    }
  };


  public static Long getAttributesDatatypeId(Datatype datatype) {
    // This throws a NullPointerException when the type has no "@attributes" property, so check
    // isXsdComplexTypeWithAttributes first.
    return datatype.getInstanceProperty("@attributes").getInstanceType();
  }

  /**
   * Returns an array of boolean where true at a given index i indicates that the instance property
   * at index i is nillable.
   *
   * @return A boolean[] with true at every array index where the corresponding instance property of the type is
   *         defined to be nillable.
   */
  public static boolean[] getXsdNillableFlagForInstanceProperties(Datatype datatype) {
    NamedTypedValue[] instanceProperties = datatype.getInstanceProperties();
    // Types without instance properties return an empty array before "isNillable" is read, so that
    // property need not exist for them.
    if (instanceProperties == null || instanceProperties.length == 0) {
      return new boolean[0];
    }
    int numProperties = datatype.getInstanceProperties().length;
    // "isNillable" must be a Long[] with one entry per instance property. Only 1 counts as
    // nillable, so {1, null, 0} gives {true, false, false}.
    Long[] isNillable = (Long[]) datatype.getTypeProperty("isNillable").getValue();
    if (isNillable.length != numProperties) {
      throw new IllegalStateException("The array value of the type property \"isNillable\" is not the same length as the number of instance properties (" + isNillable.length + " vs " + numProperties + ").");
    }
    boolean areNillable[] = new boolean[numProperties];
    Arrays.fill(areNillable, false);
    for (int idx = 0; idx < numProperties; idx++) {
      Long nillableFlag = isNillable[idx];
      if (nillableFlag != null && nillableFlag == 1) {
        areNillable[idx] = true;
      }
    }
    return areNillable;
  }

  /**
   * @return true if the instance variable at "instanceVariableIdx" is nillable.
   */
  public static boolean getXsdNillableFlagForInstanceProperty(Datatype dt, int instanceVariableIdx) {
    // There is no length check here: an index past the end throws ArrayIndexOutOfBoundsException.
    // A null entry reads as false.
    Long[] isNillable = (Long[]) dt.getTypeProperty("isNillable").getValue();
    return Long.valueOf(1).equals(isNillable[instanceVariableIdx]);
  }

  /**
   * @return true if the Datatype has an "@attributes" instance property.
   */
  public static boolean isXsdComplexTypeWithAttributes(Datatype datatype) {
    return datatype.getInstanceProperty("@attributes") != null;
  }

  /**
   * @return The Long[] from the union type property "types".
   */
  public static Long[] getUnionTypes(Datatype dt) {
    NamedTypedValue typeProperty = dt.getTypeProperty("types");
    if (typeProperty == null) {
      throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + dt);
    }
    Long[] result = (Long[]) typeProperty.getValue();
    // A null value is returned as an empty array so callers can iterate without a null check.
    return result == null ? new Long[0] : result;
  }

  /**
   * @return The String[] from the union type property "keys".
   */
  public static String[] getUnionKeys(Datatype datatype) {
    NamedTypedValue typeProperty = datatype.getTypeProperty("keys");
    if (typeProperty == null) {
      throw new IllegalArgumentException("The datatype provided is not a valid union type. Datatype: " + datatype);
    }
    String[] result = (String[]) typeProperty.getValue();
    return result == null ? new String[0] : result;
  }

  /**
   * A CHOICE element is a specific type of UNION type reserved for defining
   * the choice groups within a sequence of a complex type.
   *
   * @return true if the datatype is an XSD Choice type
   */
  public static boolean isXsdChoiceGroup(Datatype datatype) {
    // Only union types can be choice groups, so a non-union type is false even if it carries the
    // flag.
    if (!datatype.isUnionType()) {
      return false;
    }

    NamedTypedValue typeProperty = datatype.getTypeProperty("isXsdChoiceGroup");
    // The value must equal the Long 1. An Integer 1 or any other value reads as false.
    return typeProperty != null && Long.valueOf(1).equals(typeProperty.getValue());
  }

  ////////////////////////////////////////////////////////
  // NOTE!!!!
  //   This section is for the mapping between a datatype
  //   and the QName used to represent that datatype in
  //   the WSDL.
  ///////////////////////////////////////////////////////

  private static final QName LIST_OF_TIMESTAMP_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "Datetime?list");
  private static final QName LIST_OF_DATE_QNAME = new QName("http://www.talsatra.com/ae/types/2009", "Date?list");

  /**
   * Uses the datatype provided to determine the QName of the type used in the WSDL
   * 
   * @return the QName of the type that represents the supplied type in the WSDL
   */
  public static QName getDatatypeExternalQName(Datatype dt) {
    QName externalQName;
    Long typeId = dt.getId();
    // Only types with flag 8 consult the XSD mapping. All others use their own qualified name.
    if (dt.hasFlag(8)) {
      QName xsType = XmlSchemaTypeMappings.getXsType(typeId);
      // A builtin XSD mapping takes precedence. Failing that, the two timezone list types get the
      // fixed list QNames, and any other type uses its qualified name.
      if (xsType == null && CoreTypeLong.LIST_OF_TIMESTAMP_WITH_TZ.equals(typeId)) {
        xsType = LIST_OF_TIMESTAMP_QNAME;
      } else if (xsType == null && CoreTypeLong.LIST_OF_DATE_WITH_TZ.equals(typeId)) {
        xsType = LIST_OF_DATE_QNAME;
      } else if (xsType == null) {
        xsType = dt.getQualifiedName();
      }
      externalQName = xsType;
    } else {
      externalQName = dt.getQualifiedName();
    }
    return externalQName;
  }

  //////////////////////////////////////////////////
  // END SECTION FOR EXTERNAL QNAMES
  ///////////////////////////////////////////////////

  private static final Set<Long> CONDENSE_TYPE_TIMESTAMP = new HashSet<Long>();
  private static final Set<Long> CONDENSE_TYPE_USER_OR_GROUP = new HashSet<Long>();
  private static final Set<Long> CONDENSE_TYPE_DOCUMENT_OR_FOLDER = new HashSet<Long>();
  private static final Set<Long> CONDENSE_TYPE_DOUBLE = new HashSet<Long>();
  static {
    CONDENSE_TYPE_TIMESTAMP.add(TalsatraTypeLong.DATE);
    CONDENSE_TYPE_TIMESTAMP.add(TalsatraTypeLong.TIMESTAMP);
    CONDENSE_TYPE_USER_OR_GROUP.add(TalsatraTypeLong.GROUP);
    CONDENSE_TYPE_USER_OR_GROUP.add(TalsatraTypeLong.USERNAME);
    CONDENSE_TYPE_USER_OR_GROUP.add(TalsatraTypeLong.USER_OR_GROUP);
    CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(TalsatraTypeLong.DOCUMENT);
    CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(TalsatraTypeLong.FOLDER);
    CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(TalsatraTypeLong.DOCUMENT_OR_FOLDER);
    CONDENSE_TYPE_DOUBLE.add(TalsatraTypeLong.INTEGER);
    CONDENSE_TYPE_DOUBLE.add(TalsatraTypeLong.DOUBLE);
  }

  /**
   * Condenses the given types into a common "category".
   *
   * @return A single type that represents all of the given types
   */
  public static Long condenseType(final Iterable<Long> types) {
    // A Set argument is used directly, so removing NULL below changes the caller's set. Any other
    // Iterable is copied, which collapses duplicates.
    Set<Long> utypes;
    if (types instanceof Set) {
      utypes = (Set<Long>) types;
    } else {
      utypes = new HashSet<Long>();
      for (Long l : types) {
        utypes.add(l);
      }
    }

    // A single distinct type is returned as is, even when that type is NULL.
    if (utypes.size() == 1) {
      Iterator<Long> i = utypes.iterator();
      if (i.hasNext()) {
        return i.next();
      }
    }
    // Ignore the null type when exactly one other type remains
    if (utypes.remove(TalsatraTypeLong.NULL)) {
      if (utypes.size() == 1) {
        Iterator<Long> i = utypes.iterator();
        if (i.hasNext()) {
          return i.next();
        }
      }
    }
    // Examples: {DATE, TIMESTAMP} gives TIMESTAMP, {INTEGER, DOUBLE, NULL} gives DOUBLE, and
    // {STRING, INTEGER} gives VARIANT. Empty input, or input holding only NULL, falls through to
    // VARIANT.
    if (isAll(utypes, CONDENSE_TYPE_TIMESTAMP)) {
      return TalsatraTypeLong.TIMESTAMP;
    } else if (isAll(utypes, CONDENSE_TYPE_USER_OR_GROUP)) {
      return TalsatraTypeLong.USER_OR_GROUP;
    } else if (isAll(utypes, CONDENSE_TYPE_DOCUMENT_OR_FOLDER)) {
      return TalsatraTypeLong.DOCUMENT_OR_FOLDER;
    } else if (isAll(utypes, CONDENSE_TYPE_DOUBLE)) {
      return TalsatraTypeLong.DOUBLE;
    } else {
      return TalsatraTypeLong.VARIANT;
    }
  }

  private static boolean isAll(Set<Long> utypes, Set<Long> against) {
    if (utypes.isEmpty()) {
      return false; // an empty set is treated as not matching
    }
    // The work is done on a copy so the caller's set is untouched. The result is true only when
    // every type is in "against".
    Set<Long> tmp = new HashSet<Long>();
    tmp.addAll(utypes);
    tmp.removeAll(against);
    return tmp.size() == 0;
  }

  /**
   * @return true if the type is or was supposed to have been an XSD list
   */
  public static boolean isXsdList(Datatype datatype) {
    final NamedTypedValue typeProperty = datatype.getTypeProperty("isXsdList");
    // A non-Long value throws ClassCastException. A missing property or null value gives false.
    return typeProperty != null &&
        typeProperty.getValue() != null &&
        ((Long) typeProperty.getValue()) == 1;
  }

  private static final Set<Long> XSD_ATTRIBUTE_TYPES = ImmutableSet.of(TalsatraTypeLong.STRING, TalsatraTypeLong.INTEGER, TalsatraTypeLong.DOUBLE, TalsatraTypeLong.BOOLEAN);

  /**
   * @return true if this is a datatype whose values could be emedded in an attribute
   * in external XML such as a WSDL, based on XSD mappings. That is string, number, or boolean.
   */
  public static boolean isTypeAllowedAsXsdAnyAttribute(Long datatypeId) {
    return XSD_ATTRIBUTE_TYPES.contains(datatypeId);
  }


  /**
   * Return the given TypedValue as an array of TypedValues if it is a list.
   * If it is not a list, returns an array with one TypedValue in it.
   * If Null, will return an empty array.
   */
  @Deprecated
  public static TypedValue[] asListOfVariantValue(ExtendedDataTypeProvider datatypeProvider, TypedValue input) {
    if (input == null || input.getValue() == null || TalsatraTypeLong.NULL == input.getInstanceType()) {
      return new TypedValue[0];
    }
    Datatype datatype = datatypeProvider.getType(input.getInstanceType());
    if (datatype.isListType()) {
      // Elements that are already TypedValues are kept. Raw values are wrapped with the list's
      // element type.
      Long listType = datatype.getTypeof();
      // Grab array
      Object[] objs = (Object[]) input.getValue();
      ArrayList<TypedValue> list = new ArrayList<TypedValue>(objs.length);
      for (Object obj : objs) {
        if (obj instanceof TypedValue) {
          list.add((TypedValue) obj);
        } else {
          list.add(new TypedValue(listType, obj));
        }
      }
      return list.toArray(new TypedValue[] {});
    } else {
      return new TypedValue[] { input };
    }
  }

  /**
   * Takes an Iterable of TypedValues and aggregates them into a TypedValue list with the appropriate type.
   */
  @Deprecated
  public static TypedValue asTypedValueList(Iterable<TypedValue> tvs, ExtendedDataTypeProvider datatypeProvider, boolean excludeNullValues) {
    Preconditions.checkNotNull(datatypeProvider);
    // Null check
    if (tvs == null || !tvs.iterator().hasNext()) {
      return null;
    }
    // Validate all have the same type
    Set<Long> types = new HashSet<Long>();
    for (Iterator<TypedValue> iter = tvs.iterator(); iter.hasNext(); ) {
      // A null instance type counts as a distinct type, so mixing it with any other type throws.
      types.add(asInstanceTypeId.apply(iter.next()));
    }
    // Throw error if there is more than one type
    if (types.size() > 1) {
      throw new IllegalArgumentException("Passed TypedValues should all have the same instance type.  Found types: " + types);
    }
    // Use the only instance type to get the list type so we know what type of list to make
    Datatype listType = datatypeProvider.getType(types.iterator().next());
    Long listTypeId = listType.getList();

    // Map values
    List<Object> values = new ArrayList<Object>();
    // tvs is iterated three times, so it must hand out a fresh iterator on every call.
    for (Iterator<TypedValue> iter = tvs.iterator(); iter.hasNext(); ) {
      values.add(asInternalValue.apply(iter.next()));
    }
    // Filter out nulls
    if (excludeNullValues) {
      // Excluding nulls drops only null values. The list type is still taken from every element.
      List<Object> filtered = values;
      values = new ArrayList<Object>();
      for (Iterator<Object> iter = filtered.iterator(); iter.hasNext(); ) {
        Object obj = iter.next();
        if (obj != null) {
          values.add(obj);
        }
      }
    }
    // Copy the values into an array
    Collection<Object> pojoValues = new ArrayList<Object>(values);
    Object[] array = pojoValues.toArray();

    // Return new TypedValue
    return new TypedValue(listTypeId, array);
  }

  public static boolean isXsdSimpleType(Datatype datatype, ExtendedDataTypeProvider ts) {
    // A union counts as simple only when it is not a choice group and every member is simple,
    // checked recursively.
    return isXsdAtomicType(datatype, ts) || isXsdList(datatype) || isXsdUnionType(datatype, ts);
  }

  public static boolean isXsdUnionType(Datatype datatype, ExtendedDataTypeProvider ts) {
    if (!isUnionType(datatype)) {
      return false;
    }

    if (isXsdChoiceGroup(datatype)) {
      return false;
    }

    // A union with no member types is treated as simple. A union lacking a "types" property throws
    // here even though it has "keys".
    Datatype[] unionTypes = ts.getTypes(getUnionTypes(datatype));
    for (Datatype unionTypeMemberType : unionTypes) {
      // XSD 1.0 restricts unions to simple type members (i.e. an "element reference" can't be a member of a union)
      if (!isXsdSimpleType(unionTypeMemberType, ts)) {
        return false;
      }
    }

    return true;
  }

  public static boolean isUnionType(Datatype datatype) {
    // Union detection relies only on whether a "keys" type property is present.
    return datatype.getTypeProperty("keys") != null;
  }

  /**
   * Determines if type is convertible to a builtin XSD atomic type
   * 
   * @return true if the type descends from a builtin XSD atomic type, false otherwise.
   */
  public static boolean isXsdAtomicType(Datatype datatype, ExtendedDataTypeProvider ts) {
    // Records and lists are excluded even if their foundation type maps to a builtin XSD type.
    return !datatype.isRecordType() && !datatype.isListType() && XmlSchemaTypeMappings.getXsType(datatype.getFoundation()) != null;
  }

  /**
   * @return true if the datatype is a union type (with a "keys" type property) that is not an XSD choice group
   */
  public static boolean isLegacyWsUnionFault(Datatype datatype) {
    return isUnionType(datatype) && !isXsdChoiceGroup(datatype);
  }

  /**
    * Answers if the given datatype is a complex type that has simple content (isSimpleContent property set to true)
    * @return true if the datatype has simpleContent, false otherwise
    */
   public static boolean isXsdComplexTypeWithSimpleContent(final Datatype dt){
      final NamedTypedValue typeProperty = dt.getTypeProperty("isSimpleContent");
      return (typeProperty != null && typeProperty.getValue() != null && ((Long) typeProperty.getValue()) == 1);
   }
}
