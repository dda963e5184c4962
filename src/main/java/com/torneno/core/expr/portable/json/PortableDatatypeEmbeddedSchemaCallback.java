package com.torneno.core.expr.portable.json;

import com.torneno.core.type.PortableDatatype;

/**
 * Decides which referenced datatypes are embedded in the schema written with a value.
 */
public interface PortableDatatypeEmbeddedSchemaCallback {

  boolean embedDatatype(PortableDatatype datatype);
}
