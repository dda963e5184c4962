/*
 * Registers the control panel script functions with a function repository, giving each function
 * the same ControlPanelDataSupplier used for its data lookups.
 */
package com.torneno.controlpanel.functions;

import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class ControlPanelPortableFunctions implements FunctionModule {
  private final ControlPanelDataSupplier controlPanelDataSupplier;

  public ControlPanelPortableFunctions(ControlPanelDataSupplier controlPanelDataSupplier) {
    this.controlPanelDataSupplier = controlPanelDataSupplier;
  }

  @Override
  public void registerFunctions(GenericFunctionRepository fr) {
    // Each function is registered under its own FN_ID from the system domain.
    fr.register(GetControlPanelHierarchyData.FN_ID, new GetControlPanelHierarchyData(controlPanelDataSupplier));
    fr.register(GetCptiAndParentsRuntimeData.FN_ID, new GetCptiAndParentsRuntimeData(controlPanelDataSupplier));
  }

}
