package com.torneno.environments.core;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.type.TalsatraTypeLong;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The qualified names of the built-in types, by type id: the types named in {@link TalsatraTypeLong}
 * and {@link CoreTypeLong}. The primitives that XML Schema has are named there (xsd:int,
 * xsd:string ...); every other type is named in the types namespace after its constant, FOO_BAR
 * giving FooBar, and the list of a type (LIST_OF_FOO_BAR) giving FooBar?list, also for the lists of
 * those primitives (Integer?list, String?list; the list of timestamps is Datetime?list), as the
 * server names them and as JSON reads back the unqualified names of system types.
 */
public final class BuiltInTypeIdToQname {

  static final String TYPES_NAMESPACE = "http://www.talsatra.com/ae/types/2009";
  private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
  private static final String LIST_PREFIX = "LIST_OF_";
  private static final String LIST_SUFFIX = "?list";

  private static final Map<Long, QName> QNAMES_BY_ID = Collections.unmodifiableMap(createQNamesById());

  private BuiltInTypeIdToQname() {
  }

  /**
   * Null for an id that is not a built-in type.
   */
  public static QName getQnameFromId(Long typeId) {
    return QNAMES_BY_ID.get(typeId);
  }

  static Map<Long, QName> getQnamesById() {
    return QNAMES_BY_ID;
  }

  private static Map<Long, QName> createQNamesById() {
    Map<Long, String> xsdNames = new LinkedHashMap<>();
    xsdNames.put(TalsatraTypeLong.INTEGER, "int");
    xsdNames.put(TalsatraTypeLong.DOUBLE, "double");
    xsdNames.put(TalsatraTypeLong.STRING, "string");
    xsdNames.put(TalsatraTypeLong.BOOLEAN, "boolean");
    xsdNames.put(TalsatraTypeLong.DATE, "date");
    xsdNames.put(TalsatraTypeLong.TIME, "time");
    xsdNames.put(TalsatraTypeLong.TIMESTAMP, "dateTime");

    Map<Long, QName> qnames = new LinkedHashMap<>();
    for (Class<?> constants : new Class<?>[] {TalsatraTypeLong.class, CoreTypeLong.class}) {
      for (Field field : constants.getFields()) {
        if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Long.class || "RESERVED".equals(field.getName())) {
          continue;
        }
        Long id;
        try {
          id = (Long) field.get(null);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
        String name = field.getName();
        boolean isList = name.startsWith(LIST_PREFIX);
        String elementName = isList ? name.substring(LIST_PREFIX.length()) : name;
        Long elementId = isList ? Long.valueOf(id.longValue() - 1000L) : id;
        String typesName = TalsatraTypeLong.TIMESTAMP.equals(elementId) ? "Datetime" : camelCase(elementName);
        QName qname = xsdNames.containsKey(elementId) && !isList
            ? new QName(XSD_NAMESPACE, xsdNames.get(elementId))
            : new QName(TYPES_NAMESPACE, typesName + (isList ? LIST_SUFFIX : ""));
        qnames.putIfAbsent(id, qname);
      }
    }
    return qnames;
  }

  private static String camelCase(String constantName) {
    StringBuilder result = new StringBuilder();
    for (String part : constantName.split("_")) {
      if (!part.isEmpty()) {
        result.append(part.charAt(0)).append(part.substring(1).toLowerCase());
      }
    }
    return result.toString();
  }
}
