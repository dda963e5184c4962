/*
 * Implements a system script function that takes a control panel uuid and returns a map with the
 * panel's hierarchy configuration fields. The uuid argument is converted to a string, looked up
 * through the supplier, and an invalid result becomes a runtime error instead of a map.
 */
package com.torneno.controlpanel.functions;

import com.torneno.core.data.ControlPanelData;
import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

public class GetControlPanelHierarchyData extends Function {
  public static final String FN_NAME = "getControlPanelHierarchyData";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * The single keyword also fixes the argument count, since its length is passed as both bounds
   * below.
   */
  private static final String[] KEYWORDS = {"controlPanelUuid"};
  private final ControlPanelDataSupplier controlPanelDataSupplier;

  public GetControlPanelHierarchyData(ControlPanelDataSupplier controlPanelDataSupplier) {
    this.controlPanelDataSupplier = controlPanelDataSupplier;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext context) throws ScriptException {
    // Passes 1 as both the minimum and maximum, so exactly one parameter is expected.
    nullCheck(parameters, KEYWORDS.length, KEYWORDS.length);
    ControlPanelData controlPanelData = controlPanelDataSupplier.getControlPanelData(Type.STRING.castStorage(parameters[0], context.getSession()));
    if (!controlPanelData.valid()) {
      // An invalid lookup throws with the uuid taken from the returned data, not from the raw
      // argument.
      throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_NOT_FOUND_INSUFFICIENT_PRIVILEGES, controlPanelData.uuid());
    }
    // The result always has two keys, selectionDesignatorField and uniqueJoinField, each wrapped
    // as a record field value.
    return Type.MAP.valueOf(ImmutableDictionary.of(
        "selectionDesignatorField", Type.RECORD_FIELD.valueOf(controlPanelData.hierarchyCfgData().selectionDesignatorField()),
        "uniqueJoinField", Type.RECORD_FIELD.valueOf(controlPanelData.hierarchyCfgData().uniqueJoinField())));
  }
}
