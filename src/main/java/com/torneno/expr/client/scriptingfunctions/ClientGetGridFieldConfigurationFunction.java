package com.torneno.expr.client.scriptingfunctions;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * The client's grid field configuration: the configuration is set on the server, which a client
 * does not reach while it evaluates, so a grid field on the client has none set: an empty map, and
 * grid fields keep their defaults.
 */
public class ClientGetGridFieldConfigurationFunction extends Function {
  private static final long serialVersionUID = 1L;
  public static final String FN_NAME = "getGridFieldConfiguration";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    return Type.MAP.valueOf(ImmutableDictionary.EMPTY);
  }
}
