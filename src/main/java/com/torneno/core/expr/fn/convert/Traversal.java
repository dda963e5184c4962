/*
 * Provides the shared machinery for functions that walk a value tree. It turns a filter argument
 * into an Evaluable and classifies each node into a single-bit form code. It runs a filter on a
 * node with two arguments, the node and its form. Subclasses implement eval0 and
 * checkNumberOfParameters; eval calls eval0, passes the result through processResult, and returns
 * the node carried by a FoundUiComponentError instead when TraverseFind throws one. With
 * skipIsolatedUis set, isIsolatedUi lets subclasses stop descending into UI values whose
 * isolatedUi dynamic attribute is true. RazeParameters carries the filters, applier, eval path and
 * context through the recursive walks.
 */
package com.torneno.core.expr.fn.convert;

import com.torneno.core.Data;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.DefaultEvaluable;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract logic for Traversal functions from which TraverseFind and
 * TraverseApply inherit
 */
public abstract class Traversal extends PublicFunction {

  private static final Logger LOG = LoggerFactory.getLogger(Traversal.class);
  /**
   * Each form is a distinct single bit (1, 2, 4, 8, 16, 32), but extractFilter accepts only one
   * bit at a time, so a combined code such as 3 is rejected rather than treated as
   * primitive-or-list.
   */
  private static final int FORM_PRIMITIVE_INT = 1;
  private static final int FORM_LIST_INT = 1 << 1;
  private static final int FORM_RECORD_INT = 1 << 2;
  private static final int FORM_DICTIONARY_INT = 1 << 3;
  private static final int FORM_RECORD_UI_INT = 1 << 4;
  private static final int FORM_ID_REFERENCE_INT = 1 << 5;
  private static final Id TRAVERSAL = new Id("traversal");

  /**
   * The boxed forms are what getFilterType hands to filters and what the built-in filters compare
   * against with equals, so the int and Integer versions must stay paired.
   */
  protected static final Integer FORM_PRIMITIVE = Integer.valueOf(FORM_PRIMITIVE_INT);
  protected static final Integer FORM_LIST = Integer.valueOf(FORM_LIST_INT);
  protected static final Integer FORM_RECORD = Integer.valueOf(FORM_RECORD_INT);
  protected static final Integer FORM_DICTIONARY = Integer.valueOf(FORM_DICTIONARY_INT);
  protected static final Integer FORM_RECORD_UI = Integer.valueOf(FORM_RECORD_UI_INT);
  public static final Integer FORM_ID_REFERENCE = Integer.valueOf(FORM_ID_REFERENCE_INT);
  private final static Value[] ISOLATED_UI_DYNAMIC_ATTRIBUTE = new Value[] {
      Type.STRING.valueOf("@attributes"),
      Type.STRING.valueOf("@anyAttribute"),
      Type.STRING.valueOf("isolatedUi")
  };

  /**
   * TRUE is built from FORM_PRIMITIVE, whose int value is 1, and FALSE from 0; every built-in
   * filter returns one of these two shared constants.
   */
  protected final static Value<Integer> TRUE = Type.BOOLEAN.valueOf(FORM_PRIMITIVE);
  protected final static Value<Integer> FALSE = Type.BOOLEAN.valueOf(0);

  /**
   * Stateless filters shared by all traversals; extractFilter hands out these instances instead of
   * creating new ones.
   */
  protected final static FilterPrimitive FILTER_PRIMITIVE = new FilterPrimitive();
  protected final static FilterList FILTER_LIST = new FilterList();
  protected final static FilterRecord FILTER_RECORD = new FilterRecord();
  protected final static FilterDictionary FILTER_DICTIONARY = new FilterDictionary();
  protected final static FilterRecordUI FILTER_RECORD_UI = new FilterRecordUI();
  protected final static FilterNull FILTER_NULL = new FilterNull();
  protected final static FilterIdReference FILTER_ID_REFERENCE = new FilterIdReference();

  /**
   * When false, isIsolatedUi always answers false and traversals descend into every UI value.
   */
  private final boolean skipIsolatedUis;

  public static Value[] getIsolatedUiDynamicAttribute() {
    return ISOLATED_UI_DYNAMIC_ATTRIBUTE;
  }

  protected Traversal(boolean skipIsolatedUis) {
    this.skipIsolatedUis = skipIsolatedUis;
  }

