/*
 * Builds the bootstrap datatype list once, when the class is initialized, and hands out that same
 * unmodifiable list from getDatatypes. createDatatypes adds each scalar or helper type followed by
 * its list type through addWithList, then the five foundation types that have no list type. Every
 * entry is made by create, which fills id, qualified name, base, foundation, typeof, list and
 * flags in one place.
 */
package com.torneno.type.json;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The system datatypes a JSON datatype provider starts with: the scalar types and their lists, and
 * the types that typed JSON itself needs (Variant, Null, List, Record, Union, Map, Dictionary,
 * DataType). Each carries the system flag (8); a list type "X?list" has the List foundation and
 * X as its item type.
 */
public final class BootstrapDataTypes {

  /**
   * Namespace shared by every qualified name built here.
   */
  private static final String NAMESPACE = "http://www.talsatra.com/ae/types/2009";
  /**
   * Set as the whole flags value, not combined with other bits, so no type here carries any other
   * flag.
   */
  private static final int SYSTEM_FLAG = 8;

  /**
   * Filled during class initialization. The list cannot be changed, but the Datatype objects
   * inside still have setters, so callers must not alter them.
   */
  private static final List<Datatype> DATATYPES = Collections.unmodifiableList(createDatatypes());

  /**
   * Holds only static members, so no instances are made.
   */
  private BootstrapDataTypes() {
  }

  /**
   * Returns the same shared list on every call.
   */
  public static List<Datatype> getDatatypes() {
    return DATATYPES;
  }

  /**
   * Eleven addWithList calls add 22 entries and five single types follow, giving 27; String is at
   * index 0 and String?list at index 1.
   */
  private static List<Datatype> createDatatypes() {
    List<Datatype> datatypes = new ArrayList<>();
    addWithList(datatypes, TalsatraTypeLong.STRING, TalsatraTypeLong.LIST_OF_STRING, "String");
    addWithList(datatypes, TalsatraTypeLong.INTEGER, TalsatraTypeLong.LIST_OF_INTEGER, "Integer");
    addWithList(datatypes, TalsatraTypeLong.DOUBLE, TalsatraTypeLong.LIST_OF_DOUBLE, "Double");
    addWithList(datatypes, TalsatraTypeLong.BOOLEAN, TalsatraTypeLong.LIST_OF_BOOLEAN, "Boolean");
    addWithList(datatypes, TalsatraTypeLong.TIMESTAMP, TalsatraTypeLong.LIST_OF_TIMESTAMP, "Datetime");
    addWithList(datatypes, TalsatraTypeLong.DATE, TalsatraTypeLong.LIST_OF_DATE, "Date");
    addWithList(datatypes, TalsatraTypeLong.TIME, TalsatraTypeLong.LIST_OF_TIME, "Time");
    addWithList(datatypes, CoreTypeLong.TIMESTAMP_WITH_TZ, CoreTypeLong.LIST_OF_TIMESTAMP_WITH_TZ, "DatetimeWithTimezone");
    addWithList(datatypes, TalsatraTypeLong.VARIANT, TalsatraTypeLong.LIST_OF_VARIANT, "Variant");
    addWithList(datatypes, TalsatraTypeLong.DICTIONARY, TalsatraTypeLong.LIST_OF_DICTIONARY, "Dictionary");
    addWithList(datatypes, TalsatraTypeLong.DATATYPE, TalsatraTypeLong.LIST_OF_DATATYPE, "DataType");
    // Null, List, Record, Union and Map are each their own foundation, with no item type and no
    // list type, so no "Null?list" entry exists.
    datatypes.add(create(TalsatraTypeLong.NULL, "Null", TalsatraTypeLong.NULL, null, null));
    datatypes.add(create(TalsatraTypeLong.LIST, "List", TalsatraTypeLong.LIST, null, null));
    datatypes.add(create(TalsatraTypeLong.RECORD, "Record", TalsatraTypeLong.RECORD, null, null));
    datatypes.add(create(TalsatraTypeLong.UNION, "Union", TalsatraTypeLong.UNION, null, null));
    datatypes.add(create(TalsatraTypeLong.MAP, "Map", TalsatraTypeLong.MAP, null, null));
    return datatypes;
  }

  /**
   * Links both ways: the scalar's list field holds listId, and the list's typeof holds id. For
   * "Date" this gives Date (list = LIST_OF_DATE) and Date?list (foundation LIST, typeof DATE).
   */
  private static void addWithList(List<Datatype> datatypes, Long id, Long listId, String name) {
    datatypes.add(create(id, name, id, null, listId));
    Datatype list = create(listId, name + "?list", TalsatraTypeLong.LIST, id, null);
    // create sets base to the type's own id; this call must come after it to make LIST the base of
    // list types, so list types are the ones whose base differs from their id.
    list.setBase(TalsatraTypeLong.LIST);
    datatypes.add(list);
  }

  /**
   * Uses name both as the qualified name's local part and as the plain name, and defaults base to
   * id.
   */
  private static Datatype create(Long id, String name, Long foundation, Long typeof, Long list) {
    Datatype datatype = new Datatype();
    datatype.setId(id);
    datatype.setQualifiedName(new QName(NAMESPACE, name));
    datatype.setName(name);
    datatype.setBase(id);
    datatype.setFoundation(foundation);
    datatype.setTypeof(typeof);
    datatype.setList(list);
    datatype.setFlags(SYSTEM_FLAG);
    return datatype;
  }
}
