/*
 * Renders a byte count as a short localized size string such as "1.5 KB". eval returns a null
 * string for a null argument; otherwise it passes the number, the context locale and the prepared
 * bundle to toBinaryUnits. toBinaryUnits picks a suffix by repeated division by 1024, looks up
 * that suffix's localized text, and orders the parts for right-to-left locales.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.PreparedBundle;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.i18n.I18nConstants;

import java.util.Locale;

public class ToBinaryUnitsTalsatraInternal extends PublicFunction {

  public static final String FN_NAME = "tobinaryunits_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);
  private static final String[] BINARY_SUFFIXES = {"Bytes", "KB", "MB", "GB", "TB"};

  @Override
  public Value eval(EvalPath evalPath, Value[] params, final TalsatraScriptContext asc) {
    check(params, 1, 1);
    if (null==params[0] || params[0].isNull())return Type.STRING.getNull();
    return Type.STRING.valueOf(toBinaryUnits(params[0].doubleValue(), asc.getLocale(), asc.getExpressionEnvironment().getPreparedBundle()));
  }

  @Override
  public boolean hideFromTrace() {
      return true;
  }

  static public String toBinaryUnits(final double v, final Locale l, final PreparedBundle preparedBundle) {
    final boolean negative = (v < 0);
    final double absoluteValue = (negative) ? -v : v;

    int index = 0;
    double bytes = absoluteValue;
    // Each division by 1024 advances one suffix, e.g. 1536 becomes 1.5 at index 1, "KB".
    while (bytes >= 1024D) {
      bytes /= 1024D;
      ++index;
    }

    // Values of 1024 TB or more reach index 5 and throw.
    if (index >= BINARY_SUFFIXES.length)
      throw new IllegalArgumentException(
          ".toBinaryUnits max size of 1023 TB exceeded; you sent: " + bytes);

    final boolean isRtlLocale = I18nConstants.getRtlLocales().contains(l);
    String arrow = "";
    // Counts under 1024 are shown as "< 1 KB", or "KB 1 >" in a right-to-left locale, so the
    // "Bytes" suffix is never output.
    if (index == 0) {
      index = 1;
      bytes = 1d;
      arrow = isRtlLocale ? " >" : "< ";
    }

    final String suffix = preparedBundle.getSystemDefinedText(l, BINARY_SUFFIXES[index]);
    // Rounds to two decimals and drops a trailing ".0", so 2.0 prints as "2" while 1.5 stays
    // "1.5"; a negative input keeps a leading "-".
    final String trailingDigits = (negative ? "-" : "") + ((double) Math.round(100D * bytes)) / 100d;

    String value = trailingDigits;
    if (trailingDigits.endsWith(".0")) {
      value = value.substring(0, value.length() -2);
    }

    if (isRtlLocale) {
      return suffix + " " + value + arrow;
    }

    return arrow + value + " " + suffix;
  }
}
