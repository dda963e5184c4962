/*
 * Immutable primary-record configuration of a control panel: a record type uuid, a data key name
 * and a nullable valid flag, with equality over all three.
 */
package com.torneno.core.data;

import java.util.Objects;

public final class ControlPanelRecordCfgData {
  private final String recordTypeUuid;
  private final String dataKeyName;
  private final Boolean valid;

  public ControlPanelRecordCfgData(
      final String recordTypeUuid,
      final String dataKeyName,
      final Boolean valid) {
    this.recordTypeUuid = recordTypeUuid;
    this.dataKeyName = dataKeyName;
    this.valid = valid;
  }

  public String recordTypeUuid() {
    return recordTypeUuid;
  }

  public String dataKeyName() {
    return dataKeyName;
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
    final ControlPanelRecordCfgData obj = (ControlPanelRecordCfgData) o;
    // Objects.equals lets two null fields match, while a null valid flag never equals false.
    return !Objects.equals(recordTypeUuid, obj.recordTypeUuid) || !Objects.equals(dataKeyName, obj.dataKeyName)
        || !Objects.equals(valid, obj.valid) ? false : true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(recordTypeUuid, dataKeyName, valid);
  }

  @Override
  public String toString() {
    // The printed label is "ControlPanelPrimaryRecordCfgData", not the class name, which matters
    // when searching logs.
    return "ControlPanelPrimaryRecordCfgData[recordTypeUuid=" + recordTypeUuid + ", dataKeyName=" + dataKeyName + ", valid=" + valid + "]";
  }
}
