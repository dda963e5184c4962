package com.torneno.core.expr.rule;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.RuleBindings;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.When;
import com.torneno.core.expr.tree.substitutingfunctions.IsSubstitutedFunction;
import com.torneno.core.expr.tree.substitutingfunctions.SpiedEvaluable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for a rule while an expression is evaluated with mocks: the mock expression runs in its
 * place, with the rule inputs bound as fv!count and fv!parameters. A mock expression that returns
 * fv!fallthrough lets the mocked rule run instead.
 */
public class MockRule extends Rule implements IsSubstitutedFunction {

  private final Tree mockExpression;
  private final TalsatraScriptContext mockExpressionContext;
  private final Rule mockedRule;

  public MockRule(Tree mockExpression, TalsatraScriptContext mockExpressionContext, Rule mockedRule) {
    super(new RuleBuilder(mockedRule));
    this.mockExpression = mockExpression;
    this.mockExpressionContext = mockExpressionContext;
    this.mockedRule = mockedRule;
  }

  @Override
  protected Value evalBody(EvalPath evalPath, Parse parse, TalsatraScriptContext context) throws ScriptException {
    final Map<String, Value> inputs = context.getBindings() instanceof RuleBindings
        ? ((RuleBindings) context.getBindings()).asInputNameToValueMap()
        : new LinkedHashMap<>();

    final TalsatraBindings bindings = new TalsatraBindings();
    bindings.set(new Id(Domain.FV, "count"), Type.INTEGER.valueOf(inputs.size()));
    bindings.set(new Id(Domain.FV, "parameters"), Type.MAP.valueOf(ImmutableDictionary.of(inputs)));
    // sentinel the mock expression returns to fall through to the mocked rule
    final Value<String> fallthrough = Type.BLOB.valueOf("fallthrough");
    bindings.set(When.ON_FALLTHROUGH, fallthrough);

    // The mock runs under the context it was written in; the mocked rule under the caller's.
    final TalsatraScriptContext mockContext = TalsatraScriptContextBuilder.init()
        .parent(mockExpressionContext)
        .bindings(bindings)
        .build();
    try {
      final Value result = mockExpression.eval(evalPath, mockContext);
      if (result.equals(fallthrough)) {
        return mockedRule.evalBody(evalPath, parse, context);
      }
      if (mockedRule instanceof SpiedEvaluable) {
        ((SpiedEvaluable) mockedRule).recordEvalDataInContext(context, null, null);
      }
      return result;
    } catch (StackOverflowError e) {
      // Overflow is taken as the mock expression calling the rule it mocks.
      throw new ExpressionRuntimeException(
          "Calling mocked rule in mock expression is not allowed. " +
              "Please remove call to " + getId() + " from the mock expression.");
    }
  }

  @Override
  public boolean isSubstituted() {
    return true;
  }
}
