/*
 * Reports whether a locale is written right to left by testing exact membership in I18nConstants'
 * set of RTL locales.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;
import com.torneno.i18n.I18nConstants;

import java.util.Locale;

public class IsRtl extends PublicFunction {

  public static final String FN_NAME = "isRtl_talsatra_internal";

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException {
    check(value, 0, 1);
    if (value.length > 0) {
      // The argument's string form is parsed as a language tag; it only matches if an equal
      // Locale, with the same region, is in the set.
      Locale locale = Locale.forLanguageTag(String.valueOf(value[0]));
      return I18nConstants.getRtlLocales().contains(locale) ? Value.TRUE : Value.FALSE;
    }
    // With no argument, the locale of the top parent context is used.
    return I18nConstants.getRtlLocales().contains(context.getTalsatraTopParent().getLocale()) ? Value.TRUE : Value.FALSE;
  }
}
