package com.torneno.core.data;

import java.util.List;

/**
 * A record type property (field or relationship) that queries can select, filter or sort by.
 */
public interface SupportsQueryRecordProperty extends RecordMapKeyData, SupportsQueryInfo {

  String getBaseRecordTypeUuid();

  /** The uuids of the relationships leading from the base record type to this property. */
  List<String> getRelationshipPath();

  boolean isValid();

  boolean hasInsufficientPrivileges();

  String getErrorDisplayText();
}
