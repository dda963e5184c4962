package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

/**
 * Decides which referenced datatypes are embedded in the schema written with a value.
 */
public interface EmbeddedSchemaCallback {

  boolean embedDatatype(Datatype datatype);
}
