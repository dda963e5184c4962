/*
 * Implements the defaultValue expression function. It returns the first argument that is neither
 * null nor an empty list, and otherwise falls back to the last argument. Arguments may be
 * positional or passed by the keywords value, default and includingAsyncValues; reorderKeywords
 * puts the value first, keeps defaults in the order written, and drops the async flag and any
 * other keyword. The tree path through eval0 evaluates arguments one at a time under reevaluation
 * metrics, while the Value[] path receives every argument already evaluated. An async signal
 * raised by an argument is either rethrown or, when includingAsyncValues is enabled and true,
 * skipped.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.async.AsyncValueSignal;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.expr.tree.SupportsProjection;
import com.torneno.core.monitoring.ReevaluationMetrics;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultValue extends PublicSpecialFunction implements SupportsProjection {

  private DefaultValue(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private DefaultValue(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private DefaultValue(DefaultValue copy, Tree[] body) {
    super(copy, body);
  }

  /**
   * Used by the factory's no-argument newInstance; it has no lexical path or context, and its
   * source text and Args are built from the function's name.
   */
  private DefaultValue() {
    this(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
  }

  @Override
  public DefaultValue withChildren(Tree[] body) {
    return new DefaultValue(this, body);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this instance unchanged when the requested cast type already matches, so a repeated
    // cast does not allocate a copy.
    return sameCastType(castType) ? this : new DefaultValue(this, castType);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // Here every argument is already evaluated. After the count check and keyword reordering, the
    // first non-null, non-empty value wins; otherwise the last one is returned even if it is null
    // or empty. Count and keyword errors get this call's span and function id attached.
    try {
      ParameterCountException.checkBackwardsCompatible(body, MIN_PARAMS, MAX_PARAMS);
      body = reorderKeywords(body, evalPath, context);
    } catch (ExpressionRuntimeException e) {
      throw addFunctionContext(e);
    }
    for (Value b : body) {
      if (isNotNullAndNotEmpty(b)) {
        return b;
      }
    }
    return body[body.length - 1];
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {

    // Timing is started here and stopped in the finally block, so the pair stays balanced even
    // when evaluation throws. Other exceptions are wrapped so that every failure carries this
    // function's context.
    ReevaluationMetrics metricsRecorder = context.getExpressionEnvironment().getReevaluationMetrics();
    metricsRecorder.start(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    try {
      return evalInner(evalPath, context, body, metricsRecorder);
    } catch (ExpressionRuntimeException e) {
      throw addFunctionContext(e);
    } catch (Exception e) {
      throw addFunctionContext(new ExpressionRuntimeException(e));
    } finally {
      metricsRecorder.stop(ReevaluationMetrics.Kind.FUNCTION, FN_ID.getName());
    }
  }

  private Value evalInner(EvalPath evalPath, TalsatraScriptContext context, Tree[] body,
      ReevaluationMetrics metricsRecorder) throws ScriptException {
    ParameterCountException.checkBackwardsCompatible(body, MIN_PARAMS, MAX_PARAMS);
    // Reordering works on unevaluated trees, so the includingAsyncValues argument is left out of
    // orderedBody and is never evaluated as a candidate.
    Tree[] orderedBody = reorderKeywords(body, evalPath, context);

    // Starts as a typed null, so a call in which every argument raised a tolerated async signal
    // returns null.
    Value evalResult = Type.NULL.nullValue();
    // Tri-state: null means the async flag has not been looked up yet, so it is resolved at most
    // once per call.
    Boolean handlesAsyncValues = null;
    for (int i = 0; i < orderedBody.length; i++) {
      try {
        evalResult = evalParam(evalPath, context, orderedBody, i, metricsRecorder);
        // Returns at the first qualifying argument, so later defaults are never evaluated. For
        // example, defaultValue(null, {}, 5, 6) evaluates null, then the empty list, then returns
        // 5 without touching 6.
        if (isNotNullAndNotEmpty(evalResult)) {
          return evalResult;
        }
      } catch (AsyncValueSignal a) {
        if (handlesAsyncValues == null) {
          // Do this as late as possible to avoid pulling in the handlesAsyncValues param when it's not strictly needed
          handlesAsyncValues = handlesAsyncSignal(body, evalPath, context);
        }
        // When signals are tolerated, the argument that raised one is skipped and evalResult keeps
        // the previous argument's value, so the loop moves on to the next default.
        if (!handlesAsyncValues) {
          throw a;
        }
      }
    }
    // just return the last argument
    return evalResult;
  }

  private Value evalParam(EvalPath evalPath, TalsatraScriptContext context, Tree[] body, int paramPos, ReevaluationMetrics metricsRecorder)
      throws ScriptException {
    Tree paramTree = body[paramPos];
    boolean isLiteral = paramTree.isLiteral();
    // Only the metric label depends on position: position 0 is reported as value, and every later
    // position as default.
    String paramName = (paramPos == 0) ? VALUE_KEYWORD : DEFAULT_KEYWORD;
    // Literal arguments are not timed per parameter; the finally block repeats the same test so
    // that start and stop stay paired.
    if (!isLiteral) {
      metricsRecorder.startParam(paramPos, paramName);
    }
    try {
      // Each argument is evaluated at its own child position of the path, and the result is
      // dereferenced before the caller tests it.
      return paramTree.eval(evalPath.addPosition(paramPos), context).dereference();
    } finally {
      if (!isLiteral) {
        metricsRecorder.stopParam(paramPos, paramName);
      }
    }
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds the function from its source, id and args, bound to the given lexical path and
    // context.
    return new DefaultValue(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected Tree[] reorderKeywords(Tree[] body, EvalPath evalPath, TalsatraScriptContext context)
      throws ScriptException {
    return reorderKeywords(body, Tree.class, evalPath, context);
  }

  /**
   * Uses the raw body rather than the reordered one, so index i of the keyword array matches the
   * argument's position. The flag argument is evaluated only here, and its boolean value decides
   * whether async signals are tolerated. Returns false when there are no keywords, when the
   * keyword is absent, or when the feature is not enabled.
   */
  private boolean handlesAsyncSignal(Tree[] body, EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    // Check for the keyword again in the raw input and evaluate the keyword value here
    if (keywords != null) {
      for (int i = 0; i < keywords.length; i++) {
        if (HANDLE_ASYNC_KEYWORD.equalsIgnoreCase(keywords[i]) && isIsHandleAsyncKeywordEnabled(evalPath, context)) {
          if (body.length >= i) {
            return body[i].eval(evalPath.addPosition(i), context).booleanValue();
          }
        }
      }
    }
    return false;
  }

  private Value[] reorderKeywords(Value[] body, EvalPath evalPath, TalsatraScriptContext context) {
    return reorderKeywords(body, Value.class, evalPath, context);
  }

  /**
   * Example: keywords [default, value, default] with arguments [a, b, c] give [a], then [b, a]
   * because value is inserted at index 0, then [b, a, c]. Arguments for includingAsyncValues or
   * any other keyword are not copied. Without keywords the body is returned as is, with position 0
   * taken as the value and the rest as defaults.
   */
  private <T> T[] reorderKeywords(T[] body, Class<T> clazz, EvalPath evalPath, TalsatraScriptContext context) {
    String[] keywords = getKeywords();
    if (keywords == null) {
      return body;
    } else {
      List<T> result = new ArrayList<>(body.length);
      boolean hasValue = false;
      boolean hasDefault = false;
      boolean hasHandleAsync = false;
      for (int j = 0; j < keywords.length; j++) {
        String keyword = keywords[j];
        if (VALUE_KEYWORD.equalsIgnoreCase(keyword)) {
          // A second value keyword is an error, while repeated default keywords are all accepted
          // in the order written.
          if (hasValue) {
            throw new ExpressionRuntimeException(ErrorCode.DEFAULT_VALUE_DUPLICATE_VALUE_PARAMETERS);
          } else {
            result.add(0, body[j]);
            hasValue = true;
          }
        } else if (DEFAULT_KEYWORD.equalsIgnoreCase(keyword)) {
          result.add(body[j]);
          hasDefault = true;
        } else if (HANDLE_ASYNC_KEYWORD.equalsIgnoreCase(keyword)) {
          boolean isHandleAsyncEnabled = isIsHandleAsyncKeywordEnabled(evalPath, context);
          // When the feature is off, the keyword is only logged and ignored rather than rejected,
          // and duplicates of it are not detected.
          if (!isHandleAsyncEnabled) {
            LOG.error("Attempted to use includingAsyncValues parameter in a!defaultValue call but parameter is not enabled. "
                + "Used in designer rule with uuid: {}", evalPath.getCurrentlyActiveDesignerRule());
          } else if (hasHandleAsync) {
            throw new ExpressionRuntimeException(ErrorCode.DEFAULT_VALUE_DUPLICATE_HANDLE_ASYNC_PARAMETERS);
          } else {
            hasHandleAsync = true;
          }
        }
      }
      // Once keywords are used, both a value and at least one default are required.
      if (!hasValue) {
        throw new ExpressionRuntimeException(ErrorCode.DEFAULT_VALUE_NO_VALUE_PARAMETER);
      }
      if (!hasDefault) {
        throw new ExpressionRuntimeException(ErrorCode.DEFAULT_VALUE_NO_DEFAULT_PARAMETER);
      }
      // A generic T[] cannot be created directly, so Array.newInstance with the element class
      // builds it; the unchecked cast holds because clazz is T's class.
      T[] resultArray = (T[]) Array.newInstance(clazz, result.size());
      for (int k = 0; k < result.size(); k++) {
        resultArray[k] = result.get(k);
      }
      return resultArray;
    }
  }

  /**
   * Enabled when the feature toggle, which falls back to false, is on for this context, or
   * whenever evaluation is inside a system rule.
   */
  private static boolean isIsHandleAsyncKeywordEnabled(EvalPath evalPath, TalsatraScriptContext context) {
    // can this function actually tolerate async values as a default
    boolean isHandleAsyncConfigEnabled = context.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles()
      .getBooleanFromModernClientWithFallback("ae.default-value.includingAsyncValuesParam.designerContext.enabled",
        Optional.of(context), false);
    boolean isEnabledByEvalPath = evalPath.isInsideSysRule();
    return isHandleAsyncConfigEnabled || isEnabledByEvalPath;
  }

  private boolean isNotNullAndNotEmpty(Value param) {
    // Both null values and empty lists count as missing.
    return !Value.isNull(param) && !Value.isEmptyList(param);
  }

  private ExpressionRuntimeException addFunctionContext(ExpressionRuntimeException e) {
    return e.inSpan(this).inFunction(FN_ID);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }

  @Override
  public boolean supportsDuplicateKeywords() {
    // Needed because default may be passed more than once by keyword.
    return true;
  }

  @Override
  public boolean supportsKeywords() {
    return true;
  }

  private static final String DEFAULT_KEYWORD = "default";
  private static final String VALUE_KEYWORD = "value";
  private static final String HANDLE_ASYNC_KEYWORD = "includingAsyncValues";
  private static final int MIN_PARAMS = 2;
  /**
   * No upper bound: any number of defaults may follow the value.
   */
  private static final int MAX_PARAMS = Integer.MAX_VALUE;
  public static final String FN_NAME = "defaultValue";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  private static final Logger LOG = LoggerFactory.getLogger(DefaultValue.class);

  /**
   * The no-argument form yields a bare instance named after the function; the other builds one
   * from parsed source, id and args, with no lexical path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new DefaultValue();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new DefaultValue(null, null, source, id, args);
      }
    };
  }
}
