/*
 * Implements a system script function that takes a control panel tier item uuid and returns one
 * map per entry in the supplier's list for that item and its parents. The supplier decides which
 * entries appear and in what order; each entry becomes a map holding its record type uuid and data
 * key name. Any entry reported invalid aborts the whole call with a runtime error.
 */
package com.torneno.controlpanel.functions;

import com.torneno.core.data.ControlPanelDataSupplier;
import com.torneno.core.data.ControlPanelTierItemData;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.FluentImmutableDictionary;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class GetCptiAndParentsRuntimeData extends Function {
  public static final String FN_NAME = "getCptiAndParentsRuntimeData";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  private static final String[] KEYWORDS = {"cptiUuid"};
  private final ControlPanelDataSupplier controlPanelDataSupplier;

  public GetCptiAndParentsRuntimeData(ControlPanelDataSupplier controlPanelDataSupplier) {
    this.controlPanelDataSupplier = controlPanelDataSupplier;
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext context) throws ScriptException {
    // With the keyword count as both bounds, exactly one parameter is expected.
    check(parameters, KEYWORDS.length, KEYWORDS.length);
    String cptiUuid = Type.STRING.castStorage(parameters[0], context.getSession());
    // The list order from the supplier is kept in the result.
    List<ControlPanelTierItemData> controlPanelTierItemData = controlPanelDataSupplier.getControlPanelTierItemAndParentData(cptiUuid);
    List<ImmutableDictionary> immutableDictionaries = new ArrayList<>();
    for (ControlPanelTierItemData data : controlPanelTierItemData) {
      // A single invalid entry throws and discards any maps already built; the error carries the
      // requested uuid, not the entry's.
      if (!data.valid()) {
        throw new TalsatraRuntimeException(ErrorCode.CONTROL_PANEL_TIER_ITEM_NOT_FOUND, cptiUuid);
      }
      FluentImmutableDictionary fluentImmutableDictionary = new FluentImmutableDictionary();
      fluentImmutableDictionary.put("recordTypeUuid", Type.STRING.valueOf(data.recordTypeUuid()));
      fluentImmutableDictionary.put("dataKeyName", Type.STRING.valueOf(data.dataKeyName()));
      // For example, two valid entries give a list of two maps, each with keys recordTypeUuid and
      // dataKeyName.
      immutableDictionaries.add(fluentImmutableDictionary.toImmutableDictionary());
    }
    // An empty supplier list gives an empty list of maps rather than an error.
    return Type.LIST_OF_MAP.valueOf(immutableDictionaries.toArray(new ImmutableDictionary[0]));
  }
}
