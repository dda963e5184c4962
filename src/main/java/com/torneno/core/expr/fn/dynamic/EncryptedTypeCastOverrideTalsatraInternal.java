/*
 * Evaluates its single argument expression in a child script context that overrides six casts
 * between strings and encrypted or decrypted text, for both scalars and lists. Casting the
 * encrypted side to strings never exposes content: non-empty values become a fixed placeholder and
 * empty ones become empty. Casting strings to encrypted text encrypts each value with the
 * encryption string service. The argument must arrive unevaluated, because the overrides only
 * apply while it is being evaluated inside this context.
 */
package com.torneno.core.expr.fn.dynamic;

import com.torneno.core.crypto.EncryptionStringService;
import com.torneno.core.crypto.ExecutionContext;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.TalsatraScriptContextBuilder;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.PublicSpecialFunction;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;
import com.torneno.core.type.Cast;
import com.torneno.core.util.PortableStrings;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public final class EncryptedTypeCastOverrideTalsatraInternal extends PublicSpecialFunction {
  public static final String FN_NAME = "encryptedtypecastoverride_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);
  /**
   * Placeholder shown in place of any non-empty encrypted value.
   */
  private static final String ENCRYPTED_TEXT_DISPLAY = "[Encrypted Text]";
  /**
   * Shared empty array returned when a list to encrypt is null or empty.
   */
  private static final String[] EMPTY_STRING_LIST = new String[0];

  /**
   * One product builds a default instance; the other binds the parsed origin, id and arguments.
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new EncryptedTypeCastOverrideTalsatraInternal();
      }

      @Override
      public SpecialFunction newInstance(TokenText origin, Id id, Args args) {
        return new EncryptedTypeCastOverrideTalsatraInternal(origin, id, args);
      }
    };
  }

  /**
   * Default instance with token text and arguments named after the function.
   */
  public EncryptedTypeCastOverrideTalsatraInternal() {
    this(null, null,
        new TokenText(FN_NAME),
        FN_ID,
        Args.newInstance(FN_NAME));
  }

  /**
   * Parse-time constructor with no eval path or lexical context until the tree is deferred.
   */
  public EncryptedTypeCastOverrideTalsatraInternal(TokenText origin, Id id, Args args) {
    this(null, null, origin, id, args);
  }

  private EncryptedTypeCastOverrideTalsatraInternal(EvalPath ctxEvalPath, TalsatraScriptContext lexicalContext,
      TokenText origin, Id id, Args args) {
    super(ctxEvalPath, lexicalContext, origin, id, args);
  }

  /**
   * Copy constructor used when only the cast type changes.
   */
  protected EncryptedTypeCastOverrideTalsatraInternal(final EncryptedTypeCastOverrideTalsatraInternal that, final Type castType) {
    super(that, castType);
  }

  /**
   * Copy constructor used by tree rewrites that replace argument subtrees.
   */
  private EncryptedTypeCastOverrideTalsatraInternal(final EncryptedTypeCastOverrideTalsatraInternal that, final Tree[] children) {
    super(that, children);
  }

  @Override
  public EncryptedTypeCastOverrideTalsatraInternal withChildren(final Tree[] children) {
    return new EncryptedTypeCastOverrideTalsatraInternal(this, children);
  }

  @Override
  public EncryptedTypeCastOverrideTalsatraInternal withCastType(final Type castType) {
    // Returns this same instance when the cast type is unchanged.
    if (sameCastType(castType)) {
      return this;
    } else {
      return new EncryptedTypeCastOverrideTalsatraInternal(this, castType);
    }
  }

  @Override
  protected EncryptedTypeCastOverrideTalsatraInternal defer0(EvalPath ctxEvalPath, TalsatraScriptContext lexicalContext) {
    return new EncryptedTypeCastOverrideTalsatraInternal(ctxEvalPath, lexicalContext, source, id, args);
  }

  @Override
  public Value eval0(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree[] children)
      throws ScriptException {
    return evalInner(ctxEvalPath, ctx, children);
  }

  private Value evalInner(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Tree[] children) throws ScriptException {
    // Exactly one argument is allowed. For example, two arguments fail with a message reporting
    // "passed 2".
    if (children.length != 1) {
      throw new ParseTreeException(
          "Invalid number of parameters, function '" + FN_NAME + "' requires exactly 1 parameters (expr), passed "
              + children.length + ".").inFunction(new Id(FN_NAME));
    }
    // The child context has the caller's context as its parent. Only these type pairs are
    // redirected, and every other lookup still goes through the parent. The result is dereferenced
    // so callers receive a value rather than a reference.
    return children[0].eval(ctxEvalPath,
        TalsatraScriptContextBuilder.init()
        .parent(ctx)
        .castOverride(Type.STRING, Type.ENCRYPTED_TEXT, SingletonHolder.encryptedTextToText)
        .castOverride(Type.STRING, Type.DECRYPTED_TEXT, SingletonHolder.encryptedTextToText)
        .castOverride(Type.LIST_OF_STRING, Type.LIST_OF_ENCRYPTED_TEXT, SingletonHolder.encryptedTextListToTextList)
        .castOverride(Type.LIST_OF_STRING, Type.LIST_OF_DECRYPTED_TEXT, SingletonHolder.encryptedTextListToTextList)
        .castOverride(Type.ENCRYPTED_TEXT, Type.STRING, SingletonHolder.textToEncryptedText)
        .castOverride(Type.LIST_OF_ENCRYPTED_TEXT, Type.LIST_OF_STRING, SingletonHolder.textListToEncryptedTextList)
        .build())
        .dereference();
  }

  @Override
  public Value eval(EvalPath ctxEvalPath, TalsatraScriptContext ctx, Value[] value) {
    throw new ParseTreeException("Cannot evaluate the '" + FN_NAME + "' function with pre-evaluated parameters").inFunction(new Id(FN_NAME));
  }

  /**
   * The casts live in a nested holder class, so Java initializes them on its first use.
   */
  private static final class SingletonHolder {
    /**
     * Null or empty text becomes an empty string and is not encrypted. Any other text is encrypted
     * with the service for the SAIL_COMPONENT execution context, which is looked up on every call.
     */
    private static Cast textToEncryptedText = new Cast() {
      @Override
      public <T> T cast(Type<T> to, Type from, Object value, Session usingSession) throws InvalidTypeException {
        String s = (String) value;
        if (PortableStrings.isNullOrEmpty(s)) {
          return (T) "";
        }
        EncryptionStringService ess = EvaluationEnvironment.getEncryptionStringServiceProvider().getEncryptionStringService(ExecutionContext.SAIL_COMPONENT);
        return (T) ess.encryptToString(s);
      }
    };

    /**
     * A null or empty list returns the shared empty array. Otherwise each element is encrypted in
     * order, and the result has the same length as the input.
     */
    private static Cast textListToEncryptedTextList = new Cast() {
      @Override
      public <T> T cast(Type<T> to, Type from, Object value, Session usingSession)
          throws InvalidTypeException {
        String[] arr = (String[]) value;
        if (arr == null || arr.length == 0) {
          return (T) EMPTY_STRING_LIST;
        } else {
          EncryptionStringService ess = EvaluationEnvironment.getEncryptionStringServiceProvider()
              .getEncryptionStringService(ExecutionContext.SAIL_COMPONENT);
          int length = arr.length;
          String[] encryptedValues = new String[length];
          for (int i = 0; i < length; i++) {
            String encryptedRawText = arr[i];
            encryptedValues[i] = ess.encryptToString(encryptedRawText);
          }
          return (T) encryptedValues;
        }
      }
    };
    /**
     * Content is never revealed: "abc" becomes "[Encrypted Text]", while null or "" becomes "".
     */
    private static Cast encryptedTextToText = new Cast() {
      @Override
      public <T> T cast(Type<T> to, Type from, Object value, Session usingSession) throws InvalidTypeException {
        String str = (String) value;
        return (T) (PortableStrings.isNullOrEmpty(str) ? "" : ENCRYPTED_TEXT_DISPLAY);
      }
    };

    /**
     * Keeps the list's length but replaces every element with the placeholder, empty elements
     * included, unlike the scalar cast. For example, ["a", ""] becomes two placeholders. A null or
     * empty list gives a new empty array.
     */
    private static Cast encryptedTextListToTextList = new Cast() {
      @Override
      public <T> T cast(Type<T> to, Type from, Object value, Session usingSession)
          throws InvalidTypeException {
        String[] arr = (String[]) value;
        String[] resultingValues = new String[0];
        if (arr != null && arr.length != 0) {
          int length = arr.length;
          resultingValues = new String[length];
          for (int i = 0; i < length; i++) {
            resultingValues[i] = ENCRYPTED_TEXT_DISPLAY;
          }
        }
        return (T) resultingValues;
      }
    };
  }

}