  /**
   * Checks the flag and whether the type is a UI type before doing any lookup, so ordinary values
   * never reach Data.select. A missing attribute yields the FALSE default. Any exception from the
   * lookup is logged and counts as not isolated, so the traversal then descends into the value.
   */
  protected boolean isIsolatedUi(Value value, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    if(!skipIsolatedUis || !value.getType().isUI()) {
      return false;
    }
    try {
      return Data.select(value, ISOLATED_UI_DYNAMIC_ATTRIBUTE, FALSE, talsatraScriptContext).booleanValue();
    } catch (Exception e) {
      LOG.error("Could not select dynamic attribute from UI component", e);
      return false;
    }
  }

  /**
   * Evaluates the traversal and post-processes its result; a found UI
   * component ends the traversal and is returned directly
   */
  @Override
  public Value eval(EvalPath evalPath, Value[] parametersArray, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
    // A FoundUiComponentError skips processResult, so the found node is returned as is, while a
    // normal finish goes through the subclass hook.
    try {
      return processResult(eval0(evalPath, talsatraScriptContext, parametersArray));
    } catch (TraverseFind.FoundUiComponentError f) {
      return f.getUiComponent();
    }
  }

  /**
   * Resolves the given id to a rule or function
   * @param talsatraScriptContext the context to resolve in
   * @param functionId the id of the rule or function
   * @return the resolved evaluable, never null
   */
  protected Evaluable resolveRuleOrFunction(TalsatraScriptContext talsatraScriptContext, Id functionId) {
    // A failed resolution is reported as a NullPointerException whose message refers to the third
    // argument, the apply-function position used by both subclasses.
    Evaluable evaluable = DefaultEvaluable.resolve(functionId, talsatraScriptContext);
    if (evaluable == null) {
      throw new NullPointerException("Could not resolve third argument as rule or function reference");
    }
    return evaluable;
  }

  /**
   * When the call has fewer arguments than the index, for example three arguments and index 3, the
   * filter parameter is null and the result is a null filter; checkFilter then falls back to its
   * default.
   */
  protected Evaluable getFilter(Value[] parametersArray, int filterParameterIndex, TalsatraScriptContext talsatraScriptContext) {
    return extractFilter(parametersArray, filterParameterIndex, talsatraScriptContext,
        parametersArray.length>filterParameterIndex? parametersArray[filterParameterIndex].getValue() : null);
  }

  /**
   * This will return one of the FILTER_X instance variables based on a
   * classification type. Otherwise it will return a filter instance to
   * filter on a specific type or set of types
   *
   * @param parametersArray the function opts
   * @param filterParameterIndex the index of the filter parameter
   * @param talsatraScriptContext the context to resolve filter functions in
   * @param filterParameter the object for filtering each node
   * @return a filter function to use in multiplicative map (traverse)
   */
  protected Evaluable extractFilter(Value[] parametersArray, int filterParameterIndex, TalsatraScriptContext talsatraScriptContext, Object filterParameter) {
    // Returns null both when no filter was given and when the parameter is of an unrecognised
    // class, so either case means no filtering.
    Evaluable ret;
    if (filterParameter == null) {
      ret = null;
    } else if (filterParameter instanceof Id) {
      Id filterFunctionId = (Id) filterParameter;
      ret = DefaultEvaluable.resolve(filterFunctionId, talsatraScriptContext);
      if (ret == null) {
        // As in resolveRuleOrFunction, an unresolvable id becomes a NullPointerException, here
        // naming the second argument.
        throw new NullPointerException("Could not resolve second argument as rule or function reference");
      }
    } else if (filterParameter instanceof Integer) {
      // An integer form picks the matching shared filter; only the six single-bit codes are
      // accepted.
      switch (((Integer) filterParameter).intValue()) {
      case FORM_PRIMITIVE_INT:
        ret = FILTER_PRIMITIVE;
        break;
      case FORM_LIST_INT:
        ret = FILTER_LIST;
        break;
      case FORM_RECORD_INT:
        ret = FILTER_RECORD;
        break;
      case FORM_DICTIONARY_INT:
        ret = FILTER_DICTIONARY;
        break;
      case FORM_RECORD_UI_INT:
        ret = FILTER_RECORD_UI;
        break;
      case FORM_ID_REFERENCE_INT:
        ret = FILTER_ID_REFERENCE;
        break;
      default:
        // The message shows the raw parameter value taken from parametersArray at
        // filterParameterIndex.
        throw new IllegalArgumentException("Cannot filter against " + parametersArray[filterParameterIndex]);
      }
    } else if (filterParameter instanceof Type) {
      // The structural types map to form-based filters, which test the form derived from a node's
      // foundation type; any type built on a record foundation therefore matches Type.RECORD.
      if (Type.RECORD.equals(filterParameter)) {
        ret = FILTER_RECORD;
      } else if (Type.DICTIONARY.equals(filterParameter)) {
        ret = FILTER_DICTIONARY;
      } else if (Type.LIST.equals(filterParameter)) {
        ret = FILTER_LIST;
      } else if (Type.NULL.equals(filterParameter)) {
        ret = FILTER_NULL;
      } else if (Type.ID_REFERENCE.equals(filterParameter)) {
        ret = FILTER_ID_REFERENCE;
      } else {
        // Any other type gets an exact-equality filter, so only nodes whose type equals it match,
        // not types derived from it.
        ret = new FilterType((Type) filterParameter);
      }
    } else if (filterParameter instanceof Type[]) {
      // An array of types matches a node whose type equals any one of them.
      ret = new FilterTypes((Type[]) filterParameter);
    } else if (filterParameter instanceof Evaluable) {
      // An evaluable already carrying filter logic is used as is and is called with the node and
      // its form.
      ret = (Evaluable) filterParameter;
    } else {
      ret = null;
    }
    return ret;
  }

