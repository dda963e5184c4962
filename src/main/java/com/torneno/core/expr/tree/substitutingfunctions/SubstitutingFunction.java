package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SubstitutionConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.PlaceholderSubstitutedFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.environment.EvaluationEnvironmentBuilder;
import com.torneno.core.expr.portable.repository.FunctionRepository;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFunction;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link SubstitutingFunction} allows the call site to provide Talsatra code that will be evaluated instead of
 * a referenced function or rule.
 */
public abstract class SubstitutingFunction extends SpecialFunction {
  private static final Logger LOG = LoggerFactory.getLogger(SubstitutingFunction.class);

  /**
   * Names the repository a substituted id was found in. When an id is in several, the check order
   * in getReplacementType decides which one it is.
   */
  protected enum ReplacementType {
    SYSTEM_RULE, BUILT_IN_FUNCTION, PLUGIN_FUNCTION
  }

  SubstitutingFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, final TokenText source,
      final Id id, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  SubstitutingFunction(final SubstitutingFunction copy, final Type castType) {
    super(copy, castType);
  }

  protected SubstitutingFunction(final SubstitutingFunction copy, final Tree[] body) {
    super(copy, body);
  }

  /**
   * The steps run in a fixed order. Substitutions are built and registered before the environment
   * swap, so their lookups of the original rules and functions still hit the outer, unsubstituted
   * repositories.
   */
  @Override
  public final Value eval0(final EvalPath evalPath, final TalsatraScriptContext context, Tree[] body)
      throws ScriptException {
    checkParameters(evalPath, context, body);
    if (expectKeywords()) {
      // This will prevent keywords from being evaluated out of order.
      body = reorderKeywords(body);
    }

    // Wrap the existing repos so that substitutions can be registered without touching them
    final SubstituteFunctionRepository substitutedFunctionRepo =
        new SubstituteFunctionRepository(EvaluationEnvironment.getFunctionRepository());

    final SubstituteFunctionRepository substitutedPluginReplacementFunctionRepo =
        new SubstituteFunctionRepository(EvaluationEnvironment.getPluginReplacementFunctionRepository());

    final SubstituteRuleRepository substitutedRuleRepo =
        new SubstituteRuleRepository(EvaluationEnvironment.getRuleRepository());

    // Computed before the swap, so any evaluation the subclass does here resolves against the
    // outer environment, not the substitutions being built.
    SubstitutionConfig[] configs = getSubstitutionConfigs(evalPath, context, body);
    registerSubstitutions(context, configs, substitutedFunctionRepo, substitutedPluginReplacementFunctionRepo,
        substitutedRuleRepo);

    // NOTE: This could cause deadlocks; but will ensure that nothing else will be allowed to
    // swap the EvaluationEnvironment out to be able to temporarily swap our substituted environment
    synchronized (EvaluationEnvironment.class) {
      // Captured inside the lock and restored in finally, even when evalInner throws. Nested
      // substituting calls therefore unwind to their own outer environment.
      EvaluationEnvironment previousEnv = EvaluationEnvironment.peekEvaluationEnvironment();
      try {
        // evalInner needs to see the substituted repos rather than the default ones,
        // so take the current environment and just swap in our own repos.
        EvaluationEnvironment.setEvaluationEnvironment(
            EvaluationEnvironmentBuilder.initFromExistingEvaluationEnvironment()
                .setFunctionRepository(substitutedFunctionRepo)
                .setRuleRepository(substitutedRuleRepo)
                .setPluginReplacementFunctionRepository(substitutedPluginReplacementFunctionRepo)
                .build());
        return evalInner(evalPath, context, body, configs);
      } finally {
        EvaluationEnvironment.setEvaluationEnvironment(previousEnv);
      }
    }
  }

  /**
   * Expect keywords only when the subclass declares the keywords and they are not null
   */
  private boolean expectKeywords() {
    // keywords is inherited state. Reordering needs every argument to carry a keyword, so a single
    // positional argument (a null entry) turns reordering off.
    return getExpectedKeywords() != null && keywords != null && Arrays.stream(keywords)
        .noneMatch(Objects::isNull);
  }

