package com.torneno.core.expr;

import com.torneno.core.expr.Lex.LexExceptionHandler;
import com.torneno.core.expr.portable.environment.DefaultExpressionEnvironment;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Lexes a String of script
 *
 */
public final class Lexer {

// No instances

  private Lexer() {
  }

  /**
   * Create a {@link TokenCollection} representing a source
   * string. The resulting collection prevents forming tokens from
   * individual code units.
   *
   * Note: this method does not support template/RTE lexing. It performs strict lexing.
   * Use the method with a boolean as the second parameter to enable template lexing.
   *
   * @param script
   *          a non-null source string
   * @return token collection for the source string
   */
  public static Lex lex(final String script) {
    // Strict lexing only: the EVO transformation runs with no defined ids and a
    // DefaultExpressionEnvironment.
    return lex(script, false);
  }

  public static Lex lex(final String script, final ExpressionEnvironment expressionEnvironment) {
    return lex(script, false, expressionEnvironment);
  }

  /**
   * Create a {@link TokenCollection} representing a source
   * string. The resulting collection prevents forming tokens from
   * individual code units.
   *
   * @param script
   *          a non-null source string
   * @param design
   *          whether to perform template/RTE lexing
   * @return token collection for the source string
   */
  public static Lex lex(final String script, final boolean design) {
    // An empty set means no id key is treated as previously defined during the EVO transformation.
    return lex(script, design, Collections.<Id> emptySet());
  }

  public static Lex lex(final String script, final boolean design, final ExpressionEnvironment expressionEnvironment) {
    return lex(script, design, Collections.<Id> emptySet(), expressionEnvironment);
  }

  /**
   * Create a {@link TokenCollection} representing a source string.
   * The resulting collection prevents forming tokens from individual
   * code units.
   *
   * @param script          a non-null source string
   * @param design          whether to perform template/RTE lexing
   * @param definedIds      a list of Ids that have been previously defined
   * @return token collection for the source string
   */
  public static Lex lex(final String script, final boolean design, final Set<Id> definedIds) {
    // A null script gives a lexUpToIndex of 0; otherwise the whole string is lexed. Lex errors are
    // thrown rather than ignored.
    return lex(script, design, LexExceptionHandler.THROW_LEX_EXCEPTION, script == null ? 0 : script.length(), definedIds);
  }

  public static Lex lex(final String script, final boolean design, final Set<Id> definedIds, final ExpressionEnvironment expressionEnvironment) {
    return lex(script, design, LexExceptionHandler.THROW_LEX_EXCEPTION, script == null ? 0 : script.length(), definedIds, expressionEnvironment);
  }

  /**
   * Create a {@link TokenCollection} representing a source string
   * up to and including the specified index.  The resulting
   * collection prevents forming tokens from individual code units.
   * @param script a String.
   * @param design whether template/RTE lexing should be performed.
   * @param lexUpToIndex index up to and including which the code
   * should be lexed
   * @return a TokenCollection.
   */
  public static Lex lex(final String script, final boolean design, final int lexUpToIndex) {
    // Lex errors are thrown. The environment is left null, so strict lexing falls back to a
    // DefaultExpressionEnvironment.
    return lex(script, design, LexExceptionHandler.THROW_LEX_EXCEPTION, lexUpToIndex, Collections.<Id> emptySet());
  }

  public static Lex safeLex(final String script, final boolean design) {
    // Same as lex(script, design) over the whole script, except that lex errors go to
    // IGNORE_LEX_EXCEPTION instead of being thrown.
    return safeLex(script, design, script == null ? 0 : script.length());
  }

  public static Lex safeLex(final String script, final boolean design,
                               final int lexUpToIndex) {
    return lex(script, design, LexExceptionHandler.IGNORE_LEX_EXCEPTION, lexUpToIndex, Collections.<Id> emptySet());
  }

