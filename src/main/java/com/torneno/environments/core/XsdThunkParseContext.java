package com.torneno.environments.core;

import com.torneno.core.expr.portable.NumericClass;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.PropertyDescriptorValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageUnion;
import com.torneno.core.expr.portable.storage.StorageVariantArray;
import com.torneno.core.type.CoreTypeLong;
import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;
import com.torneno.core.util.PortableStrings;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

/**
 * A utility class for use in XSD parsing to track partial progress in creating XSD datatypes, and to maintain a simple API
 * to measure XSD types against already-known reserved types.
 *
 */
class XsdThunkParseContext {
  private final Map<String, Long> xsTypeToTalsatraTypeIdMap;
  private final Set<QName> builtInTypeQNames;
  private final Map<String, String> typeNameToBaseNameMap;
  /**
   * Starts at the reserved ID boundary, so IDs handed out for parsed types begin at
   * CoreTypeLong.RESERVED and go up by one per call.
   */
  private final AtomicLong nextDatatypeId;
  /**
   * Keyed by getDatatypeKey, which is name plus description. The TreeMap makes getAllDatatypes
   * return these datatypes in sorted key order.
   */
  private final Map<String, PortableDatatype> simpleNameToDatatypeMap;
  /**
   * Keyed by type name, so only named datatypes appear here.
   */
  private final Map<String, Type<?>> simpleNameToTypeMap;
  private final Map<String, TypeProperties> nameToTypePropertiesMap;
  private final Map<String, String> refNameToTypeNameMap;
  /**
   * Keys of datatypes added as simple types. applyToDatatype gives these no instance property
   * information.
   */
  private final Set<String> simpleDatatypeKeys;
  /**
   * Union datatypes are kept outside the keyed map because two unions can share a key and the
   * second would otherwise be dropped.
   */
  private final List<PortableDatatype> datatypesWithNonUniqueNames;

  public XsdThunkParseContext() {
    xsTypeToTalsatraTypeIdMap = generateXsTypeToTalsatraTypeMap();
    // Built once per context from the qualified names of all built-in datatypes, for
    // isBuiltInTypeQName.
    builtInTypeQNames =
        BuiltInDatatypes.ALL_DATATYPES.stream().map(PortableDatatype::getQualifiedName).collect(Collectors.toSet());
    typeNameToBaseNameMap = new HashMap<>();
    nextDatatypeId = new AtomicLong(CoreTypeLong.RESERVED.longValue());
    simpleNameToDatatypeMap = new TreeMap<>();
    simpleNameToTypeMap = new TreeMap<>();
    nameToTypePropertiesMap = new HashMap<>();
    refNameToTypeNameMap = new HashMap<>();
    simpleDatatypeKeys = new HashSet<>();
    datatypesWithNonUniqueNames = new ArrayList<>();
  }

  /**
   * Creates a new item datatype and a new list datatype for a union of the given member types.
   * Returns the list type when isList is set, otherwise the item type. Example: members with the
   * QNames {urn:x}a and {urn:x}b give the description "Union of {urn:x}a, {urn:x}b" and the list
   * description "List of Union of {urn:x}a, {urn:x}b".
   */
  public Type<?> getUnionTypeOf(String namespace, List<Type<?>> unionTypes, List<String> keys, boolean isList){
    String description = "Union of " + String.join(", ", unionTypes.stream().map(type -> type.getQName().toString()).collect(Collectors.toList()));
    PortableDatatypeImplCreator creator = PortableDatatypeImplCreator
      .builder()
      .setParseContext(this)
      .setBase(TalsatraTypeLong.UNION)
      .setTypeOf(TalsatraTypeLong.VARIANT)
      .setFlags(8)
      .setDescription(description)
      .setListFlags(8)
      .setListDescription("List of " + description)
      .setNamespace(namespace)
      .createTypes();

    PortableDatatypeImpl datatypeItem = creator.getDatatype();
    PortableDatatypeImpl datatypeList = creator.getListType();
    List<Integer> typeIds = unionTypes.stream().map(type -> type.getTypeId().intValue()).collect(Collectors.toList());

    // keys is expected to line up with unionTypes one to one. Every member is marked non-nillable
    // and given the same fixed namespace.
    datatypeItem.setTypeProperties(new PropertyDescriptorValue[]{
      new PropertyDescriptorValue("types", Type.LIST_OF_INTEGER.valueOf(typeIds.toArray(new Integer[0]))),
      new PropertyDescriptorValue("keys", Type.LIST_OF_STRING.valueOf(keys.toArray(new String[0]))),
      new PropertyDescriptorValue("isNillable", Type.LIST_OF_BOOLEAN.valueOf(unionTypes.stream().map(type -> 0).toArray(Integer[]::new))),
      new PropertyDescriptorValue("namespaces", Type.LIST_OF_STRING.valueOf(unionTypes.stream().map(type -> "http://www.talsatra.com/ae/types/2009").toArray(String[]::new))),
      new PropertyDescriptorValue("isXsdChoiceGroup", Value.TRUE)
    });

    // These bypass addDatatypeToContext, so calling this twice with the same members keeps both
    // unions.
    datatypesWithNonUniqueNames.add(datatypeItem);
    datatypesWithNonUniqueNames.add(datatypeList);

    Type<?> type = new Type<>(datatypeItem.getId(), StorageUnion.getInstance(), datatypeItem, NumericClass.NON, null, null, null);
    Type<?> listOfType = new Type<>(datatypeList.getId(), StorageVariantArray.getInstance(), datatypeList, NumericClass.NON, null, null, null);

    return isList ? listOfType : type;
  }

