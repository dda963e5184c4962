/*
 * Evaluates a single-argument tree, which must yield a UI component, in its own context and tags
 * the component with an id. On a normal call it takes an id from
 * SaveEncryption.prepareSaveForClient and reads any plan already stored under that id as a flow
 * attribute of the top parent. It then builds a two-layer child context in which each referenced
 * variable is reached through a write-tracking reference, evaluates the tree there, stores the
 * tree text and bindings under the id, and writes the id into the component. When the eval path
 * reports a trap id match, it instead replays the recorded external saves into the enclosing
 * variables and returns null. Configuration flags decide whether the function runs and whether it
 * skips isolation, with separate flags inside sys rules.
 */
package com.torneno.core.expr.tree.isolate;

import com.torneno.core.Data;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.WriteTrackingContextReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.IdReferable;
import com.torneno.core.expr.SaveEncryption;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.util.FluentImmutableDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluate a component tree in an isolated region. There, internal bindings are set and variables can be mutated locally. Saves made
 * to enclosing variables from inside the isolated region are tracked and applied when the isolated ui is trapped.
 *
 * <p>Throws if isolated ui functionality is turned off.
 */
public class IsolatedUi extends PublicSpecialFunction {
  /**
   * Key under which the stored plan holds the bindings dictionary that getIsolatedUiBindings reads
   * back.
   */
  public static final String BINDINGS_KEY = "bindings";

  /**
   * Key under which the stored plan holds this call's source text.
   */
  public static final String TREE_KEY = "tree";
  private static final String FN_NAME = "isolatedUi";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * Attribute path inside the returned component where Data.update writes the isolated id.
   */
  private static final Value<?>[] ISOLATED_ID_PATH = {
    Type.STRING.valueOf("@attributes"), Type.STRING.valueOf("@anyAttribute"), Type.STRING.valueOf("_isolatedUiId")};
  /**
   * Read on every eval0 and handed to each copy, so rewritten trees keep the same gating.
   */
  private final IsolatedUiConfiguration isolatedUiConfiguration;

  public IsolatedUi(IsolatedUiConfiguration isolatedUiConfiguration) {
    // Uses no lexical path or context and empty args named after the function.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME), isolatedUiConfiguration);
  }

  public IsolatedUi(TokenText s, Id id, Args args, IsolatedUiConfiguration isolatedUiConfiguration) {
    this(null, null, s, id, args, isolatedUiConfiguration);
  }

  /**
   * The lexical path and context are captured for deferred evaluation; see defer0.
   */
  protected IsolatedUi(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText s, Id id, Args args,
      IsolatedUiConfiguration isolatedUiConfiguration) {
    super(lexicalEvalPath, lexicalContext, s, id, args);
    this.isolatedUiConfiguration = isolatedUiConfiguration;
  }

  protected IsolatedUi(IsolatedUi copy, Type<?> resultTypeHint, IsolatedUiConfiguration isolatedUiConfiguration) {
    super(copy, resultTypeHint);
    this.isolatedUiConfiguration = isolatedUiConfiguration;
  }

  private IsolatedUi(IsolatedUi copy, Tree[] body, IsolatedUiConfiguration isolatedUiConfiguration) {
    super(copy, body);
    this.isolatedUiConfiguration = isolatedUiConfiguration;
  }

