/*
 * Walks a value depth-first, parent before children, and calls a function on each node that passes
 * an include filter, looking for the first node where that function returns integer 1. On such a
 * match raze throws FoundUiComponentError carrying the node, which bypasses the remaining walk and
 * is turned into the return value by Traversal.eval. When no node matches, eval0 finishes normally
 * and processResult replaces its result with a null value. The input value is never rewritten;
 * results of the function are only inspected.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.data.FieldAddressable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraverseFind extends Traversal {

  private static final Logger LOG = LoggerFactory.getLogger(TraverseFind.class);
  public static final String FN_NAME = "traversefind";

  public TraverseFind(boolean skipIsolatedUis) {
    super(skipIsolatedUis);
  }

  /**
   * Same argument layout as TraverseApply: value, include filter, function, optional exclude
   * filter.
   */
  private static final int MIN_NUMBER_PARAMETERS = 3;
  private static final int MAX_NUMBER_PARAMETERS = 4;
  private static final int FIELD_INDEX = 0;
  private static final int INCLUDE_FILTER_INDEX = 1;
  private static final int APPLY_FUNCTION_INDEX = 2;
  private static final int EXCLUDE_FILTER_INDEX = 3;

  @Override
  protected Value eval0(EvalPath evalPath, TalsatraScriptContext talsatraScriptContext, Value[] parametersArray) throws ScriptException {
    checkNumberOfParameters(parametersArray);
    Evaluable includeFilter = getFilter(parametersArray, INCLUDE_FILTER_INDEX, talsatraScriptContext);
    Evaluable excludeFilter = getFilter(parametersArray, EXCLUDE_FILTER_INDEX, talsatraScriptContext);
    final Value variant = parametersArray[FIELD_INDEX];
    //applyParameter could be Id or Evaluable.
    Object applyParameter = parametersArray[APPLY_FUNCTION_INDEX].getValue();
    final IterationApplier<Evaluable> applier;
    EvalPath evalPathTemp;
    if(applyParameter instanceof Id){
      final Evaluable evaluable = resolveRuleOrFunction(talsatraScriptContext, (Id) applyParameter);
      evalPathTemp = appendEvaluableReferenceEvalPath(evalPath, parametersArray[APPLY_FUNCTION_INDEX], evaluable);
      applier = new IterationApplier<Evaluable>(evaluable);
    } else {
      if(applyParameter instanceof Evaluable){
        Evaluable evaluable = (Evaluable)applyParameter;
        evalPathTemp = appendEvaluableEvalPath(evalPath, evaluable);
        applier = new IterationApplier<Evaluable>(evaluable);
      } else {
        throw new ExpressionRuntimeException("Expected third argument to be rule or function reference, but received type ["+parametersArray[APPLY_FUNCTION_INDEX]
            .getType()+"]");
      }
    }
    final EvalPath evalPh = evalPathTemp;
    // The walk only reports through the thrown error; the value returned next is discarded by
    // processResult.
    raze(new RazeParameters(evalPh, talsatraScriptContext, includeFilter, applier, excludeFilter), variant);
    return variant;
  }

  @Override
  protected void checkNumberOfParameters(Value[] parametersArray) {
    check(parametersArray, MIN_NUMBER_PARAMETERS, MAX_NUMBER_PARAMETERS);
  }

  /**
   * Pre-order: the include check and function call happen before the exclude check, so a node
   * whose subtree is excluded is still offered to the function.
   */
  private void raze(final RazeParameters parameters, final Value field) throws ScriptException {
    Value field_ = field;
    Value unwrappedField = field_.getRuntimeValue();
    Object value = unwrappedField.getValue();
    Type type = unwrappedField.getType();
    if (checkFilter(parameters.includeFilter, true, parameters.evalPath, unwrappedField, parameters.context)) {
      try {
        final Value orig = field_;
        // The lambda passes the node as received, not its unwrapped runtime value; the iteration
        // number extends the eval path.
        field_ = parameters.applier.iterate((iterationNumber, evaluable) -> evaluable.eval(parameters.evalPath.addLoopingFnPosition(iterationNumber),
            null, new Value[]{ orig }, parameters.context));
      } catch (IssuedException ie) {
        throw ie;
      } catch (Exception exception) {
        // After a logged failure field_ still holds the visited node, so the match test below runs
        // against that node's own value.
        LOG.warn("Error while calling " + parameters.applier.getTarget(), exception);
      }
      // Only an Integer equal to 1 counts, which is also the value carried by the TRUE constant in
      // Traversal.
      if(field_.getValue() instanceof Integer && field_.getValue().equals(1)){
        // The error carries the unwrapped node rather than the function's result. Because it
        // extends Error, it passes the catch (Exception) handlers and unwinds every recursive call
        // up to Traversal.eval.
        throw new FoundUiComponentError(unwrappedField);
      }
    }
    boolean shouldExcludeTree = checkFilter(parameters.excludeSubtreeFilter, false, parameters.evalPath, unwrappedField, parameters.context);
    if (type.isListType() && value != null && !shouldExcludeTree) {
      Object[] valuesArray = (Object[])value;
      // Elements are visited in array order, so the first match in that order wins.
      for (Object object : valuesArray) {
        Value subField = type.typeOf().valueOf(object);
        //recursive call
        raze(parameters, subField);
      }
    }
    if (value instanceof FieldAddressable && !shouldExcludeTree) {
      if(isIsolatedUi(unwrappedField, parameters.context)) {
        // The isolated node was already offered to the function above; only descent into its
        // fields is skipped.
        return;
      }else{
        FieldAddressable subFields = (FieldAddressable)value;
        razeFieldAddressable(parameters, subFields);
      }
    }
  }

  /**
   * Visits fields by position; a missing field is walked as a null value, so it still reaches the
   * include filter.
   */
  private void razeFieldAddressable(final RazeParameters parameters, final FieldAddressable subFields) throws ScriptException {
    if (!subFields.isNull()) {
      int size = subFields.size();
      for (int i = 0; i < size; ++i) {
        Value subField = subFields.getValueAtIndex(i);
        if (subField == null) {
          subField = Type.NULL.nullValue();
        }
        //recursive call
        raze(parameters, subField);
      }
    }
  }

  @Override
  protected Value processResult(Value variant) {
    // Reached only when the walk finished without a match, because a match bypasses processResult.
    return Type.NULL.nullValue();
  }

  /**
   * Used as a non-local exit that carries the matched node from deep inside the recursion out to
   * Traversal.eval.
   */
  protected static class FoundUiComponentError extends Error {

    private Value uiComponent;

    public FoundUiComponentError(Value uiComponent){
      this.uiComponent = uiComponent;
    }

    public Value getUiComponent() {
      return uiComponent;
    }
  }

}
