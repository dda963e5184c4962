/*
 * Represents, in the expression tree, a call whose function name could not be resolved, and fails
 * only when it is evaluated. A factory builds it from parsed source, id and arguments. The private
 * constructors copy it with new children, with a new cast type, or with a lexical path and context
 * when it is deferred. Evaluation throws a FunctionException naming the function as written in the
 * source, or the stored id when the source gives no name.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

/**
 * Stands in a parsed expression for a call of a function that does not exist; evaluating it fails
 * with an error naming the function as written.
 */
public final class InvalidFunction extends SpecialFunction {
  public static final String FN_NAME = "invalidFunction";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new InvalidFunction();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id id, Args args) {
        // Lexical path and context start as null; defer0 makes a copy that carries them.
        return new InvalidFunction(null, null, source, id, args);
      }
    };
  }

  public InvalidFunction() {
    // The source text is the function's own name, so the error for this form names
    // invalidFunction.
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  private InvalidFunction(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
    super(lexicalEvalPath, lexicalContext, source, id, args);
  }

  private InvalidFunction(SpecialFunction copy, Type castType) {
    super(copy, castType);
  }

  private InvalidFunction(InvalidFunction copy, Tree[] body) {
    super(copy, body);
  }

  @Override
  public InvalidFunction withChildren(Tree[] body) {
    return new InvalidFunction(this, body);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    return new InvalidFunction(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type castType) {
    // Returns this same instance when the cast type already matches, so no copy is made.
    return sameCastType(castType) ? this : new InvalidFunction(this, castType);
  }

  /**
   * The id of the function as written in the source; null without a source.
   */
  public static Id getDisplayId(TokenText source) {
    if (source == null) {
      return null;
    }
    final String name = source.toString().trim();
    // The source text is trimmed: "  foo " gives the id foo, while text of only spaces gives null.
    return name.isEmpty() ? null : new Id(name);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] value) {
    final Id displayId = getDisplayId(getSource());
    // Falls back to the stored id when the source yields no name.
    throw new FunctionException("Invalid function " + (displayId == null ? id : displayId));
  }
}
