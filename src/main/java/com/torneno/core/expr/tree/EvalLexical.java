/*
 * Reuses all of Eval's handling: argument evaluation, conversion of text or a parse tree, and the
 * one-argument rule. It changes only where the produced tree runs, by overriding evalTree. Its
 * copy, defer and cast members each return an EvalLexical node, so the override stays in effect on
 * every copy.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * evalLexical(tree): evaluates a parse tree, or the text of an expression, in the lexical path and context the tree was deferred in; a tree never deferred is evaluated in the current context.
 */
public final class EvalLexical extends Eval {
  /**
   * Its own internal name and id in the SYS domain, separate from Eval's.
   */
  public static final String FN_NAME = "evallexical_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * Supplies nodes: a default one, or one bound to parsed source, id and arguments with no lexical
   * path or context.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new EvalLexical();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        return new EvalLexical(null, null, source, id, args);
      }
    };
  }

  public EvalLexical() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private EvalLexical(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private EvalLexical(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private EvalLexical(EvalLexical copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public EvalLexical withChildren(Tree[] body) {
    return new EvalLexical(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new EvalLexical(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Reuses this node when the cast type is unchanged.
    return sameCastType(castType) ? this : new EvalLexical(this, castType);
  }

  @Override
  Value evalTree(Tree tree, EvalPath evalPath, TalsatraScriptContext context) throws ScriptException {
    // Only the lexical context is tested; the lexical path is used whenever the context is
    // present.
    final TalsatraScriptContext lexicalContext = tree.getLexicalContext();
    if (lexicalContext == null) {
      // Same as Eval: position 0 under the caller's path, in the caller's context.
      return tree.eval(evalPath.addPosition(0), context);
    }
    // The caller's path and context are ignored here, and the tree's lexical path is passed as is,
    // without a position added.
    return tree.eval(tree.getLexicalEvalPath(), lexicalContext);
  }
}
