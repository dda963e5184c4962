/*
 * Evaluates an expression supplied as data. The single argument is evaluated first. Its value is
 * then turned into a tree, taken as is when it is a parse tree or parsed when it is text, and that
 * tree is evaluated. Both evaluation routes, eval0 from the argument tree and eval from a
 * pre-evaluated value, share toTree and the evalTree hook. The class and its constructors are open
 * within the package so that EvalLexical can reuse everything and override only evalTree, which
 * decides where the produced tree runs.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.exceptions.UncheckedScriptException;

/**
 * eval(tree): evaluates a parse tree, or the text of an expression, in the current context.
 */
public class Eval extends SpecialFunction {
  public static final String FN_NAME = "eval_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Eval();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new Eval(null, null, source, id, args);
      }
    };
  }

  public Eval() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  /**
   * Package-private so the subclass can chain to it.
   */
  Eval(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  Eval(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  Eval(Eval copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public Eval withChildren(Tree[] body) {
    return new Eval(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new Eval(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    return sameCastType(castType) ? this : new Eval(this, castType);
  }

  @Override
  protected <T> Value<T> eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) throws ScriptException {
    // Any count other than one throws before the argument is evaluated.
    if (body.length != 1) {
      throw new ParameterCountException(1, 1, body.length);
    }
    // The value is dereferenced before toTree inspects its type.
    final Value value = body[0].eval(evalPath.addPosition(0), context).dereference();
    // The argument and the tree it yields both run at position 0 under this call's path.
    return evalTree(toTree(value, context), evalPath, context);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    ParameterCountException.check(value, 1, 1);
    // This override declares no checked exceptions, so parse or evaluation failures are rethrown
    // wrapped in UncheckedScriptException.
    try {
      return evalTree(toTree(value[0].dereference(), context), evalPath, context);
    } catch (ScriptException e) {
      throw new UncheckedScriptException(e);
    }
  }

  /**
   * A parse tree value is evaluated as it is; text is parsed first.
   */
  private static Tree toTree(Value value, TalsatraScriptContext context) throws ScriptException {
    // A parse tree value is only cast to its tree, with no parsing.
    if (Type.PARSE_TREE.equals(value.getType())) {
      return Type.PARSE_TREE.castStorage(value, context);
    }
    // Any other type is cast to text and parsed with the context's expression environment; the
    // text "1 + 2", for example, becomes a tree that evaluates to 3.
    return ParseFactory.create(Type.STRING.castStorage(value, context), context.getExpressionEnvironment()).getParseTree();
  }

  Value evalTree(Tree tree, EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    // Runs in the caller's context; EvalLexical overrides this to use the tree's own lexical path
    // and context.
    return tree.eval(evalPath.addPosition(0), context);
  }
}
