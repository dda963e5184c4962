package com.torneno.core.expr.portable.json.interfaces;

import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import javax.xml.namespace.QName;

/**
 * Looks up datatypes by id, qualified name or external id.
 */
public interface PortableExtendedDatatypeProvider {

  /**
   * @throws InvalidTypeException if no datatype has the id
   */
  PortableDatatype getType(Long datatypeId) throws InvalidTypeException;

  /**
   * Like {@link #getType(Long)}, without a checked failure.
   */
  PortableDatatype getTypeSafe(Long datatypeId);

  PortableDatatype[] getTypes(Long[] datatypeIds) throws InvalidTypeException;

  PortableDatatype getTypeByQualifiedName(QName datatypeQName);

  PortableDatatype[] getTypeByQualifiedNames(QName[] datatypeQNames);

  PortableDatatype getTypeByExternalTypeId(String externalTypeId);
}
