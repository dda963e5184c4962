/*
 * Lightweight handle to a control panel, identified only by its uuid. Ordering, equality and
 * hashing all use that uuid. The panel's data is fetched from the supplier on first use and then
 * cached. Both the supplier and the cached data are transient, so a deserialized handle keeps only
 * its uuid.
 */
package com.torneno.core.data;

import com.torneno.suiteapi.common.DeepCloneable;
import com.torneno.type.Uuid;

import java.io.Serializable;
import java.util.Objects;

public class ControlPanelReference implements Comparable<ControlPanelReference>, Uuid<String>, DeepCloneable, Serializable {
  private static final long serialVersionUID = 1L;
  private transient ControlPanelData controlPanelData;
  private final String uuid;
  private final transient ControlPanelDataSupplier dataSupplier;

  public ControlPanelReference(String uuid, ControlPanelDataSupplier dataSupplier) {
    this.uuid = uuid;
    this.dataSupplier = dataSupplier;
  }

  private ControlPanelData getControlPanelData() {
    // Only a non-null result is cached, so if the supplier returns null, it is asked again on the
    // next call.
    if (controlPanelData == null) {
      controlPanelData = dataSupplier.getControlPanelData(uuid);
    }
    return controlPanelData;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  public String getName() {
    // A deserialized reference has no supplier, so it has no name.
    return dataSupplier == null ? null : getControlPanelData().name();
  }

  @Override
  public int compareTo(ControlPanelReference o) {
    // Orders by the natural string order of the uuid, so both uuids must be non-null.
    return this.uuid.compareTo(o.uuid);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof ControlPanelReference)) {
      return false;
    }

    // Two handles with the same uuid are equal whatever supplier or cached data each holds.
    return Objects.equals(this.uuid, ((ControlPanelReference) object).uuid);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.uuid);
  }

  @Override
  public Object clone() {
    // Returns the same instance, so a deep copy shares this handle and its cached panel data.
    return this;
  }
}
