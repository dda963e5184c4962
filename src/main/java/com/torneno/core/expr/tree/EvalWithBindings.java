/*
 * Evaluates an expression in a scope extended with variables taken from a dictionary. Both entry
 * points, eval0 with unevaluated argument trees and eval with argument values already computed,
 * dereference the two arguments and pass them to the shared static evalWithBindings. That method
 * uses the first argument as a tree when it already is one, or else parses it as text. It turns
 * each dictionary entry into a binding and evaluates the tree in a new child context whose parent
 * is the caller's context. withChildren, defer0 and withCastType return new instances rather than
 * changing this one; withCastType returns this when the cast type already matches.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.exceptions.UncheckedScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * evalWithBindings(tree, bindings): evaluates a parse tree, or the text of an expression, in a
 * child context where each key of the bindings dictionary is a variable holding its value.
 */
public final class EvalWithBindings extends SpecialFunction {
  public static final String FN_NAME = "evalwithbindings_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * newInstance() gives a default call whose source is the function name; the three-argument form
   * keeps the parsed source, id and args, with no lexical path or context yet.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new EvalWithBindings();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new EvalWithBindings(null, null, source, id, args);
      }
    };
  }

  public EvalWithBindings() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private EvalWithBindings(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private EvalWithBindings(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private EvalWithBindings(EvalWithBindings copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public EvalWithBindings withChildren(Tree[] body) {
    return new EvalWithBindings(this, body);
  }

  /**
   * Rebinds the call to the given lexical path and context and keeps the source, id and args, so
   * only the lexical fields differ from this instance.
   */
  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new EvalWithBindings(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new EvalWithBindings(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Exactly two arguments are accepted; a call with three fails with ParameterCountException(2,
    // 2, 3) before anything is evaluated.
    if (body.length != 2) {
      throw new ParameterCountException(2, 2, body.length);
    }
    // Both arguments are evaluated before the nested expression, at positions 0 and 1, and are
    // dereferenced so that a reference is read as the value it points to.
    final Value tree = body[0].eval(evalPath.addPosition(0), context).dereference();
    final Value bindings = body[1].eval(evalPath.addPosition(1), context).dereference();
    return evalWithBindings(tree, bindings, evalPath, context);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    // This applies the same two-argument rule to values. The checked ScriptException is wrapped
    // because this override declares no checked exceptions.
    ParameterCountException.check(value, 2, 2);
    try {
      return evalWithBindings(value[0].dereference(), value[1].dereference(), evalPath, context);
    } catch (ScriptException e) {
      throw new UncheckedScriptException(e);
    }
  }

  private static Value evalWithBindings(Value treeValue, Value bindingsValue, EvalPath evalPath, TalsatraScriptContext context)
      throws ScriptException {
    // A PARSE_TREE value is used as it is. Any other value is cast to a string and parsed with the
    // caller's expression environment, so the text "a + 1" becomes a tree first.
    final Tree tree = Type.PARSE_TREE.equals(treeValue.getType()) ? Type.PARSE_TREE.castStorage(treeValue, context)
        : ParseFactory.create(Type.STRING.castStorage(treeValue, context), context.getExpressionEnvironment()).getParseTree();
    final TalsatraBindings bindings = new TalsatraBindings();
    final Dictionary dictionary = Type.DICTIONARY.castStorage(bindingsValue, context);
    // When the cast gives null, no bindings are set and the child context carries an empty
    // bindings object.
    if (dictionary != null) {
      for (String key : dictionary.keySet()) {
        // Each key becomes an Id built from the key alone, holding the entry's devariant value;
        // for example {x: 5} makes x hold 5 inside the expression.
        bindings.set(new Id(key), dictionary.getDevariantValue(key));
      }
    }
    // A fresh context is built on each call, with the caller's context as parent and the
    // dictionary's bindings attached.
    final TalsatraScriptContext withBindings = TalsatraScriptContextBuilder.init().parent(context).bindings(bindings).build();
    return tree.eval(evalPath.addPosition(0), withBindings);
  }
}
