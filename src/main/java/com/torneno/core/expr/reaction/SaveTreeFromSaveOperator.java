/*
 * Save tree for a save operator's right-hand side. Its context is never bound to the save value,
 * and when the transform evaluates to a function, that function is called with the save value as
 * its only argument. Evaluation goes through runAsyncValueInterpreterIfNecessary, and a reference
 * to the save variable inside the transform is reported with a dedicated error code. A Script-null
 * right side, or one that cannot be resolved to a function, raises SAVE_OPERATOR_RIGHT. A null or
 * deferred result comes back as null.
 */
package com.torneno.core.expr.reaction;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.InvalidVariableScriptException;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.type.TypeCastException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A save tree whose right hand side comes from a save operator. If the right
 * hand side evaluates to a function, that function is applied to the save
 * value.
 */
public final class SaveTreeFromSaveOperator extends SaveTree
{
  private static final Logger LOG = LoggerFactory.getLogger(SaveTreeFromSaveOperator.class);

  /**
   * Package-private; note that the argument order differs from SaveTree's constructor.
   */
  SaveTreeFromSaveOperator(EvalPath evalPath, Tree transform, Type castType, TalsatraScriptContext context, boolean clearObjectCache) {
    super(evalPath, context, transform, castType, clearObjectCache);
  }

  private SaveTreeFromSaveOperator(final SaveTreeFromSaveOperator copy, final Type<?> type) {
    super(copy, type);
  }

  private SaveTreeFromSaveOperator(final SaveTreeFromSaveOperator copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public SaveTreeFromSaveOperator withChildren(final Tree[] body) {
    return new SaveTreeFromSaveOperator(this, body);
  }

  @Override
  public SaveTreeFromSaveOperator withCastType(final Type castType) {
    return sameCastType(castType) ? this : new SaveTreeFromSaveOperator(this, castType);
  }

  @Override
  EffectiveContext getEffectiveContext(final Value<?> save, final EvalPath evalPath) {
    // The save is ignored and the path is left unchanged, so the save value is never visible as a
    // variable to the transform.
    return new EffectiveContext(context, evalPath);
  }

  @Override
  Value<?> evalWithSaveValue(
      final EvalPath effectiveEvalPath,
      final TalsatraScriptContext effectiveScriptContext,
      final Tree transform,
      final Value<?> save) throws ScriptException {
    try {
      return runAsyncValueInterpreterIfNecessary(effectiveEvalPath, effectiveScriptContext, () ->
          evalWithSaveValue0(effectiveEvalPath, transform, save, effectiveScriptContext));
    } catch (InvalidVariableScriptException e) {
      // Only an invalid reference to the save variable is translated, and the message carries the
      // transform's text; any other invalid variable is rethrown unchanged.
      if (Save.SAVE_VALUE.equals(e.getInvalidVariable())) {
        throw new ExpressionRuntimeException(
            ErrorCode.INVALID_SAVE_BINDING_IN_RIGHT_SIDE, new Object[] {String.valueOf(transform)});
      }
      throw e;
    }
  }

  private Value<?> evalWithSaveValue0(
      final EvalPath effectiveEvalPath,
      final Tree transform,
      final Value save,
      final TalsatraScriptContext effectiveScriptContext) throws ScriptException {
    final Value rval0 = transform.eval(effectiveEvalPath, effectiveScriptContext);
    // A deferred result is treated like no result, so SaveTree passes null back to its caller.
    if (rval0 == null || Type.DEFERRED.equals(rval0.getType())) {
      return null;
    }
    // Evaluable values are not dereferenced, so they can still be resolved as functions below;
    // Script null is left as it is so the check below can report it.
    final Value rval = !rval0.isNull() && !DefaultEvaluable.isEvaluable(rval0)
        ? rval0.dereference()
        : rval0;
    if (rval == null) {
      return null;
    } else if (rval.isNull() || DefaultEvaluable.isEvaluable(rval)) {
      final Type type = rval.getType();
      if (rval.isNull()) {
        throw new ExpressionRuntimeException(
            ErrorCode.SAVE_OPERATOR_RIGHT, new Object[] {String.valueOf(type)});
      }
      // Resolved against this tree's stored context, which getEffectiveContext makes the same as
      // the effective one.
      final Evaluable fn = DefaultEvaluable.resolve(rval, context);
      if (fn == null) {
        throw new ExpressionRuntimeException(
            ErrorCode.SAVE_OPERATOR_RIGHT, new Object[] {String.valueOf(type)});
      }
      // The save value is the single argument, so a right side such as a one-parameter function
      // receives the save and its result replaces it.
      final Value rval1 = eval(effectiveEvalPath, fn, save, context);
      if (LOG.isDebugEnabled()) {
        // Only when debug logging is on. A TypeCastException thrown while building the message is
        // logged instead of failing the save.
        try {
          LOG.debug("SaveRequest applies " + fn + " to " + save + " => " + rval1);
        } catch (TypeCastException e) {
          LOG.error("Error creating debug message", e);
        }
      }
      return rval1;
    } else {
      // the right hand side isn't a fn
      return rval;
    }
  }

  private Value eval(final EvalPath evalPath, final Evaluable fn, final Value save, final TalsatraScriptContext context)
      throws ScriptException {
    return fn.eval(evalPath, null, new Value[] {save}, context);
  }
}
