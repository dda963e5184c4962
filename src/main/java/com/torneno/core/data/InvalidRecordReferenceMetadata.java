package com.torneno.core.data;

import com.torneno.core.expr.portable.Type;

/**
 * Why a record field, relationship or search result reference is invalid, as exposed to designers
 * through the reference's invalidReferenceMetadata property.
 */
public final class InvalidRecordReferenceMetadata {

  private final boolean insufficientPrivileges;

  public InvalidRecordReferenceMetadata(final boolean insufficientPrivileges) {
    this.insufficientPrivileges = insufficientPrivileges;
  }

  /** Whether the reference is invalid because the user may not see its target. */
  public boolean hasInsufficientPrivileges() {
    return insufficientPrivileges;
  }

  public ImmutableDictionary toImmutableDictionary() {
    return ImmutableDictionary.of("hasInsufficientPrivileges", Type.getBooleanValue(insufficientPrivileges));
  }
}
