/*
 * Runs a UI expression and turns it into a result of type T, choosing between a first evaluation
 * and a reevaluation against the previous UI configuration. The public eval wraps the work in the
 * feature context tracker and reports success or error to the shared UI source. It also maps
 * exceptions: some are logged and rethrown, script failures are wrapped, and anything unexpected
 * is transformed by the source. Subclasses supply the two evaluation strategies.
 */
package com.torneno.sail;

import com.torneno.core.expr.Expression;
import com.torneno.core.expr.SignalError;
import com.torneno.core.expr.UndeclaredExceptionFactory;
import com.torneno.core.expr.exceptions.DismissalEvent;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.exceptions.InsufficientResourceException;
import com.torneno.sail.contracts.SailFeatureContextTracker;
import com.torneno.sail.contracts.SailPreviousUiConfig;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class UiEvaluator<T> {
  private static final Logger LOG = LoggerFactory.getLogger(UiEvaluator.class);
  protected final UiSource uiSource;
  protected final SailFeatureContextTracker sailFeatureContextTracker;

  UiEvaluator(UiSource uiSource, SailFeatureContextTracker sailFeatureContextTracker) {
    this.uiSource = uiSource;
    this.sailFeatureContextTracker = sailFeatureContextTracker;
  }

  public final T eval(SailPreviousUiConfig config, boolean captureMetrics) {
    return sailFeatureContextTracker.trackMethod(this.getClass(), "eval(uiConfig)", () -> evalInner(config, captureMetrics));
  }

  private T evalInner(SailPreviousUiConfig config, boolean captureMetrics) {
    try {
      T result = eval(uiSource.getDesignerUiExpression(), config, captureMetrics);
      uiSource.onEvaluationSuccess();
      return result;
    } catch (SignalError e) {
      // A SignalError is reported as a successful evaluation before it is rethrown unchanged.
      uiSource.onEvaluationSuccess();
      throw e;
    } catch (InsufficientResourceException | SaveOperatorRuntimeException e) {
      uiSource.onEvaluationError();
      throw e;
    } catch (Throwable t) {
      uiSource.onEvaluationError();
      // Any other throwable is reported as an error and replaced by whatever the UI source turns
      // it into, then thrown through throwPending.
      throw UndeclaredExceptionFactory.throwPending(uiSource.transformException(t));
    }
  }

  /**
   * A missing config counts as a first evaluation, and a config with a non-empty context never
   * does; otherwise it is first only when updates are absent or hold null. For example, a config
   * with an empty string context and null updates counts as first.
   */
  static boolean isFirstEvaluation(SailPreviousUiConfig uiConfig) {
    if (uiConfig == null) {
      return true;
    }
    if (hasContext(uiConfig)) {
      return false;
    }
    Value updates = uiConfig.getUpdates();
    return updates == null || updates.getValue() == null;
  }

  /**
   * Determine whether an existing {@link com.torneno.sail.contracts.SailPreviousUiConfig} has a non-empty context.
   *
   * @param previousUiConfig existing uiConfig that was passed into the reevaluation
   * @return true if the context is present and non-empty
   */
  static boolean hasContext(SailPreviousUiConfig previousUiConfig) {
    Value existingContext = previousUiConfig.getContext();
    if (existingContext == null) {
      return false;
    }
    Object contextValue = existingContext.getValue();
    if (contextValue instanceof String) {
      return !((String) contextValue).isEmpty();
    } else {
      // A context value of any other type, including null, counts as no context.
      return contextValue instanceof Map && !((Map<?, ?>) contextValue).isEmpty();
    }
  }

  private T eval(Expression uiExpression, SailPreviousUiConfig sailPreviousUiConfig, boolean captureUnevaluatedRecordQueriesMetrics) {
    try {
      // An empty expression yields null without calling either strategy.
      if (Expression.isNullOrEmpty(uiExpression)) {
        return null;
      } else if (isFirstEvaluation(sailPreviousUiConfig)) {
        return eval(uiExpression);
      }
      return reeval(uiExpression, sailPreviousUiConfig, captureUnevaluatedRecordQueriesMetrics);
    } catch (SaveOperatorRuntimeException e) {
      // Caught before the general expression error so that this exception's own logging switch
      // decides whether it is logged.
      if (e.isLoggingEnabled()) {
        uiSource.logExpressionError(e);
      }
      throw e;
    } catch (ExpressionRuntimeException e) {
      uiSource.logExpressionError(e);
      throw e;
    } catch (ScriptException e) {
      LOG.error("Unable to produce a UI due to a failure evaluating the expression that defines it.", e);
      // ScriptException is checked, so it is wrapped to leave this method without being declared.
      throw new RuntimeException(e);
    } catch (InvalidTypeException e) {
      LOG.error("Unable to produce a UI since the data type produced by the UI expression is invalid.", e);
      throw e;
    } catch (DismissalEvent ke) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("DismissalEvent caught [" + ke + "]");
      }
      throw ke;
    } finally {
      // Runs on every exit, normal or exceptional, so debugger state does not carry over into the
      // next evaluation cycle.
      EvaluationEnvironment.getDebuggerService().clearEvaluationCycleDebuggerState();
    }
  }

  /**
   * Used when isFirstEvaluation holds for the previous configuration.
   */
  protected abstract T eval(Expression uiExpression) throws ScriptException;

  /**
   * Used for every later evaluation, given the previous configuration.
   */
  protected abstract T reeval(
      Expression uiExpression,
      SailPreviousUiConfig previousUiConfig,
      boolean captureUnevaluatedRecordTypeQueriesMetric
  ) throws ScriptException;
}
