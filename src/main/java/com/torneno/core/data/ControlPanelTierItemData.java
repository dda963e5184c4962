/*
 * Holds a mapping from interface type to interface UUID together with a record type UUID, a data
 * key name and a validity flag. The map is wrapped in a read-only view at construction. Equality,
 * hashing and the string form all cover the same four fields.
 */
package com.torneno.core.data;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class ControlPanelTierItemData {

  private final Map<String, String> interfaceTypeToInterfaceUuid;
  private final String recordTypeUuid;
  private final String dataKeyName;
  private final Boolean valid;

  public ControlPanelTierItemData(Map<String, String> interfaceTypeToInterfaceUuid, String recordTypeUuid, String dataKeyName, Boolean valid) {
    // Wraps rather than copies the caller's map, so writes through this view throw but later
    // changes to the passed map still show here; a null map throws NullPointerException.
    this.interfaceTypeToInterfaceUuid = Collections.unmodifiableMap(interfaceTypeToInterfaceUuid);
    this.recordTypeUuid = recordTypeUuid;
    this.dataKeyName = dataKeyName;
    this.valid = valid;
  }

  /**
   * The argument is used as an interface type key; an unknown key returns null.
   */
  public String getInterfaceUuidForInterfaceType(String uuid) {
    return interfaceTypeToInterfaceUuid.get(uuid);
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
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never equals this one and equals stays
    // symmetric.
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }
    var that = (ControlPanelTierItemData)obj;
    return (Objects.equals(this.interfaceTypeToInterfaceUuid, that.interfaceTypeToInterfaceUuid)
        && Objects.equals(this.recordTypeUuid, that.recordTypeUuid)
        && Objects.equals(this.dataKeyName, that.dataKeyName)
        && Objects.equals(this.valid, that.valid));
  }

  @Override
  public int hashCode() {
    return Objects.hash(interfaceTypeToInterfaceUuid, recordTypeUuid, dataKeyName, valid);
  }

  @Override
  public String toString() {
    return "ControlPanelTierItemData["
        + "interfaceTypeToInterfaceUuid=" + interfaceTypeToInterfaceUuid
        + ", recordTypeUuid=" + recordTypeUuid
        + ", dataKeyName=" + dataKeyName
        + ", valid=" + valid
        + ']';
  }

}
