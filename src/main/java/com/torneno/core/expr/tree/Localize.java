/*
 * Evaluates localize into locale-dependent text, choosing among three paths by argument shape.
 * When every argument carries a keyword, the keywords name the languages and the result is a
 * LOCALE_STRING value. A single argument is resolved for the session locale. An even number of
 * positional language/text pairs gives an encoded STRING. Each text is evaluated in a child
 * context whose LocaleSession reports that language and takes its time zone from the original
 * session.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.TimeZoneConstants;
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
import com.torneno.i18n.LocaleRepository;
import com.torneno.suiteapi.common.LocaleString;

import java.util.Locale;
import java.util.TimeZone;

/** Special function localize: builds locale-specific text from a single localized text
 * or from language + text pairs (as keywords or as a series of positional pairs).
 */
public final class Localize extends PublicSpecialFunction implements SupportsProjection {
  public static final String FN_NAME = "localize";

  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  /**
   * @exclude
   */
  public static SpecialFactory getSpecialFactory() {
    return new SpecialFactory() {
      @Override
      public SpecialFunction newInstance() {
        return new Localize();
      }

      @Override
      public SpecialFunction newInstance(final TokenText source, final Id fnId, final Args args) {
        return new Localize(source, fnId, args);
      }
    };
  }

  public Localize() {
    this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
  }

  public Localize(final TokenText source, final Id fnId, final Args args) {
    this(null, null, source, fnId, args);
  }

  private Localize(final EvalPath lexicalEvalPath, final TalsatraScriptContext lexicalContext, final TokenText source, final Id fnId, final Args args) {
    super(lexicalEvalPath, lexicalContext, source, fnId, args);
  }

  protected Localize(final Localize other, final Type castType) {
    super(other, castType);
  }

  private Localize(final Localize other, final Tree[] newBody) {
    super(other, newBody);
  }

  @Override
  public Localize withChildren(Tree[] newBody) {
    return new Localize(this, newBody);
  }

  @Override
  public Localize withCastType(final Type newCastType) {
    return sameCastType(newCastType) ? this : new Localize(this, newCastType);
  }

  @Override
  protected Localize defer0(final EvalPath lexicalEvalPathParamValue, final TalsatraScriptContext lexicalContextParamValue) {
    return new Localize(lexicalEvalPathParamValue, lexicalContextParamValue, this.source, this.id, this.args);
  }

  private String localizeText(final EvalPath evalPath, final TalsatraScriptContext context, final Tree body) throws ScriptException {
    // Parses the evaluated text as a LocaleString and picks the entry for the session's locale.
    Value text = body.eval(evalPath, context).dereference();
    Session session = context.getSession();
    return new LocaleString(text.toString(session)).get(session.getLocale());
  }

  @Override
  public Value eval0(EvalPath evalPath, TalsatraScriptContext context, Tree[] funcArgs)
          throws ScriptException {
    int argc = funcArgs.length;
    // No arguments gives an empty string instead of an error.
    if (argc == 0) { //empty locale string
      return Type.STRING.valueOf("");
    }
    String[] keywords = getKeywords();
    // Taken only when the keyword count equals the argument count; each keyword is the language
    // for its argument.
    if (keywords != null && keywords.length == argc) { //statically determined keywords
      LocaleString ls = new LocaleString();
      Session session = context.getSession();
      
      for (int i = 0; i < argc; i++) {
        String localeStr = keywords[i];
        // A fresh child context for each argument keeps one language's session from carrying into
        // the next.
        TalsatraScriptContext newContext = TalsatraScriptContextBuilder.init().parent(context).name("Localize").build();
        LocaleSession newSession = new LocaleSession(session, LocaleRepository.getLocale(localeStr));
        newContext.setSession(newSession);
        Value text = funcArgs[i].eval(evalPath.addPosition(i), newContext).dereference();
        ls.put(localeStr, text.toString(newSession));
      }
      return Type.LOCALE_STRING.valueOf(ls);
    } else if (argc == 1) { //Just one argument
      // A lone argument is treated as already-localized text and resolved for the current locale.
      return Type.STRING.valueOf(localizeText(evalPath.addPosition(1), context, funcArgs[0]));
    } else if ((argc & 1) != 0) { //Invalid number of arguments
      throw new ParseTreeException("Invalid arguments for localize; "
              + "expecting even quantity of pairs, language followed by text.").inFunction(new Id(FN_NAME)); 
    } else { //non-static keywords...process sequentially
      LocaleString ls = new LocaleString();
      // Steps by two: index i is the language, evaluated in the caller's context, and i+1 is the
      // text, evaluated under that language's session.
      for (int i = 0; i < argc; i+=2) {
        Tree localeExpr = funcArgs[i];
        EvalPath localePath = evalPath.addPosition(i);
        EvalPath textPath = evalPath.addPosition(i+1);
        Tree textExpr = funcArgs[i+1];
        Value locale = localeExpr.eval(localePath, context).dereference();
        Session session = context.getSession();
        String localeStr = locale.toString(session);
        TalsatraScriptContext newContext = TalsatraScriptContextBuilder.init().parent(context).build();
        newContext.setName("Localize");
        LocaleSession newSession = new LocaleSession(session, LocaleRepository.getLocale(localeStr));
        newContext.setSession(newSession);
        Value text = textExpr.eval(textPath, newContext).dereference();
        ls.put(localeStr, text.toString(newSession)); 
      }
      // Unlike the keyword path, this returns a plain STRING holding the encoded form.
      return Type.STRING.valueOf(ls.toEncodedString());
    }
  }

  /**
   * Evaluation with pre-evaluated parameters is not supported.
   */
  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] args) {
    // Always throws, because each text must be evaluated under its own language's session, which
    // pre-evaluated values cannot have.
    throw new ParseTreeException("Cannot evaluate the 'localize' function with pre-evaluated parameters").inFunction(new Id(FN_NAME));
  }

  @Override
  public boolean supportsDynamicKeywords() {
    return true;
  }

  /**
   * Helper class used to override session locale.
   *
   */
  static class LocaleSession implements Session {
    private Locale locale;
    private Session parent;

    /**
     * Only the locale is overridden; the parent session supplies the time zone.
     */
    public LocaleSession(Session parent, Locale locale) {
      this.locale = locale;
      this.parent = parent;
    }

    @Override
    public Locale getLocale() {
      return locale;
    }

    @Override
    public TimeZone getTimeZone() {
      // Without a parent, falls back to the default time zone constant.
      return parent != null ? parent.getTimeZone() : TimeZoneConstants.DEFAULT_TZ_ID;
    }
    
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("[locale=");
      sb.append(locale).append(", parent=").append(parent).append("]");
      return sb.toString();
    }
  }
}