  /**
   * The factory closes over the configuration so that every instance it creates, whether plain or
   * from a parsed call, shares the same flags.
   */
  public static SpecialFactory getSpecialFactory(IsolatedUiConfiguration isolatedUiConfiguration) {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new IsolatedUi(isolatedUiConfiguration);
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id name, Args args) {
        return new IsolatedUi(source, name, args, isolatedUiConfiguration);
      }
    };
  }

  @Override
  public IsolatedUi withCastType(Type resultTypeHint) {
    // Returns this when the hint already matches, so an unchanged tree is not copied.
    return sameCastType(resultTypeHint) ? this : new IsolatedUi(this, resultTypeHint, this.isolatedUiConfiguration);
  }

  @Override
  public Tree withChildren(Tree[] body) {
    return new IsolatedUi(this, body, this.isolatedUiConfiguration);
  }

  @Override
  protected Value eval(EvalPath p, TalsatraScriptContext evalContext, Value[] evaluatedBody) throws ScriptException {
    // The body must be evaluated inside the isolated context built in eval0, so evaluation with
    // pre-evaluated arguments is always rejected.
    throw new ParseTreeException("Cannot evaluate '" + FN_ID + "' function with pre-evaluated parameters").inSpan(this).inFunction(FN_ID);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebuilds from source, id and args while capturing the lexical path and context.
    return new IsolatedUi(lexicalEvalPath, lexicalContext, source, id, args, isolatedUiConfiguration);
  }

  @Override
  public final Value eval0(EvalPath p, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Checked before the argument count, so a disabled function fails whatever its arguments.
    if (!isFunctionEnabled(p)) {
      throw new ScriptException("The function " + FN_ID + " is unavailable.");
    }

    try {
      // Requires exactly one argument: the UI tree.
      ParameterCountException.check(body, 1, 1);

      // Passthrough evaluates in the caller's own context, with no id, stored plan or write
      // tracking, but still requires a UI result.
      if (forceNonIsolatedPassthrough(p)) {
        return evaluateAndValidateResult(p, body[0], context);
      }

      // The body is not evaluated on a trap; the saves replayed here were recorded by the
      // WriteTrackingContextReference callbacks of earlier isolated evaluations.
      if (p.isTrapIdMatch()) {
        // Save values back to enclosing variables that the isolated ui wrote to
        context.getTalsatraTopParent().getIsolatedUiExternalSaves().forEach(
            (id, unsavedContextValue) -> new IdReferable(id, context).setValue(unsavedContextValue, true, null, p.getSaveRequest()));
        return Type.NULL.nullValue();
      }

      // save encrypt the isolated ui id
      String isolatedUiUuid = SaveEncryption.prepareSaveForClient(p, context);

      // adopt enclosing variables into isolated bindings, with write tracking for mutation
      TalsatraScriptContext contextForIsolatedEval = getContextForIsolatedEval(context, body, isolatedUiUuid);

      // eval the ui
      Value res = evaluateAndValidateResult(p, body[0], contextForIsolatedEval);

      // persist the eval tree in the context
      storeIsolatedUiBindingsAndTree(isolatedUiUuid, contextForIsolatedEval.getBindings(), context, this);

      // store the id in the component's attributes
      return Data.update(res, ISOLATED_ID_PATH, Value.of(isolatedUiUuid), contextForIsolatedEval);
    } catch (ExpressionRuntimeException e) {
      // Adds the span and function id to runtime errors; other ScriptExceptions pass through
      // unchanged.
      throw e.inSpan(this).inFunction(FN_ID);
    }
  }

  private static Value<?> evaluateAndValidateResult(EvalPath p, Tree isolatedUiTree, TalsatraScriptContext context)
      throws ScriptException {
    // Position 0 marks the single argument within the eval path.
    Value res = isolatedUiTree.eval(p.addPosition(0), context);
    // Any non-UI result, null included if its type is not UI, fails here.
    if (!res.getType().isUI()) {
      throw new ExpressionRuntimeException("Isolated UI must return a single component");
    }
    return res;
  }

  /**
   * Returns a realized context that has all of the enclosing bindings passed in. Mutations are tracked as external saves on the top
   * parent context.
   */
  private TalsatraScriptContext getContextForIsolatedEval(TalsatraScriptContext context, Tree[] body, String isolatedUiUuid) {
    // Collects a value for each variable the tree references, from the current context or the
    // stored plan.
    Map<Id, Value<?>> isolatedUiBindings = getIsolatedUiBindings(context, isolatedUiUuid, body[0]);
    // Child context of the top parent that holds the isolated bindings
    TalsatraBindings bindings = new TalsatraBindings();
    // The inner context is parented on the top parent rather than on context, so intermediate
    // scopes of the caller are not in its parent chain; referenced variables arrive through the
    // captured bindings.
    TalsatraScriptContext isolatedContext =
        TalsatraScriptContextBuilder.initFrom(context.getTalsatraTopParent(), bindings).parent(context.getTalsatraTopParent()).build();

    // Outer layer maps each name to a context reference onto the inner value, so a write goes
    // through the reference and is recorded on the top parent via storeIsolatedUiExternalSave.
    TalsatraBindings contextBindings = new TalsatraBindings();
    isolatedUiBindings.forEach((b, value) -> {
      bindings.set(b, value);

      IdReferable ref = new IdReferable(b, isolatedContext, isolatedContext);
      WriteTrackingContextReference cr =
          new WriteTrackingContextReference(ref, isolatedContext, context.getTalsatraTopParent()::storeIsolatedUiExternalSave);
      contextBindings.set(b, Type.CONTEXT_REFERENCE.valueOf(cr));
    });

    // Returned context is a child of the inner one: lookups hit the reference layer first.
    return TalsatraScriptContextBuilder.initFrom(context.getTalsatraTopParent(), contextBindings).parent(isolatedContext).build();
  }

  /** Store tree/bindings in context so that a later trap can eval it */
  private void storeIsolatedUiBindingsAndTree(
      String isolatedUiUuid, TalsatraBindings effectiveBindings, TalsatraScriptContext talsatraScriptContext, IsolatedUi isolatedUi) {
    // Serialised source of this call and its argument, kept as text in the plan.
    String tree = isolatedUi.toString(false, false);
    ImmutableDictionary bindings = ImmutableDictionary.of(effectiveBindings);
    FluentImmutableDictionary storedIsolatedPlan = FluentImmutableDictionary.create()
      .put(TREE_KEY, Value.of(tree))
      .put(BINDINGS_KEY, Value.of(bindings));
    // Replaces any plan already stored under this id.
    talsatraScriptContext.getTalsatraTopParent().setAttribute(new Id(Domain.FLOW, isolatedUiUuid), storedIsolatedPlan.toValue());
  }

  private Map<Id, Value<?>> getIsolatedUiBindings(TalsatraScriptContext context, String isolatedUiUuid, Tree isolatedUiTree) {
    // With no stored plan, or no bindings entry in it, an empty dictionary is used.
    Value isolatedPlan = context.getTalsatraTopParent().getAttributeOrNull(new Id(Domain.FLOW, isolatedUiUuid));
    Value bindingsValue = Value.isNull(isolatedPlan)
        ? Value.getNull()
        : Data.select(isolatedPlan, new Value[] {Value.of(BINDINGS_KEY)}, Value.getNull(), context);
    ImmutableDictionary bindingsFromEnclosingScope = Value.isNull(bindingsValue)
        ? ImmutableDictionary.empty()
        : Type.MAP.castStorage(bindingsValue, context);
    Map<Id, Value<?>> bindings = new HashMap<>();
    // Only variables the tree references are captured, each keyed by its base id.
    for (Discovery.VariableInfo variable : isolatedUiTree.getVariables()) {
      Id varId = variable.getBase();
      // A value visible in the current context takes precedence over one from the stored plan.
      if (context.hasAttribute(varId)) {
        //check if scoped var
        Value<?> value = context.getAttribute(varId);
        // Dynamic values and values holding a non-serializable type throw
        // ExpressionRuntimeException, which eval0 tags with this span.
        if (value.isDynamicValue()) {
          throw new ExpressionRuntimeException("Dynamic values not supported in isolated uis");
        }
        value.dereference().getNonSerializableType().ifPresent((type) -> {
          throw new ExpressionRuntimeException(
              varId + " cannot be passed into an isolated ui because it contains the non-serializable type " + type);
        });
        bindings.put(varId, value);
      } else {
        //use enclosing scope, if there is one
        bindings.put(varId, bindingsFromEnclosingScope.get(varId.getName()));
      }
    }
    return bindings;
  }

  private boolean isFunctionEnabled(EvalPath p) {
    // Inside a sys rule only the internal flag counts; elsewhere only the general flag. Example:
    // internal off and general on throws inside a sys rule but runs outside one.
    return p.isInsideSysRule() ?
        isolatedUiConfiguration.isIsolatedUisInternalEnabled() :
        isolatedUiConfiguration.isIsolatedUisEnabled();
  }

  private boolean forceNonIsolatedPassthrough(EvalPath p) {
    // Same split as isFunctionEnabled, choosing between the internal and general passthrough
    // flags.
    return p.isInsideSysRule() ?
        isolatedUiConfiguration.isIsolatedUisForcePassthroughInternalEnabled() :
        isolatedUiConfiguration.isIsolatedUisForcePassthroughEnabled();
  }
}
