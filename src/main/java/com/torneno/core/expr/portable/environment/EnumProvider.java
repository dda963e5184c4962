package com.torneno.core.expr.portable.environment;

import javax.xml.namespace.QName;

/**
 * Tells which record types are enumerations.
 */
public interface EnumProvider {

  boolean isEnumCdt(QName qualifiedName);
}
