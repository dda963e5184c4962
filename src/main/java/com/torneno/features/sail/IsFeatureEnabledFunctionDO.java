/*
 * Answers the toggle lookup from the map the client holds, so evaluation reads only what the
 * server sent with the form. The toggles must be set on the shared client before a form evaluates,
 * or every key reads as off.
 */
package com.torneno.features.sail;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;

/**
 * a!isFeatureEnabled(key) on an offline client: whether the toggle of that key, as the server sent
 * it with the form, is on.
 */
public class IsFeatureEnabledFunctionDO extends PublicFunction {

  public static final String FN_NAME = "isFeatureEnabled";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * The function shares this client with whatever sets the toggles. Because the client's map is
   * replaced whole, each call sees either the old set or the new one.
   */
  private final ClientFeatureToggleClient clientFeatureToggleClient;

  public IsFeatureEnabledFunctionDO(ClientFeatureToggleClient clientFeatureToggleClient) {
    this.clientFeatureToggleClient = clientFeatureToggleClient;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    // Exactly one argument is allowed.
    check(value, 1, 1);
    // String.valueOf turns a null value into the text "null", which is then looked up like any
    // other key. A key that was not sent, or was sent as false, gives FALSE.
    return clientFeatureToggleClient.isFeatureEnabled(String.valueOf(value[0].getValue())) ? Value.TRUE : Value.FALSE;
  }
}