  /**
   * Derives the form from the type's foundation rather than the type itself; anything not matched
   * by the earlier branches, including UI types, counts as primitive.
   */
  protected Integer getFilterType(Type type) {
    Type foundation = type.getFoundation();
    if (Type.RECORD.equals(foundation)) {
      return FORM_RECORD;
    } else if (Type.DICTIONARY.equals(foundation)) {
      return FORM_DICTIONARY;
    } else if (Type.LIST.equals(foundation)) {
      return FORM_LIST;
    } else if (Type.UNION.equals(foundation) || Type.VARIANT.equals(foundation)) {
      // A union or variant foundation has no single form, so the filter gets a null form code.
      return null;//don't know form (as in anyType)
    } else if (Type.ID_REFERENCE.equals(foundation)) {
      return FORM_ID_REFERENCE;
    } else {
      return FORM_PRIMITIVE;
    }
  }

  /**
   * @param filter the filter to evaluate, may be null
   * @param defaultValue the result when the filter is null
   * @param evalPath the eval path for the filter call
   * @param unwrappedVariant the node to check
   * @param talsatraScriptContext the context to evaluate in
   * @return evaluated value of {@code filter} on {@code unwrappedVariant} or
   *         {@code defaultValue} if the filter is null
   * @throws ScriptException internal calling of the filter function may throw
   */
  protected boolean checkFilter(Evaluable filter, boolean defaultValue, EvalPath evalPath, Value unwrappedVariant, TalsatraScriptContext talsatraScriptContext)
      throws ScriptException {
    // Every filter call passes the node and its form as the two arguments and no keywords; the
    // result is read with booleanValue. The defaults differ by use: the include filter defaults to
    // true, so every node is included, and the exclude filter defaults to false, so no subtree is
    // skipped.
    return filter!=null? filter.eval(evalPath, null,
        new Value[] { unwrappedVariant, Type.INTEGER.valueOf( getFilterType(unwrappedVariant.getType()) ) },talsatraScriptContext).booleanValue() : defaultValue;
  }

  /**
   * Implementations call this first in eval0 to enforce the argument count.
   */
  protected abstract void checkNumberOfParameters(Value[] parametersArray);
  /**
   * Performs the traversal on the already evaluated arguments; its result goes through
   * processResult unless a FoundUiComponentError is thrown.
   */
  protected abstract Value eval0(EvalPath evalPath, TalsatraScriptContext talsatraScriptContext, Value[] parametersArray) throws ScriptException;

  /**
   * By default the traversal result is returned unchanged; TraverseFind overrides this.
   */
  protected Value processResult(Value variant) {
    return variant;
  }

