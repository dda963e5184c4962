/*
 * Implements the keyword special function, which turns a single literal string into a KEYWORD
 * value wrapping KeywordData. Validation happens at parse time in the factory: exactly one
 * argument, which must be a literal of string or charstring type and not blank. At evaluation, the
 * argument's runtime value is cast to String and wrapped. withChildren, withCastType and defer0
 * build copies with new children, a new cast type or a new lexical context.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.KeywordData;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.Literal;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

public final class Keyword extends SpecialFunction {
  public static final String FN_NAME = "keyword";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  /**
   * The factory's no-argument form builds a default Keyword, and the parsed form validates its
   * body before constructing one.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Keyword();
      }

      @Override
      public SpecialFunction newInstance(TokenText source, Id name, Args parsedArgs) {
        // Checking here turns misuse into a ParseException before any evaluation runs.
        assertValidUsage(parsedArgs.getBody());
        return new Keyword(null, null, source, name, parsedArgs);
      }
    };
  }

  public Keyword() {
    // Uses the function's own name as both the source text and the argument holder, with no
    // lexical path or context.
    this(null, null, new TokenText(FN_ID.getName()), FN_ID, Args.newInstance(FN_ID.getName()));
  }

  Keyword(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id name, Args parsedArgs) {
    super(lexicalEvalPath, lexicalContext, source, name, parsedArgs);
  }

  Keyword(SpecialFunction source, Type castType) {
    super(source, castType);
  }

  private Keyword(final Keyword keywordFn, final Tree[] newChildren) {
    super(keywordFn, newChildren);
  }

  @Override
  public Keyword withChildren(Tree[] newChildren) {
    return new Keyword(this, newChildren);
  }

  @Override
  protected Value eval(EvalPath evalPath, TalsatraScriptContext ctx, Value[] values) {
    // Depends on the factory's check that the sole argument is a string literal; a non-String
    // value would fail the cast below.
    Value empty = values[0].getRuntimeValue();
    KeywordData directive = new KeywordData((String) empty.getValue());
    return Type.KEYWORD.valueOf(directive);
  }

  @Override
  protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Rebinds the same source, id and args to the given lexical path and context.
    return new Keyword(lexicalEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Tree withCastType(Type newCastType) {
    // Returns this unchanged when the cast type already matches, so no new node is built.
    if (sameCastType(newCastType)) {
      return this;
    }
    return new Keyword(this, newCastType);
  }

  private static void assertValidUsage(final Tree[] body) {
    // For example, keyword() fails with "Expected 1 parameter but got 0", and a two-argument call
    // fails with "got 2".
    if (body.length != 1) {
      throw new ParseException("Expected 1 parameter but got " + body.length);
    }
    Tree secondParameter = body[0];
    // A computed expression is rejected even if it would produce a string, because only a
    // literal's value is available at parse time.
    if (!(secondParameter instanceof Literal)) {
      throw new ParseException(String.format("Can only create a '%s' from a literal string", FN_NAME));
    }
    Value value = ((Literal) secondParameter).getValue().getRuntimeValue();
    Type type = value.getType();
    if (!Type.STRING.equals(type) && !Type.CHARSTRING.equals(type)) {
      throw new ParseException(String.format("Can only create a '%s' from a literal string", FN_NAME));
    }
    String valueStr = (String) value.getValue();
    // Blank literals are rejected along with non-string ones, so any Keyword built through the
    // factory wraps a non-blank string.
    if (Strings.isBlank(valueStr)) {
      throw new ParseException("Blank keyword not allowed");
    }
  }

  @Override
  public boolean supportsKeywords() {
    return false;
  }

  @Override
  public boolean isLiteral() {
    // Reporting itself as a literal matches the parse-time rule that its only argument is a
    // literal string.
    return true;
  }
}
