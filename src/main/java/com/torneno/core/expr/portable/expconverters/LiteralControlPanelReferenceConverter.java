/*
 * Writes a control panel reference as a quoted literal object reference built from a fixed prefix
 * and the reference's UUID, and turns null values into a cast of null.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.ControlPanelReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.LiteralObjectReference;

import java.util.Map;

/**
 * A control panel reference is written as its literal object reference #"<stored form>".
 */
public class LiteralControlPanelReferenceConverter extends ExpressionWriter {

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    ControlPanelReference reference = (ControlPanelReference) avalue;
    // The UUID follows the prefix directly, with no escaping, and the whole is wrapped in # plus
    // double quotes, so the result reads #"<prefix><uuid>".
    return "#\"" + LiteralObjectReference.CONTROL_PANEL_PREFIX + reference.getUuid() + "\"";
  }

}
