/*
 * Rewrites a value by applying a function to every node that passes an include filter, and returns
 * the rebuilt value. The function receives the node and yields its replacement. eval0 first
 * resolves the filters and the apply function, then raze walks the tree and collects the key path
 * of each included node, with children listed before their parent. Each path is then selected from
 * the current value, passed through the applier, and written back with Data.update. Because each
 * update returns a new value, later selections see earlier rewrites, so the function sees a parent
 * with its children already transformed.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.Data;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.IssuedException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraverseApply extends Traversal {

  private static final Logger LOG = LoggerFactory.getLogger(TraverseApply.class);
  public static final String FN_NAME = "traverseapply";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public TraverseApply(boolean skipIsolatedUis) {
    super(skipIsolatedUis);
  }

  /**
   * Argument layout: the value to walk, the include filter, the apply function, and an optional
   * exclude filter that cuts off subtrees.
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
    // With only three arguments this index is past the end, so the exclude filter is null and no
    // subtree is skipped.
    Evaluable excludeFilter = getFilter(parametersArray, EXCLUDE_FILTER_INDEX, talsatraScriptContext);
    // Not final, because it is replaced by the result of every Data.update in the loop below.
    Value variant = parametersArray[FIELD_INDEX];
    //applyParameter could be Id or Evaluable.
    Object applyParameter = parametersArray[APPLY_FUNCTION_INDEX].getValue();
    final IterationApplier<Evaluable> applier;
    EvalPath evalPathTemp;
    // An id is resolved through the context and recorded as a reference in the eval path; an
    // inline evaluable is used directly; any other kind of argument is rejected.
    if(applyParameter instanceof Id){
      Evaluable evaluable = resolveRuleOrFunction(talsatraScriptContext, (Id) applyParameter);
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
    // Effectively final copy, so the lambda below can capture the chosen path.
    final EvalPath evalPh = evalPathTemp;
    final RazeParameters parameters = new RazeParameters(evalPh, talsatraScriptContext, includeFilter, applier, excludeFilter);
    // The root's own path is the empty list, so an included root is updated last with an empty key
    // array.
    final List<List<Value>> paths = raze(parameters, variant, new ArrayList<Value>(), talsatraScriptContext);
    final Session session = talsatraScriptContext.getSession();
    for (List<Value> keywordPath : paths) {
      final Value[] keywordArray = keywordPath.toArray(new Value[keywordPath.size()]);
      // Each path is selected from the latest variant, not the original argument, so rewrites of
      // descendants are already visible.
      Value selectedVariant = Data.select(variant, keywordArray, null, session);
      try {
        final Value orig = selectedVariant;
        // The applier supplies an iteration number that extends the eval path; the function always
        // receives the selected node as its one argument.
        selectedVariant = applier.iterate((iterationNumber, evaluable) -> evaluable.eval(evalPh.addLoopingFnPosition(iterationNumber),
            null, new Value[]{ orig }, talsatraScriptContext));
      } catch (IssuedException exception) {
        throw exception;
      } catch (Exception exception) {
        LOG.warn("Error while calling " + applier.getTarget(), exception);
      }
      variant = Data.update(variant, keywordArray, selectedVariant, UpdateMode.DROP_VARIANTS, session);
    }
    return variant;
  }

  @Override
  protected void checkNumberOfParameters(Value[] parametersArray) {
    check(parametersArray, MIN_NUMBER_PARAMETERS, MAX_NUMBER_PARAMETERS);
  }

  /**
   * Returns key paths in post-order. For a record {a: [x, y]} with no filters the result is [a,1],
   * [a,2], [a], [] in that order. Each node contributes its own path after the paths of all its
   * descendants.
   */
  private List<List<Value>> raze(final RazeParameters parameters, final Value field, final List<Value> currentKeywordPath, TalsatraScriptContext talsatraScriptContext)
      throws ScriptException {
    List<List<Value>> paths = new ArrayList<List<Value>>();
    Value unwrappedField = field.getRuntimeValue();
    Object value = unwrappedField.getValue();
    Type type = unwrappedField.getType();
    // Evaluated before descending. A true result skips list elements and fields, but the node
    // itself can still be collected by the include check at the end.
    boolean shouldExcludeCurrentNodeAndSubnodes = checkFilter(parameters.excludeSubtreeFilter, false, parameters.evalPath, unwrappedField, parameters.context);
    if (type.isListType() && value != null && !shouldExcludeCurrentNodeAndSubnodes) {
      Object[] valuesArray = (Object[])value;
      int size = valuesArray.length;
      for (int i = 0; i < size; ++i) {
        // A fresh copy for each child keeps sibling paths from sharing and mutating one list.
        List<Value> keywordPath = new ArrayList<Value>(currentKeywordPath);
        // List positions in paths are 1-based, so element i of the array is addressed as i + 1.
        keywordPath.add(Type.INTEGER.valueOf(Integer.valueOf(i + 1)));
        Object subvalue = valuesArray[i];
        // Each raw element is wrapped using the list's element type so it can be classified and
        // filtered like any other node.
        Value subField = type.typeOf().valueOf(subvalue);
        //recursive call
        paths.addAll(raze(parameters, subField, keywordPath, talsatraScriptContext));
      }
    }
    if (value instanceof FieldAddressable && !shouldExcludeCurrentNodeAndSubnodes) {
      if(isIsolatedUi(unwrappedField, parameters.context)) {
        // Returns before the include check, so an isolated UI node is neither descended into nor
        // collected itself.
        return paths;
      } else {
        FieldAddressable subFields = (FieldAddressable)value;
        if (!subFields.isNull()) {
          int size = subFields.size();
          Value keysAsValue = subFields.getKeysAsValue();
          for (int i = 0; i < size; ++i) {
            List<Value> keywordPath = new ArrayList<Value>(currentKeywordPath);
            // The key is read from the keys value by the same 1-based position as the field, so
            // key and value stay paired.
            keywordPath.add(Data.select(keysAsValue, new Value[] { Type.INTEGER.valueOf(Integer.valueOf(i + 1)) }, null, talsatraScriptContext));
            Value subField = subFields.getValueAtIndex(i);
            if (subField == null) {
              subField = Type.NULL.nullValue();//a missing subfield is treated as null
            }
            //recursive call
            paths.addAll(raze(parameters, subField, keywordPath, talsatraScriptContext));
          }
        }
      }
    }
    // Checked after recursion, which places the parent's path after its children's paths.
    if (checkFilter(parameters.includeFilter, true, parameters.evalPath, unwrappedField, parameters.context)) {
      paths.add(currentKeywordPath);
    }
    return paths;
  }
}
