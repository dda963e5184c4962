/*
 * A MockFunction for plugin functions that reports no keywords and no default parameters, and
 * leaves evaluation and the delegated name and flags to MockFunction.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Value;

public class MockPluginFunction extends MockFunction {

  public MockPluginFunction(Tree mockExpression, TalsatraScriptContext mockExpressionContext, Evaluable function,
      Id functionId) {
    super(mockExpression, mockExpressionContext, function, functionId);
  }

  @Override
  public String[] getKeywords() {
    // Each call returns a new empty array.
    return new String[]{};
  }

  @Override
  protected Value[] getDefaultParameters() {
    return new Value[]{};
  }

}