  /**
   * Bundles what each recursive raze step needs, so the walk passes one object instead of seven
   * arguments.
   */
  protected static final class RazeParameters {
    protected final EvalPath preEvalPath;
    protected final EvalPath evalPath;
    protected final TalsatraScriptContext context;
    protected final Evaluable includeFilter;
    protected final IterationApplier<Evaluable> preApplier;
    protected final IterationApplier<Evaluable> applier;
    protected final Evaluable excludeSubtreeFilter;

    protected RazeParameters(EvalPath evalPath, TalsatraScriptContext context, Evaluable includeFilter, IterationApplier<Evaluable> applier, Evaluable
        excludeSubtreeFilter) {
      // The short form leaves preEvalPath and preApplier null.
      this(null, evalPath, context, includeFilter, null, applier, excludeSubtreeFilter);
    }

    protected RazeParameters(EvalPath preEvalPath, EvalPath evalPath, TalsatraScriptContext context, Evaluable includeFilter, IterationApplier<Evaluable> preApplier,
        IterationApplier<Evaluable> applier, Evaluable excludeSubtreeFilter) {
      this.preEvalPath = preEvalPath;
      this.evalPath = evalPath;
      this.context = context;
      this.includeFilter = includeFilter;
      this.preApplier = preApplier;
      this.applier = applier;
      this.excludeSubtreeFilter = excludeSubtreeFilter;
    }
  }

  protected static class FilterTypes extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;
    /**
     * Duplicates in the input array collapse here, so each type is stored once.
     */
    private Set<Type> filterTypesSet;

    public FilterTypes(Type[] filterTypes) {
      Set<Type> set = new HashSet<Type>();
      for(Type type : filterTypes) {
        set.add(type);
      }
      this.filterTypesSet = set;
    }

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      // Uses the exact runtime type of the node in params[0]; the form argument is ignored.
      return filterTypesSet.contains(params[0].getType()) ? TRUE : FALSE;
    }

  };

  private static class FilterType extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;
    private Type filterType;

    public FilterType(Type filterType) {
      this.filterType = filterType;
    }

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      // Compares with the stored type's equals, so a node of a subtype does not match.
      return filterType.equals(params[0].getType()) ? TRUE : FALSE;
    }

  };

  private static class FilterRecordUI extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      // Requires both the record form and a UI type; a UI value whose foundation is not a record
      // is rejected here.
      Integer form = (Integer) params[1].getValue();
      if (!FORM_RECORD.equals(form)) {
        return FALSE;
      }
      // is it a UI?
      Type type = params[0].getType();
      return type.isUI() ? TRUE : FALSE;
    }
  };

  private static class FilterRecord extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      // The form in params[1] comes from getFilterType, so this matches any node whose foundation
      // is a record.
      Integer form = (Integer) params[1].getValue();
      return FORM_RECORD.equals(form) ? TRUE : FALSE;
    }

  };

  private static class FilterPrimitive extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      Integer form = (Integer) params[1].getValue();
      // Matches every node that getFilterType places in the fallback branch, including UI and
      // other non-structural types.
      return FORM_PRIMITIVE.equals(form) ? TRUE : FALSE;
    }

  };

  private static class FilterNull extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      // Tests the node itself rather than its form, so a null value of any type matches.
      return params[0].isNull() ? TRUE : FALSE;
    }
  };

  private static class FilterList extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      Integer form = (Integer) params[1].getValue();
      // Matches nodes whose foundation type is a list.
      return FORM_LIST.equals(form) ? TRUE : FALSE;
    }

  };

  private static class FilterIdReference extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      Integer form = (Integer) params[1].getValue();
      if (!FORM_ID_REFERENCE.equals(form)) {
        return FALSE;
      }
      // Beyond the form check, the node's own type must equal ID_REFERENCE exactly, so a type
      // merely founded on it fails here.
      return params[0] != null && Type.ID_REFERENCE.equals(params[0].getType()) ? TRUE : FALSE;

    }
  };

  private static class FilterDictionary extends DefaultEvaluable {
    private static final long serialVersionUID = 1L;

    @Override
    public Value eval0(EvalPath evalPath, String[] keywords, Value[] params, TalsatraScriptContext talsatraScriptContext) throws ScriptException {
      Integer form = (Integer) params[1].getValue();
      // Matches nodes whose foundation type is a dictionary.
      return FORM_DICTIONARY.equals(form) ? TRUE : FALSE;
    }

  };
}
