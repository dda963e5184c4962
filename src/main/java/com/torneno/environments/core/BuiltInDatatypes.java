package com.torneno.environments.core;

import com.torneno.core.type.PortableDatatype;
import com.torneno.core.type.PortableDatatypeImpl;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The datatypes of the built-in types, named as {@link BuiltInTypeIdToQname} names them. A type's
 * list has its id plus 1000; a list type's foundation is LIST and its elements are of the type it
 * lists. All are flagged as system types. A type that is no list is its own item type (a list read
 * into a variant has variant elements), except a dictionary, whose members are variants. A save is
 * the text of its target, so it is based on text.
 */
public final class BuiltInDatatypes {

  private static final int SYSTEM_FLAG = 8;

  public static final List<PortableDatatype> ALL_DATATYPES = Collections.unmodifiableList(createDatatypes());

  private BuiltInDatatypes() {
  }

  private static List<PortableDatatype> createDatatypes() {
    Map<Long, QName> qnamesById = BuiltInTypeIdToQname.getQnamesById();
    List<PortableDatatype> datatypes = new ArrayList<>(qnamesById.size());
    for (Map.Entry<Long, QName> entry : qnamesById.entrySet()) {
      Long id = entry.getKey();
      Long elementId = Long.valueOf(id.longValue() - 1000L);
      boolean isList = id.longValue() >= 1000L && qnamesById.containsKey(elementId);
      PortableDatatypeImpl datatype = new PortableDatatypeImpl();
      datatype.setId(id);
      datatype.setQualifiedName(entry.getValue());
      datatype.setName(entry.getValue().getLocalPart());
      datatype.setFlags(SYSTEM_FLAG);
      if (isList) {
        datatype.setBase(TalsatraTypeLong.LIST);
        datatype.setFoundation(TalsatraTypeLong.LIST);
        datatype.setTypeof(elementId);
      } else {
        datatype.setBase(TalsatraTypeLong.SAVE.equals(id) ? TalsatraTypeLong.STRING : id);
        datatype.setFoundation(id);
        datatype.setTypeof(TalsatraTypeLong.DICTIONARY.equals(id) ? TalsatraTypeLong.VARIANT : id);
        Long listId = Long.valueOf(id.longValue() + 1000L);
        if (qnamesById.containsKey(listId)) {
          datatype.setList(listId);
        }
      }
      datatypes.add(datatype);
    }
    return datatypes;
  }
}