  public static Lex lex(final String script, final boolean design,
                        final LexExceptionHandler lexExceptionHandler,
                        final int lexUpToIndex,
                        final Set<Id> definedIds) {
    // A null environment makes the strict path build a new DefaultExpressionEnvironment on every
    // call.
    return lex(script, design, lexExceptionHandler, lexUpToIndex, definedIds, null);
  }

  public static Lex lex(final String script, final boolean design,
                        final LexExceptionHandler lexExceptionHandler,
                        final int lexUpToIndex,
                        final Set<Id> definedIds,
                        final ExpressionEnvironment expressionEnvironment) {
    Lex lex = new Lex(script, design, lexExceptionHandler, lexUpToIndex);
    // Design (template/RTE) lexing returns the raw Lex. definedIds and the environment are never
    // read on this path.
    if(design) {
      return lex;
    } else {
      // Any exception from collecting the id keys or from the transformer is swallowed, and the
      // untransformed Lex is returned. A null definedIds therefore fails inside this block and
      // also yields the plain Lex.
      try {
        Set<String> definedIdKeys = new HashSet<>(definedIds.size());
        for(Id id : definedIds) {
          definedIdKeys.add(id.getKey());
        }
        ExpressionEnvironment env = expressionEnvironment == null ? new DefaultExpressionEnvironment() : expressionEnvironment;
        // Only the EVO_ONLY transformation is applied. A null result keeps the Lex built above.
        Lex evoResult = env.getStrictExpressionTransformer().toStoredLexForm(lex, definedIdKeys, TypeTransformation.EVO_ONLY);
        if (evoResult != null) {
          lex = evoResult;
        }
      }catch(Exception e) {
      }
      return lex;
    }
  }

  public static Lex lex(final String script, final boolean design,
                        final LexExceptionHandler lexExceptionHandler,
                        final int lexUpToIndex,
                        final Set<Id> definedIds,
                        final ExpressionEnvironment expressionEnvironment,
                        final boolean isEPExEnabled) {
    // Same flow as the overload without isEPExEnabled, but the flag reaches the Lex constructor.
    Lex lex = new Lex(script, design, lexExceptionHandler, lexUpToIndex, isEPExEnabled);
    if(design) {
      return lex;
    } else {
      try {
        Set<String> definedIdKeys = new HashSet<>(definedIds.size());
        for(Id id : definedIds) {
          definedIdKeys.add(id.getKey());
        }
        ExpressionEnvironment env = expressionEnvironment == null ? new DefaultExpressionEnvironment() : expressionEnvironment;
        Lex evoResult = env.getStrictExpressionTransformer().toStoredLexForm(lex, definedIdKeys, TypeTransformation.EVO_ONLY);
        if (evoResult != null) {
          lex = evoResult;
        }
      }catch(Exception e) {
      }
      return lex;
    }
  }

  /**
   * Used for reconstituting a Lex from existing tokens.
   *
   * @param tokens             a TokenCollection
   * @param lexExceptionHandler how lex exceptions are handled
   * @return a TokenCollection.
   */
  public static Lex lex(final TokenCollection tokens, final LexExceptionHandler lexExceptionHandler) {
    // There is no source string, and no EVO transformation is run on the given tokens.
    return new Lex(null, tokens, lexExceptionHandler);
  }

  public static Lex lexWithoutEvo(final String script) {
    // Strict lexing that never calls the expression transformer; lex errors are thrown. The EPEx
    // variant below differs only by passing true.
    return new Lex(script, false, LexExceptionHandler.THROW_LEX_EXCEPTION, false);
  }

  public static Lex lexWithoutEvoEPEx(final String script) {
    return new Lex(script, false, LexExceptionHandler.THROW_LEX_EXCEPTION, true);
  }

  public static Lex safeLexWithoutEvo(final String script) {
    // The safe variants lex in design mode and ignore lex errors, so no transformer runs here
    // either.
    return new Lex(script, true, LexExceptionHandler.IGNORE_LEX_EXCEPTION, false);
  }

  public static Lex safeLexWithoutEvoEPEx(final String script) {
    return new Lex(script, true, LexExceptionHandler.IGNORE_LEX_EXCEPTION, true);
  }


}