  /**
   * Example: the name "Person" and the description "A person" give "Person: A person". A null part
   * is rendered as "null", so a nameless type keys as "null: <description>". Throws only when both
   * parts are null or empty.
   */
  public static String getDatatypeKey(PortableDatatype dt) {
    // Both name and description are part of the key because the XSD specification does not require all types to be
    // named; the combination keeps distinct anonymous types apart.
    String name = dt.getName();
    String description = dt.getDescription();
    if (PortableStrings.isNullOrEmpty(name) && PortableStrings.isNullOrEmpty(description)) {
      throw new IllegalStateException("Found a type with no name and no description");
    }
    return name + ": " + description;
  }

  /**
   * Get all the instance properties we've previously recorded.
   */
  public Collection<TypeProperties> getAllTypeProperties() {
    return nameToTypePropertiesMap.values();
  }

  /**
   * Perform or complete lookup of the type-properties for the given datatype.
   */
  public TypeProperties getTypeProperties(PortableDatatype dt) {
    // There is one TypeProperties per datatype key. A later datatype with the same name and
    // description gets the first one, which is bound to the first datatype passed in. When the key
    // is new, dt must be a PortableDatatypeImpl or the cast fails.
    return nameToTypePropertiesMap.computeIfAbsent(getDatatypeKey(dt), x -> new TypeProperties((PortableDatatypeImpl) dt));
  }

  /**
   * Performs a semantic mapping between an XML Schema type and an Talsatra type ID.  This mapping is needed because
   * XSD types for primitive data are not named after their corresponding Talsatra datatypes.
   */
  public Long getTypeIdOfXsType(String schemaType) {
    // Map keys carry no prefix, so only an unprefixed local name matches. For example, "dateTime"
    // gives TIMESTAMP. Unmapped names give null.
    return xsTypeToTalsatraTypeIdMap.get(schemaType);
  }

  /**
   * Checks if the given QName is one of the built-in type names.
   */
  public boolean isBuiltInTypeQName(QName typeQName) {
    return builtInTypeQNames.contains(typeQName);
  }

  /**
   * Attempt to put the given datatype in the map, under the given name, but only if there is not already a datatype
   * with that name.
   *
   * @param dt the datatype to put in the map
   * @param isSimpleType true for simple types (datatypes created for <xsd:simpleType> elements); false otherwise
   * @param storage the {@link Storage} for the type
   * @return {@code true} if the datatype was added to the context; {@code false} if it was already present
   */
  public boolean addDatatypeToContext(PortableDatatype dt, boolean isSimpleType, Storage<?> storage) {
    String key = getDatatypeKey(dt);
    // The first datatype with a given key wins. A later one with the same name and description is
    // ignored and gets neither a Type nor a simple-type mark.
    if(simpleNameToDatatypeMap.putIfAbsent(key, dt) != null) {
      return false;
    }

    // only named datatypes can be looked up as types by name
    String name = dt.getName();
    if (!PortableStrings.isNullOrEmpty(name)) {
      Type<?> type = new Type<>(dt.getId(), storage, dt, NumericClass.NON, null, null, null);
      // Keyed by the Type's name rather than the datatype key. A later named type with the same
      // type name but a different description replaces this entry in the name lookup, while both
      // datatypes stay in the keyed map.
      simpleNameToTypeMap.put(type.getTypeName(), type);
    }

    if (isSimpleType) {
      simpleDatatypeKeys.add(key);
    }
    return true;
  }

  /**
   * Returns a list of all the datatypes we've discovered so far in this parsing session, including the union types
   * whose names are not unique.
   */
  public List<PortableDatatype> getAllDatatypes() {
    ArrayList<PortableDatatype> datatypes = new ArrayList<>(simpleNameToDatatypeMap.values());
    datatypes.addAll(datatypesWithNonUniqueNames);
    return datatypes;
  }

