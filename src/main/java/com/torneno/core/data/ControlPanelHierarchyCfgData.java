/*
 * Immutable value holding the two record fields and the nullable valid flag of a control panel's
 * hierarchy configuration, with equality over all three.
 */
package com.torneno.core.data;

import java.util.Objects;

public final class ControlPanelHierarchyCfgData {
  private final RecordField selectionDesignatorField;
  private final RecordField uniqueJoinField;
  private final Boolean valid;

  public ControlPanelHierarchyCfgData(
      final RecordField selectionDesignatorField,
      final RecordField uniqueJoinField,
      final Boolean valid) {
    this.selectionDesignatorField = selectionDesignatorField;
    this.uniqueJoinField = uniqueJoinField;
    this.valid = valid;
  }

  public RecordField selectionDesignatorField() {
    return selectionDesignatorField;
  }

  public RecordField uniqueJoinField() {
    return uniqueJoinField;
  }

  public Boolean valid() {
    return valid;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    final ControlPanelHierarchyCfgData obj = (ControlPanelHierarchyCfgData) o;
    // Fields are compared with Objects.equals, so two nulls match. A null valid flag therefore
    // only equals another null, not false.
    return !Objects.equals(selectionDesignatorField, obj.selectionDesignatorField) || !Objects.equals(uniqueJoinField, obj.uniqueJoinField)
        || !Objects.equals(valid, obj.valid) ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects hash alike.
    return Objects.hash(selectionDesignatorField, uniqueJoinField, valid);
  }

  @Override
  public String toString() {
    return "ControlPanelHierarchyCfgData[selectionDesignatorField=" + selectionDesignatorField +
        ", uniqueJoinField=" + uniqueJoinField +
        ", valid=" + valid +
        "]";
  }
}
