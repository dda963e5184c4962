/*
 * Lookup source for control-panel data by uuid. ControlPanelReference calls getControlPanelData to
 * load a panel lazily.
 */
package com.torneno.core.data;

import java.util.List;

public interface ControlPanelDataSupplier {

  ControlPanelData getControlPanelData(final String controlPanelUuid);

  ControlPanelInterfaceTypeData getControlPanelInterfaceTypeData(final String controlPanelUuid, final String interfaceTypeUuid);

  List<ControlPanelTierItemData> getControlPanelTierItemAndParentData(final String controlPanelTierItemUuid);

  List<ControlPanelTierItemData> getAllCptiDataBypassCptiSecurity(final String controlPanelUuid);
}
