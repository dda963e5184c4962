/*
 * Implements the evalWithMocks special function: every parameter except the last is a mock
 * definition, keyed by the id of a rule or function to replace, and the last parameter is the
 * expression to evaluate. The overridden hooks split the work. checkParameters requires at least
 * one parameter. getSubstitutionConfigs turns each keyworded parameter into a SubstitutionConfig
 * pairing a target Id with a deferred mock tree. getRuleReplacement and getFunctionReplacement
 * wrap a mock tree as a MockRule or a mock function. evalInner evaluates the last parameter.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SubstitutionConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.MockBuiltInFunction;
import com.torneno.core.expr.fn.MockPluginFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;
import com.torneno.core.expr.rule.MockRule;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

import java.util.ArrayList;
import java.util.List;

public class EvalWithMocks extends SubstitutingFunction {

  public static final String FN_NAME = "evalWithMocks";
  /**
   * The function lives in the SYS domain; the no-arg constructor uses this as its default id.
   */
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Returns a factory that builds a fresh instance either with the default name and empty args, or
   * with the parsed token text, id and arguments.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      public SpecialFunction newInstance() {
        return new EvalWithMocks();
      };

      public SpecialFunction newInstance(TokenText tt, Id id, Args fnArgs) {
        return new EvalWithMocks(tt, id, fnArgs);
      };
    };
  }

  public EvalWithMocks() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public EvalWithMocks(TokenText tt, Id fnId, Args fnArgs) {
    this(null, null, tt, fnId, fnArgs);
  }

  /**
   * For a parsed call the parent eval path and script context are null; defer0 passes the ones in
   * effect when the tree is deferred.
   */
  private EvalWithMocks(EvalPath parentEvalPath, TalsatraScriptContext parentScriptContext, TokenText tt, Id fnId,
      Args fnArgs) {
    super(parentEvalPath, parentScriptContext, tt, fnId, fnArgs);
  }

  protected EvalWithMocks(EvalWithMocks ewm, Type castType) {
    super(ewm, castType);
  }

  private EvalWithMocks(EvalWithMocks tbf, Tree[] body) {
    super(tbf, body);
  }


  @Override
  public EvalWithMocks withChildren(Tree[] body) {
    return new EvalWithMocks(this, body);
  }

  public Tree withCastType(Type castType) {
    // Returns this same instance when the cast type is unchanged, so a no-op cast allocates
    // nothing.
    return sameCastType(castType) ? this : new EvalWithMocks(this, castType);
  }

  @Override
  protected String getFunctionName() {
    return FN_NAME;
  }

  @Override
  protected void checkParameters(EvalPath evalPath, TalsatraScriptContext sc, Tree[] version0Body) {
    ParameterCountException.check(version0Body, 1, Integer.MAX_VALUE); // at least 1, no maximum
  }

  @Override
  protected Value evalInner(EvalPath evalPath, TalsatraScriptContext sc, Tree[] body,
      SubstitutionConfig[] configs) throws ScriptException {
    int lastParamIdx = getBody().length - 1; // the last param will always be the real eval body
    // The body runs on a path marked as inside a substituted function and tagged with FN_NAME; the
    // result is dereferenced and its runtime value returned.
    Value result = body[lastParamIdx].eval(evalPath.insideSubstitutedFunction().addKeyword(FN_NAME), sc);

    return result.dereference().getRuntimeValue();
  }

  @Override
  protected SubstitutionConfig[] getSubstitutionConfigs(EvalPath evalPath, TalsatraScriptContext sc,
      Tree[] body) {
    int lastParamIdx = body.length - 1; // the last param will always be the real eval body
    // A keyword on the last parameter means it was written as a mock instead of the body. When
    // keywords is null or that slot has no keyword, the last parameter is taken as the body.
    if (keywords != null && keywords[lastParamIdx] != null) {
      String badKeyword = keywords[lastParamIdx];
      throw new ParseTreeException(FN_NAME + " expects a Tree for the last parameter, not a mock '" + badKeyword + "'.")
          .inSpan(this).inFunction(new Id(FN_NAME));
    }

    List<SubstitutionConfig> configs = new ArrayList<>();
    // Each parameter before the last must map to a SYS or FN Id, otherwise parsing fails; when
    // keywords is null, the first such parameter fails. With a single parameter the loop is
    // skipped and an empty array is returned.
    for (int i = 0; i < lastParamIdx; i++) {
      Id mockedId = keywords == null ? null : getMockedRuleId(keywords[i], sc.getExpressionEnvironment());
      if (mockedId == null || (!mockedId.isDomain(Domain.SYS) && !mockedId.isDomain(Domain.FN))) {
        throw new ParseTreeException(
            "Can only supply a! or fn! ids as keywords. Received " + mockedId)
                .inSpan(this).inFunction(new Id(FN_NAME));
      }

      // Only when the target rule exists and currently holds a value is that value cleared before
      // its mock config is built.
      Rule rule = sc.getExpressionEnvironment().getRuleRepository().getRuleById(mockedId);
      if (rule != null && rule.getValue() != null) {
        rule.setValue(null);
      }

      // The mock is deferred, not evaluated: it is bound to the current context on a path keyed by
      // the target's key, typed as VARIANT, and stored with the target Id.
      Tree mockReplacement = body[i].defer(evalPath.insideSubstitutedFunction()
          .addKeyword(mockedId.getKey()), sc, Type.VARIANT);
      configs.add(new SubstitutionConfig(mockedId, mockReplacement));
    }

    return configs.toArray(new SubstitutionConfig[0]);
  }

  /**
   * Resolves a keyword to a rule's current Id. If the evolution metadata provider knows a uuid for
   * the key, the Id comes from the rule found by that uuid; otherwise the Id parsed from the
   * keyword is returned as is.
   */
  private Id getMockedRuleId(String mockedRuleParam, ExpressionEnvironment env) {
    Id key = new Id(mockedRuleParam);
    String uuid = env.getEvolutionMetadataProviders().getRuleEvolutionMetadataProvider().getUuid(key.getKey());
    if (uuid != null) {
      return env.getRuleRepository().getRuleByUuid(uuid).getId();
    }
    return key;
  }

  @Override
  protected Rule getRuleReplacement(Rule rule, Tree mockDefinition, TalsatraScriptContext sc) {
    return new MockRule(mockDefinition, sc, rule);
  }

  @Override
  protected Function getFunctionReplacement(Id id, Tree mockDefinition, TalsatraScriptContext sc,
      Evaluable function, boolean isPlugin) {
    // Plugin functions keep the original Evaluable; built-in ones are cast to Function. Both
    // wrappers also receive the mock tree, context and id.
    if (isPlugin) {
      return new MockPluginFunction(mockDefinition, sc, function, id);
    } else {
      return new MockBuiltInFunction(mockDefinition, sc, (Function)function, id);
    }
  }

  @Override
  protected Tree defer0(EvalPath evalPath, TalsatraScriptContext sc) {
    // Creates a new instance with the same source, id and args that captures the current eval path
    // and context as its parent state.
    return new EvalWithMocks(evalPath, sc, source, id, args);
  }
}
