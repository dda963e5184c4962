package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;

/**
 * Told of each datatype a JSON context finds while reading.
 */
public interface AddedDatatypeListener {

  void onDatatypeAdded(Datatype datatype);
}
