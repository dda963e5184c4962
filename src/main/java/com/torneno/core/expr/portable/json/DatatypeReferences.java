package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects datatypes together with every datatype they reference, directly or indirectly.
 */
final class DatatypeReferences {

  private final PortableExtendedDatatypeProviderImpl datatypeProvider;

  DatatypeReferences(final PortableExtendedDatatypeProviderImpl datatypeProvider) {
    this.datatypeProvider = datatypeProvider;
  }

  /**
   * The given datatypes and those they reference, in the order visited (breadth first).
   */
  List<PortableDatatype> getReferencedTypes(final Collection<Long> datatypeIds) {
    return new ArrayList<>(datatypeProvider.getReferencedTypesMap(datatypeIds.toArray(new Long[0])).values());
  }
}
