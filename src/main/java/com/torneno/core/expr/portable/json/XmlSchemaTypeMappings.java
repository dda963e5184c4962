package com.torneno.core.expr.portable.json;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.type.TalsatraTypeLong;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public class XmlSchemaTypeMappings {
  /** Namespace for the 2001 XML Schema for Schemas. */
  static final String SCHEMA_FOR_SCHEMA_URI_2001 = "http://www.w3.org/2001/XMLSchema";
  /** Namespace for the 2000/10/XMLSchema */
  static final String SCHEMA_FOR_SCHEMA_URI_2000_10 = "http://www.w3.org/2000/10/XMLSchema";
  /** Namespace for the 1999 version of XMLSchema */
  static final String SCHEMA_FOR_SCHEMA_URI_1999 = "http://www.w3.org/1999/XMLSchema";

  /**
   * Static lookups only, not instantiable.
   */
  private XmlSchemaTypeMappings() {}

  /**
   * Returns an unmodifiable set containing the <b>primitive datatypes</b> in
   * http://www.w3.org/2001/XMLSchema
   *
   * @return XSD primitives
   */
  public static Set<String> getXsdPrimitiveTypes() {
    // The set holds every mapped name, including derived ones such as "int" and list types such as
    // "NMTOKENS".
    return Collections.unmodifiableSet(XS_TO_TALSATRA_TYPE_MAPPINGS.keySet());
  }

  /**
   * Returns an unmodifiable set containing the datatype ids of the primitives that map to XSD types.
   *
   * @return primitive type ids
   */
  public static Set<Long> getPrimitiveTypes() {
    // Only the nine ids mapped below are included, and the two zoned date types are among them.
    return Collections.unmodifiableSet(TALSATRA_TO_XS_TYPE_MAPPINGS.keySet());
  }

  // map xs types to Talsatra types and back
  private static final Map<String, Long> XS_TO_TALSATRA_TYPE_MAPPINGS = generateXsToTalsatraTypeMappings();
  private static final Map<Long, String> TALSATRA_TO_XS_TYPE_MAPPINGS = generateTalsatraToXsTypeMappings();

  /*
   * NOTE: primitive mappings are set as follows
   * LONG -> INTEGER, ANY_URI -> STRING, DECIMAL & FLOAT -> DOUBLE
   */
  private static Map<String, Long> generateXsToTalsatraTypeMappings() {
    Map<String, Long> types = new HashMap<String, Long>();
    types.put("anySimpleType", TalsatraTypeLong.VARIANT); // value may be any type
    types.put("anyType", TalsatraTypeLong.VARIANT);
    types.put("anyURI", TalsatraTypeLong.STRING);
    types.put("base64Binary", TalsatraTypeLong.STRING);
    types.put("boolean", TalsatraTypeLong.BOOLEAN);
    types.put("byte", TalsatraTypeLong.INTEGER);
    types.put("date", TalsatraTypeLong.DATE);
    types.put("dateTime", TalsatraTypeLong.TIMESTAMP);
    types.put("decimal", TalsatraTypeLong.DOUBLE);
    types.put("double", TalsatraTypeLong.DOUBLE);
    types.put("duration", TalsatraTypeLong.STRING);
    types.put("ENTITY", TalsatraTypeLong.STRING);
    // List-valued XSD types map to the list of string type rather than to a scalar.
    types.put("ENTITIES", TalsatraTypeLong.LIST_OF_STRING);
    types.put("float", TalsatraTypeLong.DOUBLE);
    types.put("gDay", TalsatraTypeLong.STRING);
    types.put("gMonth", TalsatraTypeLong.STRING);
    types.put("gMonthDay", TalsatraTypeLong.STRING);
    types.put("gYear", TalsatraTypeLong.STRING);
    types.put("gYearMonth", TalsatraTypeLong.STRING);
    types.put("hexBinary", TalsatraTypeLong.STRING);
    types.put("ID", TalsatraTypeLong.STRING);
    types.put("IDREF", TalsatraTypeLong.STRING);
    types.put("IDREFS", TalsatraTypeLong.LIST_OF_STRING);
    types.put("int", TalsatraTypeLong.INTEGER);
    types.put("integer", TalsatraTypeLong.INTEGER);
    types.put("language", TalsatraTypeLong.STRING);
    types.put("long", TalsatraTypeLong.INTEGER);
    types.put("Name", TalsatraTypeLong.STRING);
    types.put("NCName", TalsatraTypeLong.STRING);
    types.put("negativeInteger", TalsatraTypeLong.INTEGER);
    types.put("NMTOKEN", TalsatraTypeLong.STRING);
    types.put("NMTOKENS", TalsatraTypeLong.LIST_OF_STRING);
    types.put("NOTATION", TalsatraTypeLong.STRING);
    types.put("nonNegativeInteger", TalsatraTypeLong.INTEGER);
    types.put("nonPositiveInteger", TalsatraTypeLong.INTEGER);
    types.put("normalizedString", TalsatraTypeLong.STRING);
    types.put("positiveInteger", TalsatraTypeLong.INTEGER);
    types.put("QName", TalsatraTypeLong.STRING);
    types.put("short", TalsatraTypeLong.INTEGER);
    types.put("string", TalsatraTypeLong.STRING);
    types.put("time", TalsatraTypeLong.TIME);
    types.put("token", TalsatraTypeLong.STRING);
    types.put("unsignedByte", TalsatraTypeLong.INTEGER);
    types.put("unsignedInt", TalsatraTypeLong.INTEGER);
    types.put("unsignedLong", TalsatraTypeLong.INTEGER);
    types.put("unsignedShort", TalsatraTypeLong.INTEGER);

    return types;
  }

  /**
   * This map is not the inverse of the other: "long" reads as INTEGER but INTEGER writes as "int",
   * and DATE and DATE_WITH_TZ both write as "date". A round trip can therefore change the XSD name
   * or the datatype.
   */
  private static Map<Long, String> generateTalsatraToXsTypeMappings() {
    Map<Long, String> types = new HashMap<Long, String>();
    types.put(TalsatraTypeLong.STRING, "string");
    types.put(TalsatraTypeLong.INTEGER, "int");
    types.put(TalsatraTypeLong.DOUBLE, "double");
    types.put(TalsatraTypeLong.BOOLEAN, "boolean");
    types.put(TalsatraTypeLong.TIME, "time");
    types.put(TalsatraTypeLong.DATE, "date");
    types.put(CoreTypeLong.DATE_WITH_TZ, "date");
    types.put(TalsatraTypeLong.TIMESTAMP, "dateTime");
    types.put(CoreTypeLong.TIMESTAMP_WITH_TZ, "dateTime");
    return types;
  }

  /**
   * Returns the Talsatra type (id) for a given primitive XSD type, <code>null</code> if the type is unmapped
   *
   * @param typeName
   * @return Talsatra datatype id or <code>null</code>
   */
  public static Long getTalsatraType(final String typeName) {
    // Lookup is by exact, case-sensitive local name such as "dateTime", with no namespace prefix.
    // A null or unknown name gives null.
    return XS_TO_TALSATRA_TYPE_MAPPINGS.get(typeName);
  }

  /**
   * Returns the XSD type for the given Talsatra datatype id.
   *
   * @param datatypeId
   * @return XSD type or <code>null</code>
   */
  public static QName getXsType(Long datatypeId) {
    String xsType = TALSATRA_TO_XS_TYPE_MAPPINGS.get(datatypeId);
    // The QName is always in the 2001 namespace, even though isSchemaForSchemaNamespace also
    // accepts the 1999 and 2000/10 namespaces. An unmapped id gives null.
    return null == xsType ? null : new QName(SCHEMA_FOR_SCHEMA_URI_2001, xsType);
  }

  /**
   * Determine if the namespace is a valid namespace for xml schema
   *
   * @param namespaceUri { i.e. http://www.w3.org/2001/XMLSchema }
   * @return true if the namespaceUri is a valid namespace for xml schema
   */
  public static boolean isSchemaForSchemaNamespace(String namespaceUri) {
    // Comparison is exact, so a null namespace or one with a trailing slash gives false.
    return SCHEMA_FOR_SCHEMA_URI_2001.equals(namespaceUri) || SCHEMA_FOR_SCHEMA_URI_2000_10.equals(namespaceUri)
        || SCHEMA_FOR_SCHEMA_URI_1999.equals(namespaceUri);
  }

}
