package com.torneno.type.json;

import com.torneno.suiteapi.type.Datatype;
import com.torneno.type.ExtendedDataTypeProvider;

import java.util.TreeSet;

/**
 * A datatype provider that keeps the types it is given, including those a JSON context finds while
 * reading (as an {@link AddedDatatypeListener}).
 */
public interface CachingDataTypeProvider extends ExtendedDataTypeProvider, AddedDatatypeListener {

  void addToTypeCaches(Datatype dt);

  TreeSet<Long> getKnownDatatypeIds();
}
