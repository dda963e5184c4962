/*
 * Immutable pairing of an interface uuid with the uuid of its interface type, plus a nullable
 * valid flag. ControlPanelData.getInterfaceUuidForInterfaceType uses the type uuid to find the
 * interface uuid.
 */
package com.torneno.core.data;

import java.util.Objects;

public final class ControlPanelInterfaceData {
  private final String interfaceUuid;
  private final String interfaceTypeUuid;
  private final Boolean valid;

  public ControlPanelInterfaceData(
      final String interfaceUuid,
      final String interfaceTypeUuid,
      final Boolean valid) {
    this.interfaceUuid = interfaceUuid;
    this.interfaceTypeUuid = interfaceTypeUuid;
    this.valid = valid;
  }

  public String interfaceUuid() {
    return interfaceUuid;
  }

  public String interfaceTypeUuid() {
    return interfaceTypeUuid;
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
    final ControlPanelInterfaceData obj = (ControlPanelInterfaceData) o;
    // Every field takes part, and Objects.equals treats two nulls as equal, so a null valid flag
    // differs from false.
    return !Objects.equals(interfaceUuid, obj.interfaceUuid) || !Objects.equals(interfaceTypeUuid, obj.interfaceTypeUuid)
        || !Objects.equals(valid, obj.valid) ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares.
    return Objects.hash(interfaceUuid, interfaceTypeUuid, valid);
  }

  @Override
  public String toString() {
    return "ControlPanelInterfaceData[interfaceUuid=" + interfaceUuid + ", interfaceTypeUuid=" + interfaceTypeUuid + ", valid=" + valid + "]";
  }
}
