/*
 * Turns its argument trees into a lambda value. Every argument except the last defines a
 * parameter, either as a bare variable or as a keyword whose argument is a type reference, and the
 * last argument is the body expression. eval0 checks the parameters, collects their names and
 * types, builds a Rule from the body, and wraps it with the current path, context and let binding
 * as a LAMBDA value. discover applies the same shape checks and binds each parameter as a local in
 * a child RI-domain scope before discovering the body. eval over already evaluated values always
 * throws.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.LambdaEvaluable;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.Discovery;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.HashSet;
import java.util.Set;

public final class LambdaTalsatraInternal extends PublicSpecialFunction implements IsLambda {
  public static final String FN_NAME = "lambda_talsatra_internal";

  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  /**
   * Every parameter must belong to this domain: localDomain rejects ids in any other domain, and
   * discovery opens its child scope in it.
   */
  private static final Domain DOMAIN = Domain.RI;

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new LambdaTalsatraInternal();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new LambdaTalsatraInternal(source, id, args);
      }
    };
  }

  public LambdaTalsatraInternal() {
    // source and id are lambda_talsatra_internal, no parameters
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public LambdaTalsatraInternal(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }

  /**
   * Only defer0 sets the lexical path and context; the public constructors pass null for both.
   */
  private LambdaTalsatraInternal(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected LambdaTalsatraInternal(final LambdaTalsatraInternal copy, final Type castType) {
    super(copy, castType);
  }

  private LambdaTalsatraInternal(final LambdaTalsatraInternal copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public LambdaTalsatraInternal withChildren(Tree[] newBody) {
    return new LambdaTalsatraInternal(this, newBody);
  }

  @Override
  public LambdaTalsatraInternal withCastType(Type castType) {
    // Returns this unchanged when the cast type already matches, so no copy is made.
    return sameCastType(castType) ? this : new LambdaTalsatraInternal(this, castType);
  }

  @Override
  protected LambdaTalsatraInternal defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Keeps the same source, id and args and captures only the lexical path and context.
    return new LambdaTalsatraInternal(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
    if (body == null || body.length == 0) { // empty
      throw new ParseTreeException("Too few parameters for " + FN_ID + " function; expected 1 or more parameters.");
    }
    // n is both the index of the body expression and the number of parameters; for example, three
    // arguments give n = 2, with two parameters and the body at index 2.
    int n = body.length - 1;
    Tree t = body[n];
    // The body argument must be positional; a keyword in that slot means the last argument was
    // written as a parameter definition.
    if (keywords != null && n < keywords.length && keywords[n] != null) {
      String keyword = keywords[n];
      throw new ParseTreeException(FN_ID + " expects final parameter to be its expression value, not a definition of parameter '" + keyword + "'.");
    }
    String[] localNames = new String[n];
    Type[] types = new Type[n];
    // Detects repeated parameter names across both the keyword form and the positional form.
    Set<Id> localIds = new HashSet<>();

    for (int i = 0; i < n; i++) {
      Id x = null;
      // keywords may be null or shorter than body; a missing entry means the argument is
      // positional.
      String keyword = keywords != null && i < keywords.length ? keywords[i] : null;
      if (keyword != null) {
        // keyword form: the parameter value names its type, e.g. ri!a:type!Integer
        x = new Id(keyword);
        Tree param = body[i];
        if (!(param instanceof IsVariable)) {
          throw new ParseTreeException("A parameter type is incorrectly defined. Parameter: " + (i + 1)
              + ". Expected syntax: " + FN_ID + "(ri!a, ..., expr) or "
              + FN_ID + "(ri!a:type!Integer, ..., expr)");
        }
        // The argument must be an id in the TYPE domain, and its original key selects the Type, as
        // in type!Integer.
        Id typeId = param.getId();
        if (!typeId.getDomain().isDomain(Domain.TYPE)) {
          throw new ParseTreeException("A parameter type is incorrectly defined. Parameter: " + (i + 1)
              + ". Expected syntax: " + FN_ID + "(ri!a, ..., expr) or "
              + FN_ID + "(ri!a:type!Integer, ..., expr)");
        }
        types[i] = Type.getType(typeId.getOriginalKey());
      } else {
        // In the positional form the argument itself is the parameter and takes VARIANT; a
        // non-variable leaves x null and reaches the error below.
        Tree param = body[i];
        if (param instanceof IsVariable) {
          x = param.getId();
          types[i] = Type.VARIANT;
        }
      }
      if (x == null) {
        throw new ParseTreeException("A parameter is incorrectly defined. Parameter: " + (i + 1)
            + ". Expected syntax: " + FN_ID + "(ri!a, ..., expr) or "
            + FN_ID + "(ri!a:type!Integer, ..., expr)");
      }

      x = localDomain(x);
      if (!localIds.add(x)) {
        // Reports the keyword when one was given, otherwise the parameter's own key.
        throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE_LOCAL, new Object[]{keyword != null ? keyword : x.getOriginalKey()});
      }
      localNames[i] = x.getOriginalKey();
    }
    // Names and types are passed in parameter order, so argument i of a call binds to
    // localNames[i] typed types[i].
    Rule r = Rule.RuleBuilder.buildLambda(getLambdaName(evalPath.peekRule(), source), t, evalPath.isInsideSysRule(), localNames, types, context);
    // The lambda captures the evalPath, context and let binding in effect at creation.
    LambdaEvaluable lambda = new LambdaEvaluable(evalPath, context, r, getLetBinding());
    return Type.LAMBDA.valueOf(lambda);
  }

  // Name built from the containing rule and the lambda's source span
  private static String getLambdaName(Rule containingRule, TokenText source) {
    // For example, with no containing rule and a source span from 10 to 25, the name is
    // λ{anonymous}@10-25.
    return "\u03bb" + (containingRule == null ? "{anonymous}" : containingRule.getUuid()) + "@" + source.getBeginIndex() + '-' + source.getEndIndex();
  }

  private static Id localDomain(Id id) {
    // An id with no explicit domain is rejected before the domain itself is checked.
    if (id.isDefaultDomain()) {
      throw new ParseTreeException("Lambda parameter [" + id.getOriginalKey()
          + "] must explicitly reference a domain");
    }
    if (!id.getDomain().isDomain(DOMAIN)) {
      throw new ParseTreeException("Cannot define parameter [" + id.getOriginalKey()
          + "] in domain [" + id.getDomain() + "]");
    }
    return id;
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    throw new ParseTreeException("Cannot evaluate the '" + FN_ID + "' function with pre-evaluated parameters");
  }

  @Override
  public void discover(DiscoveryBindings bindings) throws ScriptException {
    Tree[] body = getBody();
    if (body == null || body.length == 0) { // empty
      throw new ParseTreeException("Too few parameters for " + FN_ID + " function; expected 1 or more parameters.");
    }
    // Registers this function's id before any child is discovered.
    bindings.treeEvaluable(FN_ID);

    int n = body.length - 1;
    Tree t = body[n];
    // Parameters are bound in a child scope so they do not leak into the enclosing bindings.
    DiscoveryBindings bindings2 = Discovery.createChildBindings(bindings, DOMAIN);
    discoverLocalBindings(body, n, bindings2);
    t.discover(bindings2);
  }

  private void discoverLocalBindings(Tree[] body, int n, DiscoveryBindings bindings2) throws ScriptException {
    for (int i = 0; i < n; ++i) {
      Tree tree = body[i];
      Id id;
      Structure structure;

      if (keywords != null && i < keywords.length && keywords[i] != null) {
        // In the keyword form the type argument is discovered in the child scope, and the keyword
        // becomes the bound name.
        tree.discover(bindings2);
        id = new Id(keywords[i]);
        structure = Structure.local(); // shadow enclosing bindings
      } else if (tree instanceof IsVariable) {
        id = ((IsVariable) tree).getId();
        structure = Structure.local(); // shadow enclosing bindings
      } else {
        if (keywords != null && (i >= keywords.length || keywords[i] == null)) {
          throw new ParseTreeException("A parameter is incorrectly defined. Parameter: " + (i + 1)
              + ". Expected syntax: " + FN_ID + "(ri!a, ..., expr) or "
              + FN_ID + "(ri!a:type!Integer, ..., expr)");
        }
        throw new ParseTreeException("A parameter is incorrectly defined. Parameter: " + (i + 1)
            + ". Expected syntax: " + FN_ID + "(ri!a, ..., expr) or "
            + FN_ID + "(ri!a:type!Integer, ..., expr)");
      }
      // Applies the same domain rules as eval0, so discovery and evaluation accept the same
      // parameter ids.
      bindings2.set(localDomain(id), structure);
    }
  }

  @Override
  public ResourceBoundCategory getResourceBoundCategory() {
    return ResourceBoundCategory.NON_IO_BOUND;
  }

  @Override
  public final boolean hideFromTrace() {
    // Always hidden from traces.
    return true;
  }
}