  /**
   * Construct the substituted {@link Function}s and {@link com.torneno.core.expr.rule.Rule}s from the subclass
   * provided {@link SubstitutionConfig}s.
   */
  private void registerSubstitutions(TalsatraScriptContext context, SubstitutionConfig[] configs,
      SubstituteFunctionRepository substituteFunctionRepo,
      SubstituteFunctionRepository substitutePluginReplacementFunctionRepo,
      SubstituteRuleRepository substituteRuleRepository) {
    // An empty config array registers nothing, but evalInner still runs under the swapped
    // environment.
    for (SubstitutionConfig config : configs) {
      Id contextId = config.getId();
      Tree substituteDef = config.getSubstituteDefinition();
      // Classification takes the first match: rule, then built-in function, then plugin function.
      Optional<ReplacementType> replacementType = getReplacementType(contextId);
      if (replacementType.isPresent()) {
        switch (replacementType.get()) {
          case SYSTEM_RULE:
            // Reads the original rule from the current (still outer) repository and stores its
            // replacement only in the wrapper.
            substituteRuleRepository.setRule(getRuleReplacement(
                EvaluationEnvironment.getRuleRepository().getRuleById(contextId),
                substituteDef,
                context));
            break;
          case BUILT_IN_FUNCTION:
            Evaluable evaluable = EvaluationEnvironment.getFunctionRepository().getFunction(contextId,
                FunctionRepository.SearchMode.ANY);
            // Built-in substitution needs a Function. Any other kind of Evaluable found under the
            // id fails the whole call here.
            if (!(evaluable instanceof Function)) {
              throw new ParseTreeException(
                  "Failed to create substitution for built-in function " + contextId + ". "
                      + "Only functions that extend Function or a subclass of Function can be substituted.")
                      .inSpan(this)
                      .inFunction(new Id(getFunctionName()));
            }
            substituteFunctionRepo.register(contextId, getFunctionReplacement(contextId, substituteDef, context,
                evaluable, false));
            break;
          case PLUGIN_FUNCTION:
            // Plugin replacements go to their own wrapped repository and are built with isPlugin
            // set to true.
            substitutePluginReplacementFunctionRepo.register(contextId, getFunctionReplacement(contextId,
                substituteDef,
                context,
                EvaluationEnvironment.getPluginReplacementFunctionRepository().getFunction(contextId,
                    FunctionRepository.SearchMode.ANY), true));
            break;
          default:
            break;
        }
      } else {
        // Construct a mocked function instead
        PlaceholderSubstitutedFunction placeholderSubstitutedFunction = new PlaceholderSubstitutedFunction();
        placeholderSubstitutedFunction.setName(contextId.getKey());
        placeholderSubstitutedFunction.setId(contextId);
        substituteFunctionRepo.register(contextId,
            getFunctionReplacement(contextId, substituteDef, context, placeholderSubstitutedFunction, false));
        LOG.info(
            "The function or rule you are trying to substitute for does not exist but will be mocked regardless: "
                + contextId.getName());
      }

    }
  }

  /**
   * Always fails, since substituting functions need their unevaluated parameters.
   */
  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // Substitution needs the unevaluated argument trees. Evaluating through this path always
    // throws.
    throw new ParseTreeException("Cannot evaluate the '" + getFunctionName()
        + "' function with pre-evaluated parameters");
  }

  /**
   * True when any of the three repositories knows the id.
   */
  boolean isIdRegistered(Id id) {
    return isRegisteredRule(id) || isRegisteredFunction(id) || isRegisteredPluginFunction(id);
  }

  static Optional<ReplacementType> getReplacementType(Id id) {
    if (isRegisteredRule(id)) {
      return Optional.of(ReplacementType.SYSTEM_RULE);
    }
    if (isRegisteredFunction(id)) {
      return Optional.of(ReplacementType.BUILT_IN_FUNCTION);
    }
    if (isRegisteredPluginFunction(id)) {
      return Optional.of(ReplacementType.PLUGIN_FUNCTION);
    }
    return Optional.empty();
  }

  private static boolean isRegisteredRule(Id id) {
    return EvaluationEnvironment.getRuleRepository().getRuleById(id) != null;
  }

  private static boolean isRegisteredFunction(Id id) {
    return EvaluationEnvironment.getFunctionRepository().getFunction(id, FunctionRepository.SearchMode.ANY) != null;
  }

  private static boolean isRegisteredPluginFunction(Id id) {
    // The plugin replacement repository may be absent; a null repository counts as not registered.
    return EvaluationEnvironment.getPluginReplacementFunctionRepository() != null
        && EvaluationEnvironment.getPluginReplacementFunctionRepository()
        .getFunction(id, FunctionRepository.SearchMode.ANY) != null;
  }

  protected abstract void checkParameters(EvalPath evalPath, TalsatraScriptContext context, Tree[] body);

  protected abstract Value evalInner(EvalPath evalPath, TalsatraScriptContext context, Tree[] body,
      SubstitutionConfig[] configs) throws ScriptException;

  protected abstract String getFunctionName();

  /**
   * Return substituted function definition. The given evaluable is the existing function, or a placeholder when
   * the substituted id is not registered; it should be rewritten in accordance with substituteDefinition.
   *
   * @param id
   *          target id of the to be substituted function
   * @param substituteDefinition
   *          {@link Tree} that must evaluate to a valid Talsatra value.
   * @param context
   *          the context within which the substituteDefinition will be evaluated if necessary
   * @param evaluable
   *          the evaluable to be rewritten
   * @param isPlugin
   *          whether the substituted function is a plugin function
   * @return the rewritten function / evaluable value.
   */
  protected abstract Evaluable getFunctionReplacement(Id id, Tree substituteDefinition, TalsatraScriptContext context,
      Evaluable evaluable, boolean isPlugin);

  /**
   * Build the substitution for a registered rule.
   *
   * @param rule
   *        to-be substituted rule
   * @param definition
   *        new definition
   * @param context
   *        the context within which the definition will be evaluated if necessary
   * @return substitution rule
   */
  protected abstract Rule getRuleReplacement(Rule rule, Tree definition, TalsatraScriptContext context);

  protected abstract SubstitutionConfig[] getSubstitutionConfigs(EvalPath evalPath, TalsatraScriptContext context,
      Tree[] body) throws ScriptException;

  /**
   * @return true, substituting functions are hidden from the trace.
   */
  @Override
  public boolean hideFromTrace() {
    return true;
  }

  /**
   * By default this is null; however if this is non-null the substitution function will reorder keywords.
   */
  @Override
  protected String[] getExpectedKeywords() {
    // Together with expectKeywords, this null keeps keyword reordering off unless a subclass
    // overrides it.
    return null;
  }
}
