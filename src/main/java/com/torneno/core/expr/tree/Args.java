package com.torneno.core.expr.tree;

import com.torneno.core.expr.Tree;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

/**
 * The parenthesized arguments of a call as parsed: the argument trees, their keywords (null for an
 * unkeyed argument; no array when none is keyed), and the open and close parenthesis tokens.
 */
public final class Args {

  private final String name;
  private final TokenText prependSource;
  private final TokenText appendSource;
  private final Object duplicate;
  private final String[] keywords;
  private final boolean mixedKeyedAndUnkeyed;
  private final Tree[] body;

  public Args(String name, TokenText prependSource, TokenText appendSource, Object duplicate, String[] keywords,
      boolean mixedKeyedAndUnkeyed, Tree[] body) {
    this.name = name;
    this.prependSource = prependSource;
    this.appendSource = appendSource;
    this.duplicate = duplicate;
    this.keywords = keywords;
    this.mixedKeyedAndUnkeyed = mixedKeyedAndUnkeyed;
    this.body = body;
  }

  /**
   * No arguments, for a call that the engine makes itself.
   */
  public static Args newInstance(String name) {
    return new Args(name, null, null, null, null, false, new Tree[0]);
  }

  public String getName() {
    return name;
  }

  public TokenText getPrependSource() {
    return prependSource;
  }

  public TokenText getAppendSource() {
    return appendSource;
  }

  public String[] getKeywords() {
    return keywords;
  }

  public Tree[] getBody() {
    return body;
  }

  public boolean isMixedKeyedAndUnkeyed() {
    return mixedKeyedAndUnkeyed;
  }

  /**
   * A declaration head names its parameters: every unkeyed argument is a plain variable.
   */
  public boolean isDeclaration() {
    for (int i = 0; i < body.length; i++) {
      if ((keywords == null || keywords[i] == null) && !(body[i] instanceof Variable)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Throws when a keyword was given twice.
   */
  public void errorOnDuplicateKeywords() {
    if (duplicate != null) {
      throw new ExpressionRuntimeException(ErrorCode.KEYWORD_DUPLICATE, new Object[] {name, duplicate}).inTokenText(prependSource);
    }
  }

  /**
   * Throws when an argument has no keyword, for a call that takes keywords only.
   */
  public void errorOnRequiredKeywords() {
    for (int i = 0; i < body.length; i++) {
      if (keywords == null || keywords[i] == null) {
        throw new ExpressionRuntimeException(ErrorCode.KEYWORD_REQUIRED, new Object[] {name}).inTokenText(prependSource);
      }
    }
  }
}
