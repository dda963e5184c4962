package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.Value;

/**
 * A spy on a built-in function: it takes the keywords and default parameters of the function it
 * spies on.
 */
public class SpyBuiltInFunction extends SpyPluginFunction {
  private final Function builtIn;

  public SpyBuiltInFunction(Function function, Id functionId) {
    super(function, functionId);
    this.builtIn = function;
  }

  @Override
  public String[] getKeywords() {
    return builtIn.getKeywords();
  }

  @Override
  protected Value[] getDefaultParameters() {
    return builtIn.getDefaultParameters();
  }
}
