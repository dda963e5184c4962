/*
 * Immutable description of a control-panel interface type: its uuid, intent, URL stub, the owning
 * panel's uuid and name, and a nullable valid flag. Unlike ControlPanelData, equality and hashing
 * cover every field.
 */
package com.torneno.core.data;

import com.torneno.core.expr.portable.cdt.ControlPanelInterfaceIntent;

import java.util.Objects;

public final class ControlPanelInterfaceTypeData {
  private final String uuid;
  private final ControlPanelInterfaceIntent intent;
  private final String urlStub;
  private final String controlPanelUuid;
  private final String controlPanelName;
  private final Boolean valid;

  public ControlPanelInterfaceTypeData(
      final String uuid,
      final ControlPanelInterfaceIntent intent,
      final String urlStub,
      final String controlPanelUuid,
      final String controlPanelName,
      final Boolean valid) {
    this.uuid = uuid;
    this.intent = intent;
    this.urlStub = urlStub;
    this.controlPanelUuid = controlPanelUuid;
    this.controlPanelName = controlPanelName;
    this.valid = valid;
  }

  public String uuid() {
    return uuid;
  }

  public ControlPanelInterfaceIntent intent() {
    return intent;
  }

  public String urlStub() {
    return urlStub;
  }

  public String controlPanelUuid() {
    return controlPanelUuid;
  }

  public String controlPanelName() {
    return controlPanelName;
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
    final ControlPanelInterfaceTypeData obj = (ControlPanelInterfaceTypeData) o;
    // Returns false at the first differing field. Objects.equals makes null fields match only
    // null, so a null valid flag is not equal to false.
    return !Objects.equals(uuid, obj.uuid) || !Objects.equals(intent, obj.intent) || !Objects.equals(urlStub, obj.urlStub)
        || !Objects.equals(controlPanelUuid, obj.controlPanelUuid) || !Objects.equals(controlPanelName, obj.controlPanelName)
        || !Objects.equals(valid, obj.valid) ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so objects that are equal hash alike.
    return Objects.hash(uuid, intent, urlStub, controlPanelUuid, controlPanelName, valid);
  }

  @Override
  public String toString() {
    return "ControlPanelInterfaceTypeData[uuid=" + uuid + ", intent=" + intent + ", urlStub=" + urlStub + ", controlPanelUuid=" + controlPanelUuid
        + ", controlPanelName=" + controlPanelName + ", valid=" + valid + "]";
  }
}
