package com.torneno.core.expr.portable.reference;

/**
 * Supplies the data behind literal references to record objects (record types, fields,
 * relationships, actions, user filters, search results). A supplier provider hands each kind of
 * reference to the first supplier that supports it.
 */
public interface PortableRecordObjectDataSupplier {

  boolean supports(LiteralObjectReferenceType referenceType);

}
