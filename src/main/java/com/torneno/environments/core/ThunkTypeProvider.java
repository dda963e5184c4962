package com.torneno.environments.core;

import com.torneno.core.type.PortableDatatype;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * The registry of datatypes a {@link DefaultThunk} looks types up in.
 */
public interface ThunkTypeProvider {

  PortableDatatype getDatatypeById(Long datatypeId);

  PortableDatatype getDatatypeByQName(QName qName);

  /**
   * The only type with this local part, in whatever namespace; null when there is none.
   */
  PortableDatatype getDatatypeByLocalPartOfQName(String localPartOfQName);

  List<PortableDatatype> getAllDatatypes();

  List<Long> getAllDatatypeIds();

  void addDatatypes(List<PortableDatatype> datatypes);
}
