package com.torneno.core.expr.portable;

import com.torneno.core.type.PortableDatatype;

import javax.xml.namespace.QName;

/**
 * Tells deactivated (superseded) versions of a type. A deactivated version is named after the type
 * with a '^' and its version number, e.g. "{ns}Foo^2".
 */
public final class TypeDeactivation {

  private static final char VERSION_SEPARATOR = '^';

  private TypeDeactivation() {
  }

  public static boolean isDeactivated(final QName qualifiedName) {
    return qualifiedName != null && qualifiedName.getLocalPart().indexOf(VERSION_SEPARATOR) >= 0;
  }

  public static boolean isDeactivated(final PortableDatatype datatype) {
    return isDeactivated(datatype.getQualifiedName());
  }
}
