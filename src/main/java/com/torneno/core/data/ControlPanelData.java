/*
 * Immutable snapshot of a control panel: its identity, record and hierarchy configuration, and
 * maps of interface types and interfaces. The maps are stored as passed in.
 * getInterfaceUuidForInterfaceType searches the interfaces map. Equality and hashing use only
 * uuid, name and valid.
 */
package com.torneno.core.data;

import java.util.Map;
import java.util.Objects;

public final class ControlPanelData {
  private final String uuid;
  private final String name;
  private final ControlPanelRecordCfgData primaryRecordCfgData;
  private final ControlPanelHierarchyCfgData hierarchyCfgData;
  private final Map<String, ControlPanelInterfaceTypeData> interfaceTypes;
  private final Map<String, ControlPanelInterfaceData> interfaces;
  private final boolean valid;

  public ControlPanelData(
      final String uuid,
      final String name,
      final ControlPanelRecordCfgData primaryRecordCfgData,
      final ControlPanelHierarchyCfgData hierarchyCfgData,
      final Map<String, ControlPanelInterfaceTypeData> interfaceTypes,
      final Map<String, ControlPanelInterfaceData> interfaces,
      final boolean valid) {
    this.uuid = uuid;
    this.name = name;
    this.primaryRecordCfgData = primaryRecordCfgData;
    this.hierarchyCfgData = hierarchyCfgData;
    this.interfaceTypes = interfaceTypes;
    this.interfaces = interfaces;
    this.valid = valid;
  }

  public String getInterfaceUuidForInterfaceType(final String controlPanelInterfaceTypeUuid) {
    // Scans the interfaces map in its iteration order and returns the interface uuid of the first
    // entry whose type uuid matches, or null if none does. An entry with a null type uuid throws a
    // NullPointerException here.
    return interfaces.values().stream()
        .filter(data -> data.interfaceTypeUuid().equals(controlPanelInterfaceTypeUuid))
        .map(ControlPanelInterfaceData::interfaceUuid)
        .findFirst().orElse(null);
  }

  public String uuid() {
    return uuid;
  }

  public String name() {
    return name;
  }

  public ControlPanelRecordCfgData primaryRecordCfg() {
    return primaryRecordCfgData;
  }

  public ControlPanelHierarchyCfgData hierarchyCfgData() {
    return hierarchyCfgData;
  }

  public Map<String, ControlPanelInterfaceTypeData> interfaceTypes() {
    return interfaceTypes;
  }

  public Map<String, ControlPanelInterfaceData> interfaces() {
    return interfaces;
  }

  public boolean valid() {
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
    final ControlPanelData obj = (ControlPanelData) o;
    // Returns false as soon as uuid, name or valid differ. The configuration objects and both maps
    // are ignored, so panels with the same identity but different contents are equal.
    return !Objects.equals(uuid, obj.uuid) || !Objects.equals(name, obj.name) || valid != obj.valid ? false : true;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, which keeps the two consistent.
    return Objects.hash(uuid, name, valid);
  }

  @Override
  public String toString() {
    return "ControlPanelData[uuid=" + uuid + ", name=" + name + ", valid=" + valid + "]";
  }
}
