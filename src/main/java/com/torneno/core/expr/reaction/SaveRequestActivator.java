package com.torneno.core.expr.reaction;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.SaveOperatorRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.tempo.util.FeatureContext;

/**
 * Stateless singleton. ACTIVATOR is the only instance because the constructor is private.
 */
public final class SaveRequestActivator {
  public static final SaveRequestActivator ACTIVATOR = new SaveRequestActivator();
  private static final ContextReferenceActivator CONTEXT_REF_ACTIVATOR = ContextReferenceActivator.INSTANCE;

  private SaveRequestActivator() {}

  /**
   * Activates the given save value or save tree. Any failure other than a
   * {@link SaveOperatorRuntimeException} is wrapped in one.
   */
  public ReactionActivationResult activate(
      final EvalPath evalPath, final TalsatraScriptContext context, final Object sv, final boolean currentSaveRequestNotNull,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest saveRequest) {
    FeatureContext.beginMethod(SaveRequestActivator.class, "activate");
    try {
      // sv is split by runtime class. Any object that is neither a Value nor a Tree reaches
      // doActivate as two nulls and comes back untriggered. A call is top level exactly when the
      // caller had no current save request.
      final ReactionActivationResult rval = doActivate(
          evalPath, context, sv instanceof Value ? (Value)sv : null, sv instanceof Tree ? (Tree)sv : null, !currentSaveRequestNotNull,
          localSideEffectListener, saveRequest);

      // handled() runs only for top-level calls, and only after doActivate returns normally. If
      // doActivate throws, the request is not marked handled.
      if (!currentSaveRequestNotNull) saveRequest.handled(context, localSideEffectListener);
      return rval;
    } catch (SaveOperatorRuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw SaveOperatorRuntimeException.createSaveOperatorException(e, evalPath);
    } finally {
      // Runs on every exit path, so each beginMethod is paired with exactly one endMethod.
      FeatureContext.endMethod();
    }
  }
  
  private ReactionActivationResult doActivate(
      final EvalPath evalPath, final TalsatraScriptContext context, Value sv, final Tree stv, final boolean isTopLevelReaction,
      final LocalSideEffectListener localSideEffectListener, final SaveRequest sr) throws ScriptException {
    // Once we get a RHS that violates lazyness, throw an error.
    if (isTopLevelReaction && stv != null) {
      // This flag comes from sr itself, not from the caller's argument.
      final boolean currentSaveRequestNotNull = sr != null;
      // Keeps the original value so it can be restored after the tree is evaluated.
      final Value reaction = sv;
      sv = stv instanceof SaveTree
          ? ((SaveTree)stv).evalSaveValue(currentSaveRequestNotNull, localSideEffectListener, sr)
          : stv.eval(evalPath.setCurrentSaveRequestNotNull(currentSaveRequestNotNull).localSideEffectListener(localSideEffectListener), context);
      final ReactionActivationResult r = ReactionTree.activateReactionTreeValue(context, sv, currentSaveRequestNotNull, localSideEffectListener, sr);
      // A triggered reaction result is returned directly and skips the lvalue check below.
      if (r.isTriggered()) return new ReactionActivationResult(r.getValue(), r.isTriggered());

      if (sv != null) {
        final Type t = sv.getType();
        // MUST BE AN LVALUE or we will get a runtime exception
        if (!t.isLValueType() && !isEffectivelyEmptySaveList(sv)) {
          throw SaveOperatorRuntimeException.createSaveOperatorException(sv, evalPath);
        } else {
          // The tree's result is kept only when there was no original value and the result is a
          // context reference. That reference is then activated below.
          if (reaction != null || !t.isLValueContextReferenceType()) {
            // Only do this if there's not an echoed result -- otherwise
            // a save!$input would evaluate to $db too.
            sv = reaction;
          }
        }
      } else {
        // If the tree evaluates to null, fall back to the original value.
        sv = reaction;
      }
    }

    if (sv == null) return new ReactionActivationResult(false);
    // Context references are activated and reported as triggered. Every other outcome below is
    // reported as untriggered.
    if (sv.getType().isLValueContextReferenceType()) {
      // Note - future behavior may call activate() directly, and after
      // triggering reactions always check to see if the activated
      // is an LValue
      final Value contextValue = CONTEXT_REF_ACTIVATOR.activateContextReference(
          evalPath, context, sv, sr, !isTopLevelReaction, localSideEffectListener, sr);
      return new ReactionActivationResult(contextValue, true);
    } else if (sv.getType().isLValueType()) {
      return new ReactionActivationResult(sv, false);
    } else if (!sv.isNull()) {
      throw SaveOperatorRuntimeException.createSaveOperatorException(sv, evalPath);
    }

    return new ReactionActivationResult(sv, false);
  }

  /**
   * Returns {@code true} if the specified value represents a list of
   * {@code save} (list of {@code variant} is also acceptable) that can be
   * evaluated before any given save operators are applied. The value is
   * considered empty if it is:
   * <ul>
   * <li>The Script value {@code null}, or</li>
   * <li>A list of variant whose runtime type is list and contains zero
   * elements, or</li>
   * <li>A list of variant that contains only empty lists (custom definition of
   * "empty")</li>
   * </ul>
   * Otherwise it is considered not empty.
   * 
   * @param v the Value to test
   * @return whether the value is effectively an empty save list
   */
  static boolean isEffectivelyEmptySaveList(Value v) {
    if (Value.isNull(v)) {
      return true;
    }
    //recursively parse through list to find if any argument is non-empty; return false
    boolean isEmpty = true;
    // Only lists of variant are unwrapped. Each pass condenses the elements and tests the result
    // again. The loop stops once some element is not a list.
    while (isEmpty && Type.LIST_OF_VARIANT.equals(v.getType())) {
      Value[] content = (Value[]) v.getValue();
      //If content is null...
      // this could be due to an empty list literal e..g merge( if(true, a!localVariables(), {}) )
      // erring on the side of caution and treating it as not empty if resulting content is null (as it previously did)
      if (content == null) {
        return false;
      }

      //base case of empty list
      if (content.length == 0) {
        return true;
      }
      // Even after isEmpty turns false, the condensed value is still computed. Value.isEmptyList
      // on that value gives the final answer.
      isEmpty = areAllElementsLists(content);
      v = Condense.condenseList(content, null);
    }
    // Decides every value that is not, or is no longer, a list of variant.
    return Value.isEmptyList(v);
  }
  
  /**
   * Checks whether every non-null element of the given array has a runtime
   * value that is null or of a list type.
   * 
   * @param content the Value[] to check the elements of
   * @return whether all elements in the given array are lists.
   */
  private static boolean areAllElementsLists(Value[] content){
    // Null elements and null runtime values count as lists. An empty array returns true.
    for (Value value : content){
      if (value != null) {
        Value runtime = value.getRuntimeValue();
        if (runtime != null && !runtime.getType().isListType()) {
          return false;
        }
      }
    }
    return true;
  }
}
