/*
 * A call whose callee is computed: body[0] is the target tree and the remaining children are its
 * arguments, while keywords[i] names the argument at body[i + 1]. At evaluation the dereferenced
 * target must hold an Evaluable; the other values and the keywords are passed to it, and a null
 * result is replaced by a NULL-typed value. appendBodyString writes the call back as target(args)
 * with keyword prefixes, and appendBodyTokens emits the tokens of every child in order.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * A call whose target is an expression rather than a name, e.g. f(1) where f holds a lambda, or
 * (x -> x + 1)(2). The first child gives the function; the others are its arguments.
 */
public final class FunctionCallDynamic extends Tree {
  /**
   * The array is offset by one from body because body[0] is the target; a null entry writes the
   * argument with no keyword prefix.
   */
  private final String[] keywords;

  public FunctionCallDynamic(TokenText source, Tree target, Args args) {
    // The target is put in front of the arguments, so argument n sits at body[n + 1].
    this(null, null, source, args.getKeywords(), join(target, args.getBody()));
  }

  private FunctionCallDynamic(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source,
      String[] keywords, Tree... body) {
    // A null source falls back to the source of the target tree.
    super(lexicalEvalPath, lexicalContext, source == null ? body[0].getSource() : source, body);
    this.keywords = keywords;
  }

  private FunctionCallDynamic(final FunctionCallDynamic copy, final Type castType) {
    super(copy, castType);
    this.keywords = copy.keywords;
  }

  private FunctionCallDynamic(final FunctionCallDynamic copy, final Tree[] body) {
    super(copy, body);
    this.keywords = copy.keywords;
  }

  private static Tree[] join(Tree target, Tree[] args) {
    // For target t and args [a, b] this gives [t, a, b]; null args give just [t].
    final Tree[] body = new Tree[1 + (args == null ? 0 : args.length)];
    body[0] = target;
    if (args != null) {
      System.arraycopy(args, 0, body, 1, args.length);
    }
    return body;
  }

  @Override
  public FunctionCallDynamic withChildren(final Tree[] body) {
    return new FunctionCallDynamic(this, body);
  }

  @Override
  public FunctionCallDynamic withCastType(final Type castType) {
    return sameCastType(castType) ? this : new FunctionCallDynamic(this, castType);
  }

  @Override
  protected FunctionCallDynamic defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new FunctionCallDynamic(lexicalEvalPath, lexicalContext, source, keywords, getBody());
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // The target is dereferenced first, so a variable holding a lambda can be called.
    final Object target = body[0].dereference().getValue();
    if (!(target instanceof Evaluable)) {
      throw new FunctionException("Cannot call a value of type " + body[0].getType() + " as a function");
    }
    // All values after the target become the parameters; for a body of length 3 that is two
    // parameters.
    final Value[] parms = new Value[body.length - 1];
    System.arraycopy(body, 1, parms, 0, parms.length);
    final Value result = ((Evaluable) target).eval(evalPath, keywords, parms, context);
    // Callers always get a Value, even when the Evaluable returns null.
    return result == null ? Type.NULL.valueOf(null) : result;
  }

  @Override
  public StringBuilder appendBodyString(final StringBuilder sb, final boolean includeComments) {
    final Tree[] body = getBody();
    // For target f, arguments 1 and 2 and keywords [null, "y"], this writes "f(1,y:2)".
    sb.append(body[0].toString(includeComments)).append('(');
    for (int i = 1; i < body.length; i++) {
      if (i > 1) {
        sb.append(',');
      }
      // The length check covers a keywords array shorter than the argument list; missing entries
      // mean no prefix.
      if (keywords != null && keywords.length >= i && keywords[i - 1] != null) {
        sb.append(keywords[i - 1]).append(':');
      }
      sb.append(body[i].toString(includeComments));
    }
    return sb.append(')');
  }

  @Override
  public void appendBodyTokens(final TokenCollection tl, final Tree[] body) {
    // Only the children's tokens are added; the brackets and commas are not added here.
    for (Tree child : body) {
      child.appendTokens(tl);
    }
  }
}
