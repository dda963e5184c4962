/*
 * Defines a system-domain special function that evaluates its first argument tree with the
 * BLOCK_FAST_DYNAMIC_CATEGORIZATION flag set on the evaluation path. The path is also tagged with
 * the function name as a keyword. Its factory reports it as a let function. Because it works on
 * the unevaluated argument tree, the pre-evaluated eval overload always throws.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class BlockFastDynamicCategorization extends SpecialFunction {
  public static final String FN_NAME = "blockFastDynamicCategorization";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {

      @Override
      public SpecialFunction newInstance() {
        return new BlockFastDynamicCategorization();
      }

      @Override
      public SpecialFunction newInstance(final TokenText source, final Id id, final Args args) {
        return new BlockFastDynamicCategorization(source, id, args);
      }

      @Override
      public boolean isLetFunction() {
        return true;
      }
    };
  }

  public BlockFastDynamicCategorization() {
    // The default instance uses the function name as source and an argument list with no trees.
    this(new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public BlockFastDynamicCategorization(TokenText source, Id id, Args args) {
    this(null, null, source, id, args);
  }


  private BlockFastDynamicCategorization(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  protected BlockFastDynamicCategorization(final BlockFastDynamicCategorization copy, final Type castType) {
    super(copy, castType);
  }

  private BlockFastDynamicCategorization(final BlockFastDynamicCategorization copy, final Tree[] children) {
    super(copy, children);
  }

  @Override
  public BlockFastDynamicCategorization withChildren(final Tree[] children) {
    return new BlockFastDynamicCategorization(this, children);
  }

  @Override
  public BlockFastDynamicCategorization withCastType(final Type castType) {
    if (sameCastType(castType)) return this;
    return new BlockFastDynamicCategorization(this, castType);
  }

  @Override
  protected BlockFastDynamicCategorization defer0(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext) {
    return new BlockFastDynamicCategorization(lexicalEvalPath, lexicalContext, this.source, this.id, this.args);
  }

  @Override
  public final Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] children) throws ScriptException {
    // The flagged path returned by setFlag is the one passed down, so the flag applies to
    // everything evaluated inside the argument.
    final EvalPath newEvalPath = evalPath.setFlag(EvalPath.BLOCK_FAST_DYNAMIC_CATEGORIZATION);
    // Only the first child is evaluated; further arguments are ignored, and an empty argument list
    // fails with an index error.
    return children[0].eval(newEvalPath.addKeyword(FN_NAME), context);
  }

  @Override
  public final Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    // Evaluating the arguments first would lose the flag and keyword, so this overload is refused.
    throw new ParseTreeException("Cannot evaluate the blockFastDynamicCategorization function with pre-evaluated parameters");
  }
}