  /**
   * Returns the number of datatypes in the datatype map
   */
  public int getAllDatatypesSize() {
    // Counts only keyed datatypes. Unlike getAllDatatypes, it leaves out the unions created by
    // getUnionTypeOf.
    return simpleNameToDatatypeMap.values().size();
  }

  /**
   * Retrieves the type map entry for the given type name.  If no such type exists, returns {@code null}.
   *
   * @param typeName the name of the type to look up
   */
  public Type<?> getXsdTypeByName(String typeName) {
    return simpleNameToTypeMap.get(typeName);
  }

  /**
   * Retrieve the fully-qualified base name for the type with the given full type name.  If no base is specified, this
   * will return {@code null}.
   *
   * @param typeName the full name of the type to find the type of
   */
  public String getBaseTypeName(String typeName) {
    return typeNameToBaseNameMap.get(typeName);
  }

  /**
   * Registers a new entry in our type hierarchy, tracking that the first type should be regarded as a special case of
   * the second type.
   *
   * @param typeName the full name of the "subtype"
   * @param parentTypeName the full name of the type that covers the subtype
   */
  public void setBaseTypeName(String typeName, String parentTypeName) {
    typeNameToBaseNameMap.put(typeName, parentTypeName);
  }

  /**
   * Visit each mapped relationship between a type name and its base type name.
   *
   * @param nameVisitor the consumer to run on each mapped relationship
   */
  public void visitTypeNamesAndBaseTypeNames(BiConsumer<String, String> nameVisitor) {
    typeNameToBaseNameMap.forEach(nameVisitor);
  }

  /**
   * Returns the type ID to assign to the next type, and advances the saved type ID.
   */
  public Long nextTypeId() {
    // Returns the current ID and then increments, so the first call yields CoreTypeLong.RESERVED
    // itself.
    return nextDatatypeId.getAndIncrement();
  }

  public void addTypeRef(String refName, String typeName) {
    refNameToTypeNameMap.put(refName, typeName);
  }

  /**
   * A registered ref takes precedence. An unregistered "uuid" falls back to "xs:string", and any
   * other unregistered ref yields null.
   */
  public String resolveTypeRef(String refName) {
    String value = refNameToTypeNameMap.get(refName);
    if (value != null) {
      return value;
    }
    if ("uuid".equals(refName)) {
      return "xs:string";
    }
    return null;
  }

  /**
   * A utility function for building a map of XML Schema-native types to Talsatra types.
   */
  private static Map<String, Long> generateXsTypeToTalsatraTypeMap() {
    Map<String, Long> map = new HashMap<>();
    // Both any-types map to VARIANT. The list-valued XSD types ENTITIES, IDREFS and NMTOKENS map
    // to a list of strings. Every integer width, signed or unsigned, maps to INTEGER, and decimal
    // and float map to DOUBLE.
    map.put("anySimpleType", TalsatraTypeLong.VARIANT);
    map.put("anyType", TalsatraTypeLong.VARIANT);
    map.put("anyURI", TalsatraTypeLong.STRING);
    map.put("base64Binary", TalsatraTypeLong.STRING);
    map.put("boolean", TalsatraTypeLong.BOOLEAN);
    map.put("byte", TalsatraTypeLong.INTEGER);
    map.put("date", TalsatraTypeLong.DATE);
    map.put("dateTime", TalsatraTypeLong.TIMESTAMP);
    map.put("decimal", TalsatraTypeLong.DOUBLE);
    map.put("double", TalsatraTypeLong.DOUBLE);
    map.put("duration", TalsatraTypeLong.STRING);
    map.put("ENTITY", TalsatraTypeLong.STRING);
    map.put("ENTITIES", TalsatraTypeLong.LIST_OF_STRING);
    map.put("float", TalsatraTypeLong.DOUBLE);
    map.put("gDay", TalsatraTypeLong.STRING);
    map.put("gMonth", TalsatraTypeLong.STRING);
    map.put("gMonthDay", TalsatraTypeLong.STRING);
    map.put("gYear", TalsatraTypeLong.STRING);
    map.put("gYearMonth", TalsatraTypeLong.STRING);
    map.put("hexBinary", TalsatraTypeLong.STRING);
    map.put("ID", TalsatraTypeLong.STRING);
    map.put("IDREF", TalsatraTypeLong.STRING);
    map.put("IDREFS", TalsatraTypeLong.LIST_OF_STRING);
    map.put("int", TalsatraTypeLong.INTEGER);
    map.put("integer", TalsatraTypeLong.INTEGER);
    map.put("language", TalsatraTypeLong.STRING);
    map.put("long", TalsatraTypeLong.INTEGER);
    map.put("Name", TalsatraTypeLong.STRING);
    map.put("NCName", TalsatraTypeLong.STRING);
    map.put("negativeInteger", TalsatraTypeLong.INTEGER);
    map.put("NMTOKEN", TalsatraTypeLong.STRING);
    map.put("NMTOKENS", TalsatraTypeLong.LIST_OF_STRING);
    map.put("NOTATION", TalsatraTypeLong.STRING);
    map.put("nonNegativeInteger", TalsatraTypeLong.INTEGER);
    map.put("nonPositiveInteger", TalsatraTypeLong.INTEGER);
    map.put("normalizedString", TalsatraTypeLong.STRING);
    map.put("positiveInteger", TalsatraTypeLong.INTEGER);
    map.put("QName", TalsatraTypeLong.STRING);
    map.put("short", TalsatraTypeLong.INTEGER);
    map.put("string", TalsatraTypeLong.STRING);
    map.put("time", TalsatraTypeLong.TIME);
    map.put("token", TalsatraTypeLong.STRING);
    map.put("unsignedByte", TalsatraTypeLong.INTEGER);
    map.put("unsignedInt", TalsatraTypeLong.INTEGER);
    map.put("unsignedLong", TalsatraTypeLong.INTEGER);
    map.put("unsignedShort", TalsatraTypeLong.INTEGER);

    return map;
  }

