package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.portable.Value;

/**
 * A mock of a built-in function: it takes the keywords and default parameters of the function it
 * mocks.
 */
public class MockBuiltInFunction extends MockFunction {
  private final Function builtIn;

  public MockBuiltInFunction(Tree mockExpression, TalsatraScriptContext mockExpressionContext, Function function,
      Id functionId) {
    super(mockExpression, mockExpressionContext, function, functionId);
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
