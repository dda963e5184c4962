package com.torneno.core.expr.portable.json.interfaces;

import com.torneno.core.type.PortableDatatype;

/**
 * Told of each datatype a JSON context finds while reading.
 */
public interface PortableAddedDatatypeListener {

  void onDatatypeAdded(PortableDatatype datatype);
}
