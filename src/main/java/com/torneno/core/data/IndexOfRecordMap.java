package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.exceptions.InsufficientPrivilegesException;

import java.util.List;

/**
 * A reference that indexes a record map: a field, a relationship or a search result of a record
 * type, reached through a path of relationships.
 */
public interface IndexOfRecordMap {

  String getUuid();

  String getName();

  /**
   * The type of the value at this index.
   */
  Type getTopType();

  Value getAsValue();

  /**
   * The key the value is stored under in the record map.
   */
  String getStorageKey();

  /**
   * The relationships from the record type to the one the index belongs to; null for none.
   */
  List<String> getRelationshipPath();

  String getRecordTypeUuid();

  /**
   * The indices into the stored record map (relationship proxies first, then the index itself).
   */
  List<Value> getKIndices() throws InsufficientPrivilegesException;
}