  /**
   * Collects the instance property information of a datatype during XSD parsing, to be written to the datatype in
   * bulk once parsing is done.
   */
  class TypeProperties {
    private final Map<String, InstancePropertyInfo> instancePropertyNameToInfoMap;
    private final PortableDatatypeImpl datatype;

    public TypeProperties(PortableDatatypeImpl dt) {
      // Keeps recording order, but applyToDatatype orders its output by the datatype's own
      // instance properties.
      instancePropertyNameToInfoMap = new LinkedHashMap<>();
      datatype = dt;
    }

    public void addInstanceProperty(String name, boolean isNillable, String namespace) {
      // record the nillability and namespace of each child element; each name may be recorded only once
      InstancePropertyInfo instanceInfo = new InstancePropertyInfo(isNillable, namespace);
      // Recording the same property name twice for one datatype is an error rather than an
      // overwrite.
      if (instancePropertyNameToInfoMap.putIfAbsent(name, instanceInfo) != null) {
        throw new IllegalStateException("Already saw a schema property named \"" + name + "\" in the datatype \"" + getDatatypeKey(datatype) + "\"");
      }
    }

    public boolean isInstancePropertyNillable(String name) {
      InstancePropertyInfo info = instancePropertyNameToInfoMap.get(name);
      if (info == null) {
        throw new IllegalStateException("Failed to look up properties for \"" + name + "\" in the datatype \"" + getDatatypeKey(datatype) + "\"");
      } else {
        return info.isNillable;
      }
    }

    /**
     * This should NOT be called until the end of parsing, as all the information of the instance properties must be
     * complete before we commit it to the datatypes we're working on.
     */
    public void applyToDatatype() {
      String key = getDatatypeKey(datatype);
      if (simpleDatatypeKeys.contains(key)) {
        // simple types get no instance property information
        datatype.setTypeProperties(new PropertyDescriptorValue[0]);
      } else{
        // store the namespace and nillability of each instance property, in instance property order
        datatype.setTypeProperties(new PropertyDescriptorValue[]{
            new PropertyDescriptorValue("namespaces", Type.LIST_OF_STRING.valueOf(
                Arrays.stream(datatype.getInstanceProperties()).map(x -> getInstancePropertyInfo(x).namespace).toArray(String[]::new))),
            new PropertyDescriptorValue("isNillable", Type.LIST_OF_BOOLEAN.valueOf(
                Arrays.stream(datatype.getInstanceProperties()).map(x -> getInstancePropertyInfo(x).isNillable ? 1 : 0).toArray(Integer[]::new)))});
      }
    }

    /**
     * Every instance property of the datatype must have been recorded through addInstanceProperty.
     * One that was not makes applyToDatatype throw.
     */
    private InstancePropertyInfo getInstancePropertyInfo(PropertyDescriptor x) {
      String name = x.getName();
      InstancePropertyInfo info = instancePropertyNameToInfoMap.get(name);
      if (info != null) {
        return info;
      }

      throw new IllegalStateException("Failed to find property \"" + name + "\" in the datatype \"" + getDatatypeKey(datatype) + "\"");
    }
  }

  /**
   * Information of datatype properties that we keep track of during parsing: nillability and namespace for the given
   * instance property.
   */
  static class InstancePropertyInfo {
    public final boolean isNillable;
    public final String namespace;

    public InstancePropertyInfo(boolean isNillable, String namespace) {
      this.isNillable = isNillable;
      this.namespace = namespace;
    }
  }
}
