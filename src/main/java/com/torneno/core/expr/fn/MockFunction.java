package com.torneno.core.expr.fn;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SaveCompleted;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.When;
import com.torneno.core.expr.tree.substitutingfunctions.IsSubstitutedFunction;
import com.torneno.core.expr.tree.substitutingfunctions.SpiedEvaluable;

/**
 * Wraps a function so that a mock expression runs in its place. Metadata is always taken from the
 * wrapped function.
 */
public abstract class MockFunction extends Function implements IsSubstitutedFunction {

  final Evaluable function;
  final Id functionId;

  private final Tree mockExpression;
  private final TalsatraScriptContext mockExpressionContext;

  MockFunction(Tree mockExpression, TalsatraScriptContext mockExpressionContext, Evaluable function, Id functionId) {
    this.mockExpression = mockExpression;
    this.mockExpressionContext = mockExpressionContext;
    this.function = function;
    this.functionId = functionId;
  }

  @Override
  public boolean isSystemOnly() {
    return function.isSystemOnly();
  }

  @Override
  public boolean isCacheable() {
    return function.isCacheable();
  }

  @Override
  public String getName() {
    return function.getName();
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return function.getResourceBoundCategory();
  }

  /**
   * Evaluates mock function in the following steps:
   * <ol>
   *   <li>
   *     Build up a set of bindings with <code>fv!count</code> and <code>fv!parameterN</code>
   *     (or <code>fv!parameters</code> for keyworded calls) for the original function.
   *   </li>
   *   <li>
   *     Evaluate the mock expression with those bindings and a fallthrough value.
   *   </li>
   *   <li>
   *     When the mock expression evaluates to the fallthrough value, the original function is
   *     evaluated instead.
   *   </li>
   *   <li>A {@link StackOverflowError} while evaluating the mock expression is reported as an
   *   {@link ExpressionRuntimeException}.</li>
   *   <li>A {@link SaveCompleted} exception is thrown again after a spied function has recorded
   *   its evaluation data.</li>
   * </ol>
   */
  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    TalsatraBindings bindings = new TalsatraBindings();

    // Parameter names are 1-based; three arguments give fv!count 3 and fv!parameter1 through
    // fv!parameter3.
    bindings.set(new Id(Domain.FV, "count"), Type.INTEGER.valueOf(value.length));
    for (int i = 0; i < value.length; i++) {
      bindings.set(new Id(Domain.FV, ("parameter" + (i + 1))), value[i]);
    }

    return evalWithAddedBindings(evalPath, null, value, context, bindings);
  }

  /**
   * Overridden eval function, see {@link #eval(EvalPath, Value[], TalsatraScriptContext)}
   */
  @Override
  public Value eval0(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context)
      throws ScriptException {

    return evalKeywordedEvaluable(evalPath, keywords, value, context);
  }

  Value evalKeywordedEvaluable(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context)
      throws ScriptException {

    // A call without keywords takes the positional path.
    if (keywords == null) {
      return MockFunction.this.eval(evalPath, value, context);
    }

    TalsatraBindings bindings = new TalsatraBindings();
    bindings.set(new Id(Domain.FV, "count"), Type.INTEGER.valueOf(value.length));
    // Keywords and values are paired by position into one map.
    bindings.set(new Id(Domain.FV, "parameters"), Type.MAP.valueOf(new ImmutableDictionary(keywords, value)));

    return evalWithAddedBindings(evalPath, keywords, value, context, bindings);
  }

  Value evalWithAddedBindings(EvalPath evalPath, String[] keywords, Value[] value, TalsatraScriptContext context,
      TalsatraBindings bindings) throws ScriptException {

    // sentinel the mock expression returns to fall through to the original function
    Value<String> fallthrough = Type.BLOB.valueOf("fallthrough");
    // Bound under the fallthrough name so the mock expression can return it.
    bindings.set(When.ON_FALLTHROUGH, fallthrough);

    // The mock is evaluated under its own defining context. The original function still gets the
    // caller's context.
    TalsatraScriptContext mockContext = TalsatraScriptContextBuilder.init().
      parent(mockExpressionContext).
      bindings(bindings).
      build();

    try {
      Value result = mockExpression.eval(evalPath, mockContext);
      // Falls through only when the result equals the sentinel. In that case no spy data is
      // recorded here.
      if (result.equals(fallthrough)) {
        return function.eval(evalPath, keywords, value, context);
      }

      // Spy data is recorded only when the mock result replaces the real call.
      if (function instanceof SpiedEvaluable) {
        ((SpiedEvaluable) function).recordEvalDataInContext(context, keywords, value);
      }
      return result;
    }
    catch (StackOverflowError e) {
      // Overflow is taken as the mock expression calling the function it mocks.
      throw new ExpressionRuntimeException(
          "Calling mocked function in mock expression is not allowed. " +
              "Please remove call to " + functionId + " from the mock expression.");
    } catch (SaveCompleted saveCompleted) {
      // Records spy data before rethrowing, so a completed save still keeps what was passed.
      if (function instanceof SpiedEvaluable) {
        ((SpiedEvaluable) function).recordEvalDataInContext(context, keywords, value);
      }
      throw saveCompleted;
    }
  }

}
