package com.torneno.core.expr.portable;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Refuses record types that are not on an allow list before their values are written out.
 */
public final class PortableDatatypeRejecter {

  private PortableDatatypeRejecter() {}

  /**
   * A null allow list allows every type.
   *
   * @throws IllegalArgumentException if the type's qualified name is not on the list
   */
  public static void approve(Type type, Set<QName> allowListedQNames) {
    if (allowListedQNames == null) {
      return;
    }
    QName qName = type.getQName();
    if (!allowListedQNames.contains(qName)) {
      throw new IllegalArgumentException("Type not allowed: " + qName);
    }
  }
}
