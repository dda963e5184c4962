/*
 * Evaluates its last parameter in a script context whose literal object reference cache is
 * overridden by values from the preceding keyworded parameters. eval0 does the work in a fixed
 * order. It checks the parameter count, builds a map from each keyword to its evaluated value,
 * derives the overriding context from that map, and then evaluates the body in that context. The
 * class extends SpecialFunction directly, so it supplies its own eval0 instead of substitution
 * hooks.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates an expression in a context where literal object references are overridden
 * by the supplied keyword values.
 */
public class EvalWithObjectReferences extends SpecialFunction {

  public static final String FN_NAME = "evalWithObjectReferences";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
  /**
   * Capitalises the first letter, so "evalWithObjectReferences" becomes
   * "EvalWithObjectReferences"; eval0 passes this name along with the override map.
   */
  public static final String NAME_PROPER = Character.toUpperCase(FN_NAME.charAt(0)) + FN_NAME.substring(1);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      public SpecialFunction newInstance() {
        return new EvalWithObjectReferences();
      };

      public SpecialFunction newInstance(TokenText tt, Id id, Args fnArgs) {
        return new EvalWithObjectReferences(tt, id, fnArgs);
      };
    };
  }

  public EvalWithObjectReferences() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public EvalWithObjectReferences(TokenText tt, Id fnId, Args fnArgs) {
    this(null, null, tt, fnId, fnArgs);
  }

  private EvalWithObjectReferences(EvalPath parentEvalPath, TalsatraScriptContext parentScriptContext,
      TokenText tt, Id fnId, Args fnArgs) {
    super(parentEvalPath, parentScriptContext, tt, fnId, fnArgs);
  }

  protected EvalWithObjectReferences(EvalWithObjectReferences ewm, Type castType) {
    super(ewm, castType);
  }

  private EvalWithObjectReferences(EvalWithObjectReferences tbf, Tree[] body) {
    super(tbf, body);
  }


  @Override
  public EvalWithObjectReferences withChildren(Tree[] body) {
    return new EvalWithObjectReferences(this, body);
  }

  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new EvalWithObjectReferences(this, castType);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext sc, Value[] body)
      throws ScriptException {
    // The body has to be evaluated as a tree under the overriding context, so the entry point that
    // takes already evaluated Values always throws.
    throw new ParseTreeException("Cannot evaluate the '" + FN_NAME + "' function with pre-evaluated parameters");
  }

  protected Value evalInner(EvalPath evalPath, TalsatraScriptContext sc, Tree[] body)
      throws ScriptException {
    int lastParamIdx = getBody().length - 1; // the last param will always be the real eval body
    // Evaluates the body on a path tagged with FN_NAME, in whatever context the caller passes;
    // eval0 passes the overriding one.
    Value result = body[lastParamIdx].eval(evalPath.addKeyword(FN_NAME), sc);

    return result.dereference().getRuntimeValue();
  }

  private Map<String, Value> getMockedReferenceMap(EvalPath evalPath, TalsatraScriptContext sc, Tree[] body)
      throws ScriptException {
    int lastParamIdx = body.length - 1; // the last param will always be the real eval body
    // A keyword on the last parameter means a reference value stands where the expression should
    // be, so it is rejected.
    if (keywords != null && keywords[lastParamIdx] != null) {
      String badKeyword = keywords[lastParamIdx];
      throw new ParseTreeException(
          FN_NAME + " expects a Tree for the last parameter, not a reference's stored form of '" + badKeyword + "'.")
          .inSpan(this).inFunction(new Id(FN_NAME));
    }

    Map<String, Value> literalObjectRefValueMap = new HashMap<>();
    // Each earlier parameter must carry a keyword naming the reference, and parsing fails on the
    // first one without it, or on any when keywords is null. With only one parameter the map is
    // empty.
    for (int i = 0; i < lastParamIdx; i++) {
      String objectRefKey = keywords == null ? null : keywords[i];
      if (objectRefKey == null) {
        throw new ParseTreeException(
            FN_NAME + " expects a keyword for each reference value before the last parameter.")
            .inSpan(this).inFunction(new Id(FN_NAME));
      }
      // Values are evaluated eagerly with the caller's path and original context, before the
      // override exists, so these expressions see the references as they were.
      Value objectValue = body[i].eval(evalPath, sc);
      // Every reference value has a keyword; a repeated key keeps the later value.
      literalObjectRefValueMap.put(objectRefKey, objectValue);
    }

    return literalObjectRefValueMap;
  }

  @Override
  public final Value eval0(EvalPath evalPath, TalsatraScriptContext sc, Tree[] rawBody)
      throws ScriptException {
    ParameterCountException.check(rawBody, 1, Integer.MAX_VALUE); // at least 1, no maximum
    // The map is built from the incoming context before sc is reassigned; evalInner then receives
    // the new, overriding context.
    sc = sc.withLiteralObjectReferenceCacheOverride(getMockedReferenceMap(evalPath, sc, rawBody),
        NAME_PROPER);
    return evalInner(evalPath, sc, rawBody);
  }

  @Override
  protected Tree defer0(EvalPath evalPath, TalsatraScriptContext sc) {
    // Creates a new instance with the same source, id and args that captures the current eval path
    // and context as its parent state.
    return new EvalWithObjectReferences(evalPath, sc, source, id, args);
  }
}
